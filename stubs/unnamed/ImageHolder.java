// Stand-in for the ad service's holder of served ad images (see the README).
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad service's holder of served ad images. It serves no ad, so both images stay
 * null and the game shows its own ads strip.
 */
public final class ImageHolder {
	public static Image adImage;
	public static Image bannerImage;
}
