package MyGame;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the game once in MicroEmulator's headless phone, in this JVM, stops its loop and then
 * plays it as a user would: keys, taps and ticks on the phone's event thread.
 */
final class Phone {
	static midMain midlet;
	static Canvas firstScreen;
	static int firstScreenIndex;
	/** What the game handed to the phone through platformRequest, newest last. */
	static final Vector requests = new Vector();

	interface Action {
		void run() throws Exception;
	}

	static synchronized midMain start() throws Exception {
		if (midlet == null) {
			// MicroEmulator reports platformRequest as a message; its text is kept in requests.
			Message.addListener(new MessageListener() {
				public void showMessage(int level, String title, String text, Throwable throwable) {
					requests.addElement(text);
				}
			});
			// The manifest is passed as the JAD so that getAppProperty finds the game's settings.
			Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", "src/main/manifest/MANIFEST.MF", "MyGame.midMain" });
			midlet = (midMain) MIDletBridge.getCurrentMIDlet();
			// Stopping the game's own loop leaves every tick to the tests.
			midlet.pauseApp();
			// Three tick lengths let the old loop thread see loop cleared and post its last tick.
			Thread.sleep(3 * ImageUtil.gameSpeed);
			// An empty action waits until every queued tick has run.
			onPhone(() -> { });
			firstScreen = current();
			firstScreenIndex = LevelScreen.screenIndex;
		}
		return midlet;
	}

	/** Runs the action on the phone's event thread, after all that is queued there, and waits. */
	static void onPhone(final Action action) throws Exception {
		final Exception[] failure = new Exception[1];
		final Object done = new Object();
		// The lock is held before posting, so the notify cannot come before the wait.
		synchronized (done) {
			Display.getDisplay(midlet).callSerially(() -> {
				try {
					action.run();
				} catch (Exception e) {
					failure[0] = e;
				}
				synchronized (done) {
					done.notify();
				}
			});
			// After 10 s the wait returns without an error, even if the action has not finished.
			done.wait(10000);
		}
		// Only Exceptions are passed to the test thread; Errors thrown on the event thread are
		// not.
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	static Canvas current() {
		return (Canvas) Display.getDisplay(midlet).getCurrent();
	}

	/** Press and release, each to the canvas current when it arrives. */
	static void key(int code) throws Exception {
		// Press and release go in separate turns, so a screen change made by the press decides
		// where the release goes. The last empty turn lets anything the handlers posted finish
		// running.
		onPhone(() -> press(current(), code, true));
		onPhone(() -> press(current(), code, false));
		onPhone(() -> { });
	}

	private static void press(Canvas canvas, int code, boolean down) {
		if (canvas == midlet.gameCanvas) {
			if (down) midlet.gameCanvas.keyPressed(code); else midlet.gameCanvas.keyReleased(code);
		} else {
			if (down) midlet.levelScreen.keyPressed(code); else midlet.levelScreen.keyReleased(code);
		}
	}

	static void tap(int x, int y) throws Exception {
		onPhone(() -> {
			if (current() == midlet.gameCanvas) {
				midlet.gameCanvas.pointerPressed(x, y);
				midlet.gameCanvas.pointerReleased(x, y);
			} else {
				// The menu canvas reacts only to releases, so it gets no press.
				midlet.levelScreen.pointerReleased(x, y);
			}
		});
		onPhone(() -> { });
	}

	/** What the game's loop does each turn, n times. */
	static void tick(int n) throws Exception {
		onPhone(() -> {
			for (int i = 0; i < n; i++) {
				// This makes the same choice as midMain's ticker.
				if (ImageUtil.displayMode == ImageUtil.gameMode) midlet.gameCanvas.tick(); else midlet.levelScreen.tick();
			}
		});
	}

	static void menu(int screen) throws Exception {
		onPhone(() -> midlet.Display(0, screen));
		onPhone(() -> { });
	}

	static void startLevel() throws Exception {
		onPhone(() -> midlet.Display(ImageUtil.gameMode, GameCanvas.stateTitle));
		tick(1);
	}

	static void startRun() throws Exception {
		startLevel();
		key(-5);
	}

	/** Drops the first goodie of the lane onto the player and plays one tick. */
	static void collectGoodie() throws Exception {
		TitleScreen world = midlet.gameCanvas.titleScreen;
		Sprite runner = world.player.playerSprite;
		world.sparkle.spawnX = runner.getX();
		// One tick lowers the lane by screenHeight/40, so goodie 0 lands on the player's y.
		world.sparkle.spawnY = runner.getY() - ImageUtil.screenHeight/40;
		world.sparkle.sprites[0].setVisible(true);
		tick(1);
	}

	static int playerX() {
		return midlet.gameCanvas.titleScreen.player.playerSprite.getX();
	}

	/** The colour the canvas paints at x, y. */
	static int pixel(Canvas canvas, int x, int y) throws Exception {
		Image image = Image.createImage(ImageUtil.screenWidth, ImageUtil.screenHeight);
		Graphics g = image.getGraphics();
		if (canvas == midlet.gameCanvas) midlet.gameCanvas.paint(g); else midlet.levelScreen.paint(g);
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is dropped, so the result compares with plain RGB values.
		return rgb[0] & 0xFFFFFF;
	}

	/** Whether any clip is playing on the phone's sound device, a moment after the call. */
	static boolean soundRunning() throws InterruptedException {
		// The 100 ms sleep gives a clip time to start or stop before the lines are checked.
		Thread.sleep(100);
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			for (Line line : AudioSystem.getMixer(info).getSourceLines()) {
				if (line instanceof DataLine && ((DataLine) line).isRunning()) {
					return true;
				}
			}
		}
		return false;
	}
}
