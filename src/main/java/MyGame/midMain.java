package MyGame;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: measures the screen, loads the shared images and sounds, shows the menu canvas
 * and runs one loop thread that ticks the current canvas every ImageUtil.gameSpeed ms.
 */
public final class midMain extends MIDlet implements Runnable {
	public SoundPlayer sound;
	public GameImages assets = new GameImages();
	public LevelScreen levelScreen;
	public GameCanvas gameCanvas;
	private Thread loop;
	
	protected final void startApp() {
		// startApp runs again after a pause. The setup happens only the first time, but each call
		// starts a new loop thread.
		if (levelScreen == null) {
			levelScreen = new LevelScreen(this);
			// The full-screen size is stored before the game canvas exists, since its sizeChanged
			// compares against it.
			ImageUtil.screenWidth = levelScreen.getWidth();
			ImageUtil.screenHeight = levelScreen.getHeight();
			// With a 176 px shorter side, the margin is 17 px.
			ImageUtil.margin = Math.min(ImageUtil.screenWidth, ImageUtil.screenHeight)/10;
			ImageUtil.gameSpeed = ScoreBoard.baseSpeed;
			ImageUtil.loadImages();
			try {
				assets.titleImage = ImageUtil.scaleImage(Image.createImage("/page1/title.png"), ImageUtil.screenWidth, ImageUtil.screenHeight);
			} catch (IOException error) {
				error.printStackTrace();
			}
			sound = new SoundPlayer(this);
			gameCanvas = new GameCanvas(this);
			levelScreen.enterScreen(LevelScreen.stateMainMenu);
		}
		loop = new Thread(this);
		loop.start();
	}
	
	protected final void pauseApp() {
		sound.stop(1);
		// Clearing loop ends run's while loop at its next check; startApp makes a new thread.
		loop = null;
	}
	
	protected final void destroyApp(boolean unconditional) {
		pauseApp();
	}
	
	/**
	 * The loop: each tick runs on the display's event thread, in turn with key and pointer events.
	 */
	public final void run() {
		Thread thread = Thread.currentThread();
		// The loop compares against its own thread, so an older thread exits even after startApp
		// has started a newer one.
		while (loop == thread) {
			// callSerially only queues the tick, so the sleep measures the time between postings,
			// not between finished ticks.
			Display.getDisplay(this).callSerially(ticker);
			try {
				// gameSpeed is read each turn, so a change applies from the next turn on.
				Thread.sleep(ImageUtil.gameSpeed);
			} catch (InterruptedException e) {
			}
		}
	}
	
	private final Runnable ticker = new Runnable() {
		public void run() {
			if (ImageUtil.displayMode == ImageUtil.gameMode) {
				gameCanvas.tick();
			} else {
				levelScreen.tick();
			}
		}
	};
	
	/**
	 * Switches canvases: ImageUtil.gameMode starts the game canvas in the given state, 0 shows the
	 * menu canvas at the given screen.
	 */
	public final void Display(int mode, int state) {
		if (mode == ImageUtil.gameMode) {
			levelScreen.levelSelect.unloadImages();
			gameCanvas.loadResources();
			gameCanvas.enterState(state);
		} else {
			// Leaving the game stops the level-start sound 1.
			sound.stop(1);
			gameCanvas.unloadResources();
			levelScreen.enterScreen(state);
		}
	}
	
	/**
	 * Hands the advertiser's address, the MyGame-Ad-URL setting, to the phone.
	 */
	public final void Advertisement() {
		try {
			platformRequest(getAppProperty("MyGame-Ad-URL"));
		} catch (ConnectionNotFoundException error) {
			error.printStackTrace();
		}
	}
}
