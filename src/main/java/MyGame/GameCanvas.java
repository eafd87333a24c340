/*
 * A full-screen canvas that holds one title, game, pause and level-up view and forwards paint,
 * key, pointer and tick calls to whichever view the static currentState selects. The midlet must
 * call loadResources before the first paint, because the views draw images loaded there.
 * enterState resets every view, reloads both high scores and makes this canvas current. Each tick
 * updates the active view, then repaints and waits for the paint to finish. currentState and
 * keysEnabled are public statics, so Player and other classes read or change them.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Routes painting, input and ticks to the title, game, pause or level-up view by currentState.
 * Input and updates are skipped while rotationKept is false.
 */
public final class GameCanvas extends Canvas {
	public midMain midlet;
	/**
	 * State codes that every dispatch method compares against currentState.
	 */
	public static int stateTitle = 1;
	public static int statePlay = 2;
	public static int statePause = 3;
	public static int stateLevelUp = 4;
	/**
	 * Starts at 0, which matches none of the four codes, so every dispatch method does nothing for
	 * it until enterState sets a state.
	 */
	public static int currentState;
	public TitleScreen titleScreen;
	public GameScreen gameScreen;
	private GameMenu pauseScreen;
	private LevelUpBanner levelUpBanner;
	/**
	 * Player clears this when its drop effect ends, and enterState sets it back to true; here only
	 * the level-up select key reads it.
	 */
	public static boolean keysEnabled = true; // on-off keys after pause
	
	/**
	 * The pause menu is handed the game screen, not this canvas. No images are loaded here;
	 * loadResources does that later.
	 */
	public GameCanvas(midMain parent) {
		midlet = parent;
		setFullScreenMode(true);
		
		titleScreen = new TitleScreen(this);
		gameScreen = new GameScreen(this);
		pauseScreen = new GameMenu(gameScreen);
		levelUpBanner = new LevelUpBanner(this);
	}
	
	/**
	 * Rotation counts as kept when either dimension equals the stored size, so one match is
	 * enough: with 240x320 stored, a new size of 240x400 still counts as kept. Otherwise dispatch
	 * stops, paint shows the rotate prompt, and in the title state the title screen is told of the
	 * change.
	 */
	protected final void sizeChanged(int w, int h) {
		if (w == ImageUtil.screenWidth || h == ImageUtil.screenHeight) {
			ImageUtil.rotationKept = true;
		} else {
			ImageUtil.rotationKept = false;
			if (currentState == stateTitle) {
				titleScreen.onSizeChanged();
			}
		}
	}
	
	public final void loadResources() {
		try {
			titleScreen.load(); //load resources in title screen
			gameScreen.load();  //load resources in game screen
			try {
				// The banner becomes a square of 0.46875 of the height in landscape, or 0.625 of
				// the width in portrait. For example, 320x240 gives 112 pixels and 240x320 gives
				// 150. A failed banner read is caught on its own, so the title and game resources
				// loaded before it stay loaded.
				if (ImageUtil.screenHeight < ImageUtil.screenWidth) {
					levelUpBanner.banner = ImageUtil.scaleImage(Image.createImage("/page3/play/levelup.png"), (int)(0.46875*ImageUtil.screenHeight), 
							(int)(0.46875*ImageUtil.screenHeight));
				} else {
					levelUpBanner.banner = ImageUtil.scaleImage(Image.createImage("/page3/play/levelup.png"), (int)(0.625*ImageUtil.screenWidth), 
							(int)(0.625*ImageUtil.screenWidth));
				}
			} catch (IOException error) {
				error.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}

	/**
	 * After this, loadResources must run again before the level-up state is painted, because the
	 * banner image is gone.
	 */
	public final void unloadResources() {
		titleScreen.unload();
		gameScreen.unload();
		levelUpBanner.banner = null;
	}
	
	/**
	 * Every view is reset, whichever state is entered. The banner is recentred, and game speed
	 * goes back to the base speed before the canvas is shown.
	 */
	public final void enterState(int state) {
		ImageUtil.displayMode = ImageUtil.gameMode;
		keysEnabled = true;
		titleScreen.reset();
		gameScreen.reset();
		pauseScreen.resetSelection();
		levelUpBanner.bannerX = ImageUtil.screenWidth/2;
		levelUpBanner.bannerY = ImageUtil.screenHeight/2;
		ScoreBoard.loadTimeHighScore();
		ScoreBoard.loadCoinHighScore();
		
		currentState = state;
		ImageUtil.gameSpeed = ScoreBoard.baseSpeed;
		// The phone calls hideNotify on a setCurrent of the canvas already shown, which would skip
		// the level start on a restart.
		if (Display.getDisplay(midlet).getCurrent() != this) {
			Display.getDisplay(midlet).setCurrent(this);
		}
	}
	
	/**
	 * Every state paints the title screen first as the backdrop, then draws its own view on top.
	 */
	protected final void paint(Graphics appGraphics) {
		if (ImageUtil.rotationKept) {
			appGraphics.setColor(0xFFFFFF); //white background colour
			appGraphics.fillRect(0, 0, ImageUtil.screenWidth, ImageUtil.screenHeight);
			
			if (currentState == stateTitle) {
				titleScreen.render(appGraphics);
			} else if (currentState == statePlay) {
				titleScreen.render(appGraphics);
				gameScreen.render(appGraphics);
			}  else if (currentState == statePause) {
				titleScreen.render(appGraphics);
				pauseScreen.paintMenu(appGraphics);
			}  else if (currentState == stateLevelUp) {
				titleScreen.render(appGraphics);
				appGraphics.drawImage(levelUpBanner.banner, levelUpBanner.bannerX, levelUpBanner.bannerY, Graphics.HCENTER | Graphics.VCENTER);
			}
		} else {
			// The black fill uses the canvas's real size, not the stored one, so the whole rotated
			// screen is covered.
			appGraphics.setColor(0x000000); //black background colour
			appGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
			appGraphics.setColor(0xFFFFFF);
			appGraphics.setFont(ImageUtil.titleFont);
			// The text is centred with the stored height taken as the width and the stored width
			// as the height, matching a screen turned a quarter.
			appGraphics.drawString("PLEASE CHANGE ROTATION", (ImageUtil.screenHeight-ImageUtil.titleFont.stringWidth("PLEASE CHANGE ROTATION"))/2, 
									(ImageUtil.screenWidth-ImageUtil.titleFont.getHeight())/2, 
									0);
		}
	}
	
	/**
	 * The level-up state takes no presses; it acts only on release.
	 */
	protected final void keyPressed(int keyCode) {
		if (ImageUtil.rotationKept) {
			if (currentState == stateTitle) { //title screen
				titleScreen.onKeyPressed(keyCode);
			} else if (currentState == statePlay) { //play screen
				gameScreen.onKeyPressed(keyCode);
			} else if (currentState == statePause) { //pause screen
				pauseScreen.onKey(keyCode);
			} 
		}
	}
	
	protected final void keyReleased(int keyCode) {
		if (ImageUtil.rotationKept) {
			if (currentState == stateTitle) {
				titleScreen.onKeyReleased(keyCode);
			} else if (currentState == stateLevelUp) {
				if (keysEnabled) {
					switch (keyCode) {
					case -5: // raw select key code
						// The banner's canvas is this canvas, so this asks this midlet to show the
						// level select screen.
						levelUpBanner.canvas.midlet.Display(0, LevelScreen.stateLevelSelect);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Only the title screen handles presses; the other states react on release.
	 */
	protected final void pointerPressed(int x, int y) {
		if (ImageUtil.rotationKept) {
			if (currentState == stateTitle) { //title screen
				titleScreen.onPointerPressed(x, y);
			}
		}
	}
	
	protected final void pointerReleased(int x, int y) {
		if (ImageUtil.rotationKept) {
			if (currentState == stateTitle) {
				titleScreen.onPointerReleased(x, y);
			} else if (currentState == statePlay) {
				gameScreen.onPointerReleased(x, y);
			} else if (currentState == statePause) {
				pauseScreen.onPointer(x, y);
			}  else if (currentState == stateLevelUp) {
				// Any tap leaves the level-up state, with no keysEnabled check, unlike the select
				// key.
				levelUpBanner.canvas.midlet.Display(0, LevelScreen.stateLevelSelect);
			}
		}
	}
	
	public final void pointerDragged(int x, int y) {
		if (ImageUtil.rotationKept) {
			if (currentState == stateTitle) { //title screen
				titleScreen.onPointerDragged(x, y);
			}
		}
	}
	
	/**
	 * Hiding the canvas in the title state switches to the play state and calls stop(1) on the
	 * midlet's sound. Other states are left unchanged.
	 */
	protected final void hideNotify() {
		super.hideNotify();
		if (currentState == stateTitle) {
			currentState = statePlay;
			midlet.sound.stop(1);
		}
	}
	
	protected final void showNotify() {
		super.showNotify();
	}
	
	/**
	 * Level-up has no update step. The repaint still runs when rotation is not kept, so the rotate
	 * prompt appears.
	 */
	public final void tick() {
		if (ImageUtil.rotationKept) {
			if (currentState == stateTitle) { //title screen
				titleScreen.update();
			} else if (currentState == statePlay) { //play screen
				gameScreen.update();
			} else if (currentState == statePause) { //pause screen
				pauseScreen.slide();
			}
		}
		
		this.repaint();
		// This blocks until the queued paint completes, so one tick's update and paint never
		// overlap.
		this.serviceRepaints();
	}
}
