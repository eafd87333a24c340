/*
 * Checks the rules under the jobs on the same shared phone: wrapping selection in the main menu,
 * level select and pause menu, locked levels, lane limits and swipe length, speed steps, the coin
 * count that unlocks a level, the best time and a missing record.
 */
package MyGame;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that the jobs rest on, played through the MIDlet as the phone runs it.
 */
public class RulesTest {
	private midMain midlet;

	@Before
	public void startPhone() throws Exception {
		midlet = Phone.start();
	}

	@Test
	public void selectionWrapsInEveryMenu() throws Exception {
		Phone.menu(LevelScreen.stateMainMenu);
		Phone.key(-1);
		assertEquals(ImageUtil.choiceCount, LevelScreen.selectedIndex);
		Phone.key(-2);
		assertEquals(0, LevelScreen.selectedIndex);

		Phone.menu(LevelScreen.stateLevelSelect);
		// In level select and the pause menu, wrapping up from the first entry reaches one that
		// hands the ad address to the phone, counted in requests; wrapping back down and selecting
		// starts the level, then restarts it.
		int asked = Phone.requests.size();
		Phone.key(-1);
		Phone.key(-5);
		Phone.key(-2);
		Phone.key(-5);
		Thread.sleep(300);
		assertEquals(asked + 1, Phone.requests.size());
		assertSame(midlet.gameCanvas, Phone.current());

		Phone.startRun();
		Phone.key(-6);
		Phone.key(-1);
		Phone.key(-5);
		Phone.key(-2);
		Phone.key(-5);
		Thread.sleep(300);
		assertEquals(asked + 2, Phone.requests.size());
		assertEquals(GameCanvas.stateTitle, GameCanvas.currentState);
	}

	@Test
	public void lockedLevelIsIgnoredAndLevelZeroIsAlwaysUnlocked() throws Exception {
		RecordStore.save("level_lock0", "0");
		RecordStore.save("level_lock1", "0");
		Phone.menu(LevelScreen.stateLevelSelect);
		// Level 0 reads as unlocked even with a stored 0.
		assertEquals(1, LevelProgress.levelUnlocked[0]);
		assertEquals(0, LevelProgress.levelUnlocked[1]);
		Phone.key(-2);
		// Selecting the locked level 1 does nothing, and the menu stays current.
		Phone.key(-5);
		assertSame(midlet.levelScreen, Phone.current());
		assertEquals(0, ImageUtil.displayMode);
	}

	@Test
	public void playerStaysInTheOuterLanesAndIgnoresShortSwipes() throws Exception {
		Phone.startLevel();
		int center = Phone.playerX();
		for (int i = 0; i < 3; i++) {
			Phone.key(-3);
			Phone.tick(8);
		}
		int left = Phone.playerX();
		// Three left hops stop at the outer lane, about 60 px from the centre.
		assertEquals(center - 60, left, 10);
		Phone.onPhone(() -> {
			midlet.gameCanvas.pointerPressed(100, 100);
			// A 10 px drag is no swipe; later drags to 11 px from the press each move one lane,
			// and three end in the right lane.
			midlet.gameCanvas.pointerDragged(110, 100);
		});
		Phone.tick(8);
		assertEquals(left, Phone.playerX());
		for (int i = 0; i < 3; i++) {
			Phone.onPhone(() -> midlet.gameCanvas.pointerDragged(111, 100));
			Phone.tick(8);
		}
		assertEquals(center + 60, Phone.playerX(), 10);
	}

	@Test
	public void gameSpeedsUpEveryHundredCoinsDownToTen() throws Exception {
		Phone.startRun();
		ScoreBoard.coinCount = 98;
		Phone.collectGoodie();
		// At 99 coins a tick takes 60 ms, and the 100th coin takes 10 off; from 10 ms the 200th
		// coin changes nothing.
		assertEquals(60, ImageUtil.gameSpeed);
		Phone.collectGoodie();
		assertEquals(50, ImageUtil.gameSpeed);
		ImageUtil.gameSpeed = 10;
		ScoreBoard.coinCount = 199;
		Phone.collectGoodie();
		assertEquals(10, ImageUtil.gameSpeed);
	}

	@Test
	public void onlyTenThousandCoinsUnlockAndTheLastLevelUnlocksNothing() throws Exception {
		RecordStore.save("level_lock1", "0");
		LevelProgress.setCurrentLevel(0);
		Phone.startRun();
		ScoreBoard.coinCount = 9998;
		// 9999 coins neither unlock nor save. At the last level, 20000 coins show the banner but
		// write no record past the last level.
		Phone.collectGoodie();
		assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
		assertEquals("0", RecordStore.load("level_lock1"));

		LevelProgress.setCurrentLevel(LevelProgress.maxLevels - 1);
		Phone.startRun();
		ScoreBoard.coinCount = 19999;
		Phone.collectGoodie();
		assertEquals(GameCanvas.stateLevelUp, GameCanvas.currentState);
		assertEquals("", RecordStore.load("level_lock" + LevelProgress.maxLevels));
		LevelProgress.setCurrentLevel(0);
	}

	@Test
	public void shorterRunKeepsTheBestTime() throws Exception {
		RecordStore.save("highScoreTime", "1000");
		Phone.startRun();
		// Five ticks fall short of the stored 1000, which stays.
		Phone.tick(5);
		assertEquals("1000", RecordStore.load("highScoreTime"));
	}

	@Test
	public void missingRecordLoadsEmpty() {
		assertEquals("", RecordStore.load("no such record"));
	}
}
