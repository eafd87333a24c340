/*
 * Plays the game's jobs end to end on the shared headless phone: menus, level select, the level
 * start, the run and its score records, the pause menu, the level-up banner, rotation, hiding,
 * stored progress, sound, ads and image scaling. Each test drives the game only through Phone's
 * keys, taps and ticks on the event thread, and checks static state, records and painted pixels.
 * The phone starts only once, so static state and records carry over from one test to the next.
 */
package MyGame;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import unnamed.ImageHolder;

/**
 * One test a job of shared/JOBS.md, each played through the MIDlet as the phone runs it.
 */
public class JobsTest {
	private midMain midlet;

	@Before
	public void startPhone() throws Exception {
		midlet = Phone.start();
		// Another test may have switched sound off on the shared phone, so each test starts with
		// it on.
		ImageUtil.soundEnabled = true;
	}

	@Test
	public void startShowsTheMainMenuOnTheMeasuredScreen() {
		assertSame(midlet.levelScreen, Phone.firstScreen);
		assertEquals(LevelScreen.stateMainMenu, Phone.firstScreenIndex);
		assertEquals(176, ImageUtil.screenWidth);
		assertEquals(220, ImageUtil.screenHeight);
		assertNotNull(ImageUtil.buttonImage);
		assertNotNull(midlet.assets.titleImage);
		assertNotNull(midlet.sound);
	}

	@Test
	public void mainMenuTogglesSoundAndOpensLevelSelect() throws Exception {
		Phone.menu(LevelScreen.stateMainMenu);
		// Moves from PLAY to SOUND; select then turns sound off, and moving back up to PLAY and
		// selecting opens level select.
		Phone.key(-2);
		assertEquals(ImageUtil.choiceSecond, LevelScreen.selectedIndex);
		Phone.key(-5);
		assertFalse(ImageUtil.soundEnabled);
		Phone.key(-1);
		Phone.key(-5);
		assertEquals(LevelScreen.stateLevelSelect, LevelScreen.screenIndex);
	}

	@Test
	public void levelSelectSlidesThePreviewInAndStartsAnUnlockedLevel() throws Exception {
		Phone.menu(LevelScreen.stateLevelSelect);
		// This is the middle of the right half, 88 + 44 = 132. The first paint lacks the preview
		// colour there; after 40 scroll ticks the slid-in preview covers that pixel.
		int previewX = 88 + (176 - 88)/2;
		assertNotEquals(0x3C78DC, Phone.pixel(midlet.levelScreen, previewX, 110));
		Phone.tick(40);
		assertEquals(0x3C78DC, Phone.pixel(midlet.levelScreen, previewX, 110));
		Phone.key(-7);
		assertEquals(LevelScreen.stateMainMenu, LevelScreen.screenIndex);
		Phone.menu(LevelScreen.stateLevelSelect);
		Phone.key(-5);
		assertSame(midlet.gameCanvas, Phone.current());
		assertEquals(GameCanvas.stateTitle, GameCanvas.currentState);
	}

	@Test
	public void levelStartRaisesThePlayerHopsAndStartsTheRun() throws Exception {
		Phone.startLevel();
		TitleScreen world = midlet.gameCanvas.titleScreen;
		int y = world.player.playerSprite.getY();
		Phone.tick(40);
		// After 40 ticks the player has risen and stands on the ground, so its bottom equals 220
		// less the ground's height.
		assertTrue(world.player.playerSprite.getY() < y);
		assertEquals(220 - world.groundImage.getHeight(), world.player.playerSprite.getY() + world.player.playerSprite.getHeight());
		int x = Phone.playerX();
		Phone.key(-4);
		Phone.tick(8);
		assertTrue(Phone.playerX() > x + 40);
		Phone.onPhone(() -> {
			// A drag from 150 to 100 swipes left, and the release lies 50 px from the press,
			// beyond the 10 px tap limit, so the run does not start.
			midlet.gameCanvas.pointerPressed(150, 100);
			midlet.gameCanvas.pointerDragged(100, 100);
			midlet.gameCanvas.pointerReleased(100, 100);
		});
		Phone.tick(8);
		assertEquals(x, Phone.playerX(), 4);
		assertEquals(GameCanvas.stateTitle, GameCanvas.currentState);
		Phone.key(-5);
		assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
	}

	@Test
	public void runCountsTimeAndCoinsAndPauses() throws Exception {
		// Each play tick adds one to the time, so three ticks beat the stored 0.
		RecordStore.save("highScoreTime", "0");
		Phone.startRun();
		int coins = ScoreBoard.coinCount;
		Phone.tick(3);
		assertEquals("3", RecordStore.load("highScoreTime"));
		Phone.collectGoodie();
		assertEquals(coins + 1, ScoreBoard.coinCount);
		assertEquals("" + (coins + 1), RecordStore.load("highScoreCoin"));
		assertFalse(midlet.gameCanvas.titleScreen.sparkle.sprites[0].isVisible());
		Phone.key(-6);
		assertEquals(GameCanvas.statePause, GameCanvas.currentState);
	}

	@Test
	public void pauseMenuRestartsAndExits() throws Exception {
		Phone.startRun();
		Phone.tap(100, 5);
		assertEquals(GameCanvas.statePause, GameCanvas.currentState);
		// Select on the pause menu's first entry restarts to the title state; a second select
		// starts a run that counts coins again.
		Phone.key(-5);
		assertEquals(GameCanvas.stateTitle, GameCanvas.currentState);
		Phone.key(-5);
		int coins = ScoreBoard.coinCount;
		Phone.collectGoodie();
		assertEquals(coins + 1, ScoreBoard.coinCount);
		Phone.key(-7);
		Phone.key(-2);
		Phone.key(-5);
		assertSame(midlet.levelScreen, Phone.current());
		assertEquals(LevelScreen.stateMainMenu, LevelScreen.screenIndex);
		assertEquals(0, ImageUtil.displayMode);
	}

	@Test
	public void levelUpBannerReturnsToLevelSelectWithTheNextLevelUnlocked() throws Exception {
		RecordStore.save("level_lock1", "0");
		LevelProgress.setCurrentLevel(0);
		Phone.startRun();
		// One more coin makes 10000, which unlocks level 1 from level 0 and shows the banner;
		// select on the banner returns to level select.
		ScoreBoard.coinCount = 9999;
		Phone.collectGoodie();
		assertEquals(GameCanvas.stateLevelUp, GameCanvas.currentState);
		Phone.key(-5);
		assertSame(midlet.levelScreen, Phone.current());
		assertEquals(LevelScreen.stateLevelSelect, LevelScreen.screenIndex);
		assertEquals(1, LevelProgress.levelUnlocked[1]);
	}

	@Test
	public void rotationHaltsTheGameUntilTurnedBack() throws Exception {
		Phone.startRun();
		// Swapped sides turn the phone sideways: keys stop moving the player and the canvas paints
		// black. Turning back paints the game again, and a left hop works.
		Phone.onPhone(() -> midlet.gameCanvas.sizeChanged(220, 176));
		int x = Phone.playerX();
		Phone.key(-3);
		Phone.tick(8);
		assertEquals(x, Phone.playerX());
		assertEquals(0x000000, Phone.pixel(midlet.gameCanvas, 5, 5));
		Phone.onPhone(() -> midlet.gameCanvas.sizeChanged(176, 220));
		assertEquals(0xFFFFFF, Phone.pixel(midlet.gameCanvas, 120, 100));
		Phone.key(-3);
		Phone.tick(8);
		assertTrue(Phone.playerX() < x - 40);
	}

	@Test
	public void hidingTheLevelStartMovesOnToTheRun() throws Exception {
		Phone.startLevel();
		Phone.onPhone(() -> midlet.gameCanvas.hideNotify());
		assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
	}

	@Test
	public void bestTimeCoinsAndLevelsAreReadBackOnTheNextStart() throws Exception {
		RecordStore.save("highScoreTime", "0");
		RecordStore.save("level_lock1", "1");
		// Coins and time are saved during the run. After they are cleared in memory, entering
		// level select and the level reads them back from the store, and the single play tick
		// gives a best time of 1.
		Phone.startRun();
		Phone.collectGoodie();
		int coins = ScoreBoard.coinCount;
		ScoreBoard.coinCount = 0;
		LevelProgress.levelUnlocked[1] = 0;
		Phone.menu(LevelScreen.stateLevelSelect);
		Phone.startLevel();
		assertEquals(coins, ScoreBoard.coinCount);
		assertEquals(1, LevelProgress.levelUnlocked[1]);
		assertEquals("1", RecordStore.load("highScoreTime"));
	}

	@Test
	public void soundPlaysStopsAndStaysSilentWhileOff() throws Exception {
		for (int i = 0; i < 20 && Phone.soundRunning(); i++);
		ImageUtil.soundEnabled = false;
		for (int i = 1; i <= 5; i++) midlet.sound.play(i);
		assertFalse(Phone.soundRunning());
		ImageUtil.soundEnabled = true;
		midlet.sound.play(3);
		assertTrue(Phone.soundRunning());
		midlet.sound.stop(3);
		assertFalse(Phone.soundRunning());
	}

	@Test
	public void adsShowTheServedImageAndHandTheAddressToThePhone() throws Exception {
		Phone.menu(LevelScreen.stateLevelSelect);
		assertEquals(0xFFA000, Phone.pixel(midlet.levelScreen, 100, 2));
		// A new 60 by 10 mutable image is white, so the served banner shows in place of the strip;
		// finally clears it for later tests.
		ImageHolder.bannerImage = Image.createImage(60, 10);
		try {
			assertEquals(0xFFFFFF, Phone.pixel(midlet.levelScreen, 100, 2));
		} finally {
			ImageHolder.bannerImage = null;
		}
		// The tap on the ad hands its address to the phone, and the sleep gives the phone time to
		// record the request.
		Phone.tap(100, 2);
		Thread.sleep(300);
		assertTrue(Phone.requests.lastElement().toString().endsWith("http://localhost:8080/ads"));
	}

	@Test
	public void scaleImageResizesWithAlphaWeightedColour() {
		Image src = Image.createRGBImage(new int[] { 0xFFFF0000, 0x000000FF }, 2, 1, true);
		// An opaque red pixel and a fully transparent one are stretched to 4 px. Colour is
		// weighted by alpha, so the blend stays pure red while alpha falls from left to right down
		// to 0.
		Image scaled = ImageUtil.scaleImage(src, 4, 3);
		assertEquals(4, scaled.getWidth());
		assertEquals(3, scaled.getHeight());
		int[] rgb = new int[4];
		scaled.getRGB(rgb, 0, 4, 0, 1, 4, 1);
		assertEquals(0xFFFF0000, rgb[0]);
		assertEquals(0xFF0000, rgb[1] & 0xFFFFFF);
		assertTrue((rgb[1] >>> 24) < 0xFF && (rgb[1] >>> 24) > (rgb[2] >>> 24));
		assertEquals(0, rgb[3] >>> 24);
	}
}
