package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The world that both game states draw: the ground, a lane of goodies falling towards the player,
 * and the player, who rises onto the ground and hops between three lanes. Select, or a tap that is
 * no swipe, starts the run.
 */
public final class TitleScreen {
	private GameCanvas canvas;
	public Image groundImage;
	public Image sparkleImage;
	public int sparkleColumns = 8;
	public int sparkleRows = 1;
	public Player player;
	public SparkleEffect sparkle;
	public boolean bonusAvailable;
	public boolean bonusActive;
	// Select starts the run on its release, and only after its press on this screen.
	private boolean selectHeld;
	
	public TitleScreen(GameCanvas sceneCanvas) {
		canvas = sceneCanvas;
		sparkle = new SparkleEffect(sceneCanvas);
	}
	
	public final void load() throws IOException {
		int size = Math.min(ImageUtil.screenWidth, ImageUtil.screenHeight);
		groundImage = ImageUtil.scaleImage(Image.createImage("/page3/play/ground.png"), ImageUtil.screenWidth, ImageUtil.screenHeight/8);
		// The sheet holds sparkleColumns frames of size/8 each; a 176 px side gives 22 px frames
		// in a 176 x 22 sheet.
		sparkleImage = ImageUtil.scaleImage(Image.createImage("/page3/play/goodies.png"), size/8*sparkleColumns, size/8*sparkleRows);
		player = new Player(canvas);
		// Two frames of size/6, which is 29 px when the shorter side is 176.
		player.playerSprite = createSprite("/page3/play/player.png", 2, size/6);
		player.altSprite = createSprite("/page3/play/jump.png", 1, size/6);
		player.effectSprite = createSprite("/page3/play/drop.png", 6, size/6);
		player.markerSprite = createSprite("/page3/play/marker.png", 1, size/6);
		sparkle.createSprites();
		for (int i=0; i<sparkle.spriteCount; i++) {
			// The frame sequence is set only after createSprites has made the sprites.
			sparkle.sprites[i].setFrameSequence(sparkle.frameSequence);
		}
	}
	
	/**
	 * A sheet of square frames in one row, scaled to the given frame size.
	 */
	private static Sprite createSprite(String path, int frames, int size) throws IOException {
		return new Sprite(ImageUtil.scaleImage(Image.createImage(path), size*frames, size), size, size);
	}
	
	public final void unload() {
		groundImage = null;
		sparkleImage = null;
		// After unload, reset and update need load to run again, because player is null.
		player = null;
	}
	
	public final void reset() {
		player.setup();
		placeGoodies();
		selectHeld = false;
		// Sound 1 starts with each level start; pauseApp and the switch back to the menu stop it.
		canvas.midlet.sound.play(1);
	}
	
	/**
	 * Puts a new lane of spawnIndex goodies at the top, the first at spawnY and the rest above it.
	 */
	private void placeGoodies() {
		sparkle.place();
		sparkle.spawnY = 0;
		for (int i=0; i<sparkle.spriteCount; i++) {
			// Only the first spawnIndex goodies show. spawnIndex must be between 1 and
			// spriteCount, since update reads the goodie at spawnIndex-1.
			sparkle.sprites[i].setVisible(i < sparkle.spawnIndex);
		}
		moveGoodies();
	}
	
	private void moveGoodies() {
		for (int i=0; i<sparkle.spriteCount; i++) {
			// Each goodie is two heights above the one before: with 22 px goodies they sit at
			// spawnY, then 44 and 88 px above it.
			sparkle.sprites[i].setPosition(sparkle.spawnX, sparkle.spawnY - 2*i*sparkle.sprites[i].getHeight());
		}
	}
	
	public final void render(Graphics g) {
		g.drawImage(groundImage, 0, ImageUtil.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		for (int i=0; i<sparkle.spriteCount; i++) {
			sparkle.sprites[i].paint(g);
		}
		player.render(g);
	}
	
	public final void update() {
		player.update();
		// The lane falls screenHeight/40 each tick, which is 5 px on a 220 px screen.
		sparkle.spawnY += ImageUtil.screenHeight/40;
		moveGoodies();
		// The lane is placed again once its last goodie has passed the bottom.
		if (sparkle.sprites[sparkle.spawnIndex-1].getY() > ImageUtil.screenHeight) {
			placeGoodies();
		}
		for (int i=0; i<sparkle.spriteCount; i++) {
			sparkle.sprites[i].nextFrame();
		}
	}
	
	public final void onKeyPressed(int button) {
		// Any other key press clears selectHeld.
		selectHeld = button == -5;
		switch (button) {
		case -3:
			player.moveLeft();
			break;
		case -4:
			player.moveRight();
			break;
		}
	}
	
	public final void onKeyReleased(int button) {
		if (button == -5 && selectHeld) {
			GameCanvas.currentState = GameCanvas.statePlay;
		}
	}
	
	public final void onPointerPressed(int x, int y) {
		// This is the reference point for both the swipe and the tap test on release.
		player.touchX = x;
	}
	
	public final void onPointerDragged(int x, int y) {
		player.onSwipe(x);
	}
	
	public final void onPointerReleased(int x, int y) {
		// A release within 10 px of the press is a tap; a longer one was a swipe.
		if (Math.abs(x - player.touchX) <= 10) {
			GameCanvas.currentState = GameCanvas.statePlay;
		}
	}
	
	/**
	 * Lays the player and the goodies out again from ImageUtil's stored size.
	 */
	public final void onSizeChanged() {
		// This requires load to have run, since it uses player.
		player.setup();
		placeGoodies();
	}
}
