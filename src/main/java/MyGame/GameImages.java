package MyGame;

import javax.microedition.lcdui.Image;

/**
 * Holds loaded images: the title backdrop that the menu screens draw, and the pause menu's side
 * icons, large button previews and the dim overlay for unselected entries.
 */
public final class GameImages {
	public Image titleImage;
	/**
	 * Three entries each, filled by GameScreen.load and set to null by its unload.
	 */
	public Image[] sideImages;
	public Image[] buttonImages;
	public Image dimImage;
}
