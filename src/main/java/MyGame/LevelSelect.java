/*
 * Shows the level chooser. A column of small level icons runs down the left edge, dimmed except
 * the selected one. A large icon of the selection slides in from the right under a button showing
 * its lock state, beside a banner or ad image. selected runs from 0 to maxLevels, and the extra
 * value is the "more fun" entry, which opens an advertisement instead of a level. loadImages must
 * run before reset, render or onPointer, since all of them read the icon arrays. Choosing an
 * unlocked level sets the current level and asks the midlet for the game; back sets LevelScreen's
 * shared index to the main menu.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.ImageHolder;

public final class LevelSelect {

	private midMain owner;
	private int selected = 0;
	private int scrollX;
	/**
	 * There is one icon per level; the extra entry at index maxLevels has none, so every lookup by
	 * selected is guarded.
	 */
	private Image [] levelIcons = new Image[LevelProgress.maxLevels];
	private Image fadeImage;
	private Image [] levelIconsLarge = new Image [LevelProgress.maxLevels];
	/**
	 * Static, so all instances share it, and unloadImages clears it for every one of them.
	 */
	private static Sprite lockSprite;
	/**
	 * Only the last name is drawn, for the extra entry.
	 */
	private static String[] levelNames = { "LEVEL 1", "LEVEL 2", "LEVEL 3", "LEVEL 4", "LEVEL 5", "MORE FUN"};
	/**
	 * Takes the midlet reference from the parent screen
	 * 
	 * @param parent
	 */
	public LevelSelect(LevelScreen parent) {
		owner = parent.midlet;
	}

	/**
	 * Icons are scaled from the shorter screen side. A small icon is that side divided by
	 * maxLevels, and a large icon is half the side. For example, a 240 side with 4 levels gives 60
	 * and 120. The lock is squared to the button image's height, so ImageUtil.buttonImage must
	 * already be loaded. An IOException leaves every image after it unloaded.
	 */
	public final void loadImages() {
		try {
			int size = 0;
			if (ImageUtil.screenHeight > ImageUtil.screenWidth) {
				size = ImageUtil.screenWidth;
			} else {
				size = ImageUtil.screenHeight;
			}
			
			for (int i=0; i<LevelProgress.maxLevels; i++) {
				levelIcons[i] = ImageUtil.scaleImage(Image.createImage("/page3/level/square"+i+".png"), size/LevelProgress.maxLevels, size/LevelProgress.maxLevels);
				levelIconsLarge[i] = ImageUtil.scaleImage(Image.createImage("/page3/level/square"+i+".png"), (int)(size*0.5), (int)(size*0.5));
			}
			fadeImage = ImageUtil.scaleImage(Image.createImage("/reusable/fade.png"), size/LevelProgress.maxLevels, size/LevelProgress.maxLevels);
			
			Image lockImage = ImageUtil.scaleImage(Image.createImage("/reusable/lock.png"), ImageUtil.buttonImage.getHeight(), ImageUtil.buttonImage.getHeight());
			lockSprite = new Sprite(lockImage, lockImage.getWidth(), lockImage.getHeight());
		} catch(IOException error) {
			error.printStackTrace();
		}
	}
	
	public final void unloadImages() {
		for(int i=0; i<LevelProgress.maxLevels; i++) {
			levelIcons[i] = null;
			levelIconsLarge[i] = null;
		}
		
		fadeImage = null;
		lockSprite = null;
	}
	
	/**
	 * scrollX starts half a large icon past the right edge, so the large icon begins fully off
	 * screen until scroll brings it in.
	 */
	public final void reset() {
		selected = 0;
		scrollX = ImageUtil.screenWidth + levelIconsLarge[0].getWidth()/2;
		LevelProgress.resetLevelLocks();
	}
	
	/**
	 * Called when the game should draw itself
	 * 
	 * @param g
	 *            the Canvas graphics context
	 */
	protected final void render(Graphics g) {
		// clear the surface
		g.setColor(0x00000000);
		g.fillRect(0, 0, ImageUtil.screenWidth, ImageUtil.screenHeight);
		g.drawImage(owner.assets.titleImage, ImageUtil.screenWidth/2, ImageUtil.screenHeight/2, g.HCENTER | g.VCENTER);

		g.drawImage(ImageUtil.fadeImage, ImageUtil.screenWidth/2, ImageUtil.screenHeight/2, g.HCENTER | g.VCENTER);

		g.setColor(0x00FFFFFF);
		
		// Centres the column, which starts half its total height above the middle. With an odd
		// count, integer division drops half an icon, which the next line adds back. For example,
		// 5 icons of 48 give 2*48+24=120, so the column starts 120 above centre.
		int height = LevelProgress.maxLevels/2 * levelIcons[0].getHeight();
		if (LevelProgress.maxLevels%2 != 0) {
			height = height + levelIcons[0].getHeight()/2;
		}
		int y = ImageUtil.screenHeight/2 - height;
		for (int i=0; i<LevelProgress.maxLevels; i++) {
			g.drawImage(levelIcons[i], 0, y, Graphics.TOP | Graphics.LEFT);
			if (selected != i) {
				g.drawImage(fadeImage, 0, y, Graphics.TOP | Graphics.LEFT);
			}
			y+=levelIcons[0].getHeight();
		}
		
		// When selected equals maxLevels, the extra entry has no large icon to draw.
		if (selected < LevelProgress.maxLevels) {
			g.drawImage(levelIconsLarge[selected], scrollX, ImageUtil.screenHeight/2, g.VCENTER | g.HCENTER);
		}
		
		// The button is positioned by scrollX, so it slides in together with the large icon.
		g.drawImage(ImageUtil.buttonImage, scrollX, 2*ImageUtil.margin, Graphics.TOP | Graphics.HCENTER);
		g.setColor(0, 0, 0);
		g.setFont(ImageUtil.buttonFont);
		if (selected == LevelProgress.maxLevels) {
			g.drawString(levelNames[levelNames.length-1], scrollX-ImageUtil.buttonFont.stringWidth(levelNames[levelNames.length-1])/2, 
					2*ImageUtil.margin+ImageUtil.buttonImage.getHeight()/2-ImageUtil.buttonFont.getHeight()/2, 
					Graphics.TOP | Graphics.LEFT);
		}
		
		//draws the lock state and score of the selected level
		if (selected < LevelProgress.maxLevels) {
			// levelUnlocked holds 0 for locked and 1 for unlocked. A locked level gets a lock
			// drawn centred on each end of the button.
			if (LevelProgress.levelUnlocked[selected] == 0) {
				lockSprite.setFrame(0);
				lockSprite.setPosition(scrollX-ImageUtil.buttonImage.getWidth()/2-lockSprite.getWidth()/2,
						2*ImageUtil.margin);
				lockSprite.paint(g);
				lockSprite.setPosition(scrollX+ImageUtil.buttonImage.getWidth()/2-lockSprite.getWidth()/2,
						2*ImageUtil.margin);
				lockSprite.paint(g);
			}
			int highScore = 10000*selected;  //placeholder score
			g.setColor(0, 0, 0);
			if (LevelProgress.levelUnlocked[selected] == 0) {
				g.drawString(highScore+"", scrollX-ImageUtil.buttonFont.stringWidth(highScore+"")/2, 
						2*ImageUtil.margin+ImageUtil.buttonImage.getHeight()/2-ImageUtil.buttonFont.getHeight()/2, 
						Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawString("UNLOCKED", scrollX-ImageUtil.buttonFont.stringWidth("UNLOCKED")/2, 
						2*ImageUtil.margin+ImageUtil.buttonImage.getHeight()/2-ImageUtil.buttonFont.getHeight()/2, 
						Graphics.TOP | Graphics.LEFT);
			}
			
		}
		
		g.drawImage(ImageUtil.backImage, ImageUtil.screenWidth, ImageUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
		// The ImageHolder banner, when present, replaces the local ad image. On the extra entry it
		// is centred vertically instead of placed at the top.
		if (ImageHolder.bannerImage != null){
			if (selected != LevelProgress.maxLevels) {
				g.drawImage(ImageHolder.bannerImage, levelIcons[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(ImageHolder.bannerImage, levelIcons[0].getWidth(), ImageUtil.screenHeight/2, Graphics.VCENTER | Graphics.LEFT);
			}
		} else {
			if (selected != LevelProgress.maxLevels) {
				g.drawImage(ImageUtil.adsImage, levelIcons[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(ImageUtil.adsImage, levelIcons[0].getWidth(), ImageUtil.screenHeight/2, Graphics.VCENTER | Graphics.LEFT);
			}
		}
	}
	
	/**
	 * Moves the selection on the raw key codes -2 and -1
	 */
	public final void onKeyPressed(int button) {
		switch(button) {
		// -2 steps forward and wraps from the extra entry back to 0. -1 steps back and wraps from
		// 0 to the extra entry. -7 and -6 are ignored here.
		case -2: 
			moveSelection(LevelProgress.maxLevels, 0, 1);
			break;
			
		case -1:
			moveSelection(0, LevelProgress.maxLevels, -1);
			break;
			
		case -7:
			break;
			
		case -6:
			break;
		}
	}

	/**
	 * Selects on raw key code -5, leaves the screen on -7
	 */
	public final void onKeyReleased(int button) {
		switch(button) {
		case -5:
			selectLevel();
			break;
			
		case -6:
			break;
			
		case -7:
			LevelScreen.screenIndex=LevelScreen.stateMainMenu;
			break;
		}
	}
	
	/**
	 * A locked level is ignored with no feedback. The chosen level is stored before the midlet
	 * switches to the game's title state.
	 */
	private void selectLevel() {
		if (selected < LevelProgress.maxLevels) {
			if (LevelProgress.levelUnlocked[selected] == 1) {
				LevelProgress.setCurrentLevel(selected);
				 
				owner.Display(ImageUtil.gameMode, GameCanvas.stateTitle);
			}
		} else {
			owner.Advertisement();
		}
	}
	
	/**
	 * Called when the user has released the screen
	 * 
	 * @param x
	 *            the x-coord that was pressed
	 * @param y
	 *            the y-coord that was pressed
	 */
	protected final void onPointer(int x, int y) {
		// Recomputes the same column layout as render, so a tap maps to the icon drawn there. A
		// row matches only strictly between its top and bottom edges, and a match restarts the
		// large icon's slide.
		int height = LevelProgress.maxLevels/2 * levelIcons[0].getHeight();
		if (LevelProgress.maxLevels%2 != 0) {
			height = height + levelIcons[0].getHeight()/2;
		}
		int y2 = ImageUtil.screenHeight/2 - height;
		for (int i=0; i<LevelProgress.maxLevels; i++) {
			if ((x < levelIcons[0].getWidth() && y2 < y && y2+levelIcons[0].getHeight() > y)) {
				selected = i;
				scrollX = ImageUtil.screenWidth + levelIconsLarge[0].getWidth()/2;
			}
			y2+=levelIcons[0].getHeight();
		}
		
		// Only the first matching area acts: back in the bottom-right corner, then the large-icon
		// area, then the ad area to the right of the column.
		if (x > ImageUtil.screenWidth-ImageUtil.backImage.getWidth() && y > ImageUtil.screenHeight-ImageUtil.backImage.getHeight()) {
			LevelScreen.screenIndex=LevelScreen.stateMainMenu;
		} else if (x > scrollX - levelIconsLarge[0].getWidth()/2 && x < scrollX + levelIconsLarge[0].getWidth()/2 
				&& y > 2*ImageUtil.margin+ImageUtil.buttonImage.getHeight() && y < 2*ImageUtil.margin+ImageUtil.buttonImage.getHeight() 
				+ levelIconsLarge[0].getHeight()) {
			selectLevel();
		} else if (ImageHolder.bannerImage != null) {
			if (x > levelIcons[0].getWidth() && y < ImageHolder.bannerImage.getHeight()) {
				owner.Advertisement();
			}
		} else if (x > levelIcons[0].getWidth() && y < ImageUtil.adsImage.getHeight()) {
			owner.Advertisement();
		}
	}
	
	/**
	 * Steps the selection, wrapping to wrapTo when it is at boundary
	 * 
	 * @param boundary
	 * @param wrapTo
	 * @param step
	 */
	private void moveSelection(int boundary, int wrapTo, int step) {
		if (selected == boundary) {
			selected = wrapTo; 
		} else {
			selected += step;
		}
		
		scrollX = ImageUtil.screenWidth + levelIconsLarge[0].getWidth()/2;
	}
	
	/**
	 * Each call moves the icon left by 2% of the screen width until it reaches the middle of the
	 * area right of the column. For example, a 240 screen with 48 icons steps 4 pixels and stops
	 * once scrollX is at most 48+96=144.
	 */
	public final void scroll() {
		if (scrollX > levelIcons[0].getWidth()+(ImageUtil.screenWidth-levelIcons[0].getWidth())/2) {
			scrollX-=(int)(ImageUtil.screenWidth*0.02);
		}
	}
}
