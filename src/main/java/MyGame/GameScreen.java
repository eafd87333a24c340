package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The run, drawn over the world: the score bar, goodies counted as coins when they meet the
 * player, and the ways to the pause menu and the level-up banner.
 */
public final class GameScreen {
	public static int runningState = 0;
	public static int restartState = 1;
	public static int levelUnlockedState = 2;
	public static int state;
	private GameCanvas canvas;
	public midMain midlet;
	public TitleScreen world;
	public GameImages menuImages = new GameImages();
	private ScoreBoard scoreBoard;
	
	public GameScreen(GameCanvas sceneCanvas) {
		canvas = sceneCanvas;
		midlet = sceneCanvas.midlet;
		world = sceneCanvas.titleScreen;
		scoreBoard = new ScoreBoard(this);
	}
	
	/**
	 * Loads the score bar and the pause menu's images: side icons a quarter and button previews
	 * half of the shorter screen side.
	 */
	public final void load() throws IOException {
		scoreBoard.load();
		// On a 176 x 220 screen this is 176, so side icons and the dim overlay are 44 px and
		// button previews 88 px.
		int size = Math.min(ImageUtil.screenWidth, ImageUtil.screenHeight);
		menuImages.sideImages = new Image[3];
		menuImages.buttonImages = new Image[3];
		for (int i=0; i<3; i++) {
			menuImages.sideImages[i] = ImageUtil.scaleImage(Image.createImage("/page3/pause/side"+i+".png"), size/4, size/4);
			menuImages.buttonImages[i] = ImageUtil.scaleImage(Image.createImage("/page3/pause/button"+i+".png"), size/2, size/2);
		}
		menuImages.dimImage = ImageUtil.scaleImage(Image.createImage("/reusable/fade.png"), size/4, size/4);
	}
	
	public final void unload() {
		menuImages.sideImages = null;
		menuImages.buttonImages = null;
		menuImages.dimImage = null;
	}
	
	public final void reset() {
		scoreBoard.reset();
		// state is static, so one reset decides the state for every GameScreen.
		state = runningState;
	}
	
	public final void changeState(int newState) {
		state = newState;
		// Only restartState has an effect here; any other state is just stored for update to read.
		if (newState == restartState) {
			canvas.enterState(GameCanvas.stateTitle);
		}
	}
	
	public final void render(Graphics g) {
		scoreBoard.paint(g);
	}
	
	public final void update() {
		scoreBoard.tick();
		world.update();
		for (int i=0; i<world.sparkle.spriteCount; i++) {
			Sprite goodie = world.sparkle.sprites[i];
			// collidesWith is false while either sprite is hidden, so a goodie counts once.
			if (goodie.collidesWith(world.player.playerSprite, false)) {
				goodie.setVisible(false);
				scoreBoard.addCoin(1);
				midlet.sound.play(2);
			}
		}
		// This is checked after the goodies, so a state set while counting coins takes effect in
		// the same tick.
		if (state == levelUnlockedState) {
			GameCanvas.currentState = GameCanvas.stateLevelUp;
		}
	}
	
	public final void onKeyPressed(int button) {
		// -3 hops left, -4 hops right, and -6 or -7 pauses; other codes are ignored.
		switch (button) {
		case -3:
			world.player.moveLeft();
			break;
		case -4:
			world.player.moveRight();
			break;
		case -6:
		case -7:
			GameCanvas.currentState = GameCanvas.statePause;
			break;
		}
	}
	
	/**
	 * A tap on the score bar, as tall as ScoreBoard draws it, pauses; a tap beside the player hops
	 * that way.
	 */
	public final void onPointerReleased(int x, int y) {
		Sprite runner = world.player.playerSprite;
		// The bar's height is one and a half medium-font heights; a 12 px font gives 18 px.
		if (y < (int)(ImageUtil.mediumFont.getHeight()*1.5)) {
			GameCanvas.currentState = GameCanvas.statePause;
		} else if (x < runner.getX()) {
			world.player.moveLeft();
		} else if (x > runner.getX() + runner.getWidth()) {
			world.player.moveRight();
		}
	}
}
