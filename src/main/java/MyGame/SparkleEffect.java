/*
 * Builds six sparkle sprites cut from the title screen's sparkle sheet and picks a random lane
 * slot for them. createSprites must run before place, which reads each sprite's width, and the
 * title screen's player must already be set up so its slots hold positions.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class SparkleEffect {
	public GameCanvas canvas;
	public int spawnX;
	public int spawnY;
	
	public int[] frameSequence = {0,1,2,3,4,5,6,7,6,5,4,3,2,1,0};
	public int frameIndex;
	public int frameCount;
	public int frameCursor;
	private int spawnSide;
	public int spawnIndex;
	public int spriteCount = 6;
	public Sprite[] sprites = new Sprite[spriteCount];

	public SparkleEffect(GameCanvas sceneCanvas) {
		canvas = sceneCanvas;
	}
	
	public final void createSprites() {
		for(int i=0; i<spriteCount; i++) {
			// Frame size is the sheet size divided by its column and row counts. For example, a
			// 96x64 sheet of 4 columns and 2 rows gives 24x32 frames.
			sprites[i] = new Sprite(canvas.titleScreen.sparkleImage, canvas.titleScreen.sparkleImage.getWidth()/canvas.titleScreen.sparkleColumns,
					canvas.titleScreen.sparkleImage.getHeight()/canvas.titleScreen.sparkleRows);
		}
	}
	
	public final void place() {
		spawnIndex = ImageUtil.randomInRange(2, 7);
		spawnSide = ImageUtil.randomInRange(0, 3); //3 different spawn locations
		// Every pass writes the single spawnX, so the last sprite's width sets it; all sprites
		// share one frame size.
		for(int i=0; i<spriteCount; i++) {
			if(spawnSide == 0) {
				spawnX = canvas.titleScreen.player.leftSlot - sprites[i].getWidth()/2;
			} else if (spawnSide == 1) {
				spawnX = canvas.titleScreen.player.centerSlot - sprites[i].getWidth()/2;
			} else if (spawnSide == 2) {
				spawnX = canvas.titleScreen.player.rightSlot - sprites[i].getWidth()/2;
			}
		}
	}
}
