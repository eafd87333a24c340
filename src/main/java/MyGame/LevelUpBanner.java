/*
 * Holds the level-up image, its centre point and its canvas; GameCanvas fills and reads all of
 * them.
 */
package MyGame;

import javax.microedition.lcdui.Image;

public final class LevelUpBanner {
	public Image banner;
	public GameCanvas canvas;
	public int bannerX;
	public int bannerY;
	
	public LevelUpBanner(GameCanvas sceneCanvas) {
		canvas = sceneCanvas;
	}
	
}
