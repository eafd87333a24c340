/*
 * Draws and drives the menu canvas: screenIndex picks whether the main menu is painted and handled
 * here, or whether painting and input go to LevelSelect, which each tick also scrolls. enterScreen
 * is the way in: it resets the display mode, the input flag and both helpers, then makes this
 * canvas current. Keys move a wrapping selection, and a select release or a tap on an entry runs
 * choose.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageHolder;

/**
 * The menu canvas. Screen stateMainMenu is the main menu: PLAY, SOUND and the extra "MORE FUN"
 * entry at ImageUtil.choiceCount. Screen stateLevelSelect hands painting, input and ticks to
 * LevelSelect.
 */
public final class LevelScreen extends Canvas {
	public midMain midlet;
	public static int stateMainMenu = 0;
	public static int stateLevelSelect = 1;
	public static int screenIndex;
	/**
	 * Not reset by enterScreen, so the main menu reopens on the entry last chosen.
	 */
	public static int selectedIndex;
	public LevelSelect levelSelect;
	private BackHandler backHandler;
	private CounterReset counterReset;
	// A select release acts only after a select press on this screen, not after the press that
	// left another screen.
	private boolean selectHeld;
	private static String[] labels = { "PLAY", "SOUND", "MORE FUN" };
	
	public LevelScreen(midMain parent) {
		midlet = parent;
		setFullScreenMode(true);
		levelSelect = new LevelSelect(this);
		backHandler = new BackHandler(this);
		counterReset = new CounterReset(this);
	}
	
	public final void enterScreen(int screen) {
		// Mode 0 is the menu mode that midMain.Display and the tests use; midMain's ticker sends
		// ticks here whenever the mode is not gameMode.
		ImageUtil.displayMode = 0;
		screenIndex = screen;
		selectHeld = false;
		levelSelect.loadImages();
		counterReset.reset();
		levelSelect.reset();
		Display.getDisplay(midlet).setCurrent(this);
	}
	
	/**
	 * Top of main menu entry i; the entries are stacked around the middle of the screen.
	 */
	private int entryY(int i) {
		int step = ImageUtil.buttonImage.getHeight() + ImageUtil.margin;
		// The entries are centred as one block. With three entries, a 220 px screen and a step of
		// 47 (a 30 px button plus margin 17), entry 0 starts at 110 - 141/2 = 40, entry 1 at 87
		// and entry 2 at 134.
		return ImageUtil.screenHeight/2 - (ImageUtil.choiceCount+1)*step/2 + i*step;
	}
	
	protected final void paint(Graphics g) {
		if (screenIndex == stateLevelSelect) {
			levelSelect.render(g);
			return;
		}
		g.setColor(0x000000);
		g.fillRect(0, 0, ImageUtil.screenWidth, ImageUtil.screenHeight);
		g.drawImage(midlet.assets.titleImage, ImageUtil.screenWidth/2, ImageUtil.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		// A served banner takes the place of ImageUtil's own ads strip.
		Image ad = ImageHolder.bannerImage != null ? ImageHolder.bannerImage : ImageUtil.adsImage;
		g.drawImage(ad, ImageUtil.margin, 0, Graphics.TOP | Graphics.LEFT);
		
		g.setFont(ImageUtil.buttonFont);
		for (int i=0; i<=ImageUtil.choiceCount; i++) {
			String label = labels[i];
			if (i == ImageUtil.choiceSecond) {
				label += ImageUtil.soundEnabled ? " ON" : " OFF";
			}
			g.drawImage(ImageUtil.buttonImage, ImageUtil.screenWidth/2, entryY(i), Graphics.TOP | Graphics.HCENTER);
			// The selected entry's label is red, the others black.
			g.setColor(i == selectedIndex ? 0xFF0000 : 0x000000);
			g.drawString(label, ImageUtil.screenWidth/2, 
					entryY(i)+ImageUtil.buttonImage.getHeight()/2-ImageUtil.buttonFont.getHeight()/2, 
					Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	protected final void keyPressed(int button) {
		// Any other key clears the flag, so a select release that follows another key's press does
		// nothing.
		selectHeld = button == -5;
		if (screenIndex == stateLevelSelect) {
			levelSelect.onKeyPressed(button);
		} else if (button == -1) {
			// Wraps: up from 0 lands on choiceCount, and down from choiceCount lands on 0.
			selectedIndex = selectedIndex == 0 ? ImageUtil.choiceCount : selectedIndex-1;
		} else if (button == -2) {
			selectedIndex = selectedIndex == ImageUtil.choiceCount ? 0 : selectedIndex+1;
		}
	}
	
	protected final void keyReleased(int button) {
		if (screenIndex == stateLevelSelect) {
			levelSelect.onKeyReleased(button);
		} else if (button == -5 && selectHeld) {
			choose();
		}
	}
	
	protected final void pointerReleased(int x, int y) {
		if (screenIndex == stateLevelSelect) {
			levelSelect.onPointer(x, y);
			return;
		}
		for (int i=0; i<=ImageUtil.choiceCount; i++) {
			// A tap counts only strictly within half a button width of the centre, and from the
			// entry's top to just above its bottom.
			if (Math.abs(x-ImageUtil.screenWidth/2) < ImageUtil.buttonImage.getWidth()/2 
					&& y >= entryY(i) && y < entryY(i)+ImageUtil.buttonImage.getHeight()) {
				selectedIndex = i;
				choose();
				return;
			}
		}
	}
	
	/**
	 * Runs the selected entry: the first opens level select, the second toggles sound, and any
	 * other opens the ad address.
	 */
	private void choose() {
		if (selectedIndex == ImageUtil.choiceFirst) {
			enterScreen(stateLevelSelect);
		} else if (selectedIndex == ImageUtil.choiceSecond) {
			ImageUtil.toggleSound();
		} else {
			midlet.Advertisement();
		}
	}
	
	public final void tick() {
		if (screenIndex == stateLevelSelect) {
			levelSelect.scroll();
		}
		repaint();
		serviceRepaints();
	}
}
