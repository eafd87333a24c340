/*
 * Moves the player across three lanes, each a third of the screen wide, animating every lane
 * change as a short hop. At the start the player rises from below the ground. setup must run after
 * the four sprites are assigned and the game speed is set, because it reads their sizes and
 * divides by ImageUtil.gameSpeed. moveLeft, moveRight and onSwipe only start a hop from the idle
 * state. update advances the hop and the frame counters, and render draws at the current position.
 * state and lane are static, so every Player shares them.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Player {
	private GameCanvas canvas;
	public Sprite playerSprite;
	/**
	 * Every toggleSprites call flips this; true means the next toggle shows playerSprite and hides
	 * altSprite.
	 */
	private boolean onMainSprite = true;
	private int posX;
	private int posY;
	public int[] idleFrames = {0,1};
	
	public int initialFrame = 1;
	public int secondFrame = 2;
	
	private int frameTick;
	private int frameInterval;
	public int touchX;
	public int dragStart;
	private int stateLeft = 0; 
	private int stateRight = 1;
	public int stateIdle = 2;
	public int stateAnimate = 3;
	public int stateReturn = 4;
	public static int state;
	private int stepCount;
	public int leftSlot;
	public int centerSlot;
	public int rightSlot;
	private int laneWidth;
	private int baseX;
	
	private int minLane = 0; 
	private int centerLane = 1;
	private int maxLane = 2;
	
	private static int lane;
	public Sprite effectSprite;
	public int[] effectFrames = {0,1,2,3,4,0,1,2,3,4,5};
	public int spawnFrame = 1;
	public int frameLimit = 6;
	private int animTicks;
	private int animInterval;
	public boolean effectPlaying;
	private int stepSize;
	public Sprite markerSprite;
	public int slideSteps = 4;
	public int slideStep = 1;
	private int markerTicks;
	private int markerInterval;
	public int tick;
	private int period;
	public Sprite altSprite;
	private int[] altFrames = {0};
	private int jumpLength = 7;
	public int scrollSpeed = 1;
	public int dropSpeed = 1;
	
	public Player(GameCanvas sceneCanvas) {
		canvas = sceneCanvas;
	}

	public final void setup() {
		// For example, a 240-wide screen gives lanes of 80 and slots at 40, 120 and 200.
		laneWidth = ImageUtil.screenWidth/3;
		leftSlot = ImageUtil.screenWidth/2 - laneWidth;
		centerSlot = ImageUtil.screenWidth/2;
		rightSlot = ImageUtil.screenWidth/2 + laneWidth;
		
		state = stateIdle;
		
		baseX = centerSlot;
		posX = baseX - playerSprite.getWidth()/2;
		posY = ImageUtil.screenHeight - playerSprite.getHeight();
		
		frameTick = 0;
		
		playerSprite.setFrameSequence(idleFrames);
		lane = centerLane;
		
		stepCount = 0;
		
		animTicks = 0;
		animInterval = 1;
		effectPlaying = false;
		
		stepSize = playerSprite.getHeight()/16;
		
		// For example, speed 4 gives 25 for both period and markerInterval. tick starts equal to
		// period, so render shows the marker until the first update.
		period = 100/ImageUtil.gameSpeed;
		tick = period;
		markerTicks = -1;
		markerInterval = 100/ImageUtil.gameSpeed;
		
		altSprite.setFrameSequence(altFrames);
		// This shows playerSprite and hides altSprite, whatever an earlier run left. Every later
		// toggle relies on the pairing set here.
		onMainSprite = true;
		toggleSprites();
		effectSprite.setFrameSequence(effectFrames);
	}
	
	/**
	 * playerSprite is painted on every call, but its visibility decides whether it appears. While
	 * the effect plays with onMainSprite false, the effect is drawn in the player's place.
	 * Reaching frame 5 ends the effect, marks the next toggle as showing the player, and disables
	 * the level-up keys.
	 */
	public final void render(Graphics appGraphics) {
		playerSprite.setPosition(posX, posY);
		playerSprite.paint(appGraphics);
		//paint drop effect when changing state
		if (this.effectPlaying) {
			if (!onMainSprite) {
				playerSprite.setVisible(false);
				effectSprite.setPosition(posX, posY);
				effectSprite.paint(appGraphics);
				
				if (effectSprite.getFrame() == 5) {
					effectPlaying = false;
					onMainSprite = true;
					GameCanvas.keysEnabled = false;
				}
			}
		}
		
		altSprite.setPosition(posX, posY);
		altSprite.paint(appGraphics);
		if (tick == period) {
			markerSprite.setPosition(posX, posY);
			markerSprite.paint(appGraphics);
		}
		
	}
	
	/**
	 * Ignored at the left edge or mid-hop. Given setup's pairing, the toggle here shows altSprite
	 * for the whole hop.
	 */
	public final void moveLeft() {
		if(lane != minLane) {
			if (state == stateIdle) {
				state = stateLeft;
				toggleSprites();
			}
		}
	}
	
	public final void moveRight() {
		if(lane != maxLane) {
			if (state == stateIdle) {
				state = stateRight;
				toggleSprites();
			}
		}
	}
	
	/**
	 * Compares against the touchX field stored earlier; the parameter shadows it. A drag of more
	 * than 10 pixels starts a hop that way, and 10 or less does nothing.
	 */
	public final void onSwipe(int touchX) {
		if (lane != maxLane && touchX - this.touchX > 10 && state == stateIdle) {
			state = stateRight;
			toggleSprites();
		} else if (lane != minLane && this.touchX - touchX > 10 && state == stateIdle) {
			state = stateLeft;
			toggleSprites();
		}
	}
	
	public final void update() {
		// For example, speed 4 moves playerSprite one frame every 50 updates.
		frameInterval = 200/ImageUtil.gameSpeed;
		tick++;
		frameTick++;
		if(frameTick == frameInterval) {
			playerSprite.nextFrame();
			frameTick = 0;
		}
		
		if(state == stateLeft) {
			altSprite.setTransform(Sprite.TRANS_NONE);
			// A hop is four moves, at stepCount 0 to 3, then one finishing update at 4. The sprite
			// rises on the first two moves and falls on the last two, ending at its starting
			// height. For example, laneWidth 80 and a 40-wide sprite give 2*(80/7)-40/20=20 pixels
			// per move, 80 in all.
			if (stepCount <= jumpLength/2) {
					posX -= ((laneWidth/jumpLength)<<1) - playerSprite.getWidth()/20;
					stepCount+=1;
					if (stepCount <= jumpLength/3) {
						posY -= altSprite.getWidth()/5;
					} else {
						posY += altSprite.getWidth()/5;
					}
			} else if(stepCount > 0) {
				stepCount = 0;
				state = stateIdle;
				lane--;
				toggleSprites();
				baseX -= laneWidth;
			}
			
		} else if(state == stateRight){
			// The right hop mirrors altSprite, while the left hop shows it untransformed.
			altSprite.setTransform(Sprite.TRANS_MIRROR);
			if (stepCount <= jumpLength/2) {
					posX += ((laneWidth/jumpLength)<<1) - playerSprite.getWidth()/20;
					stepCount+=1;
					if (stepCount <= jumpLength/3){
						posY -= altSprite.getWidth()/5; 
					} else {
						posY += altSprite.getWidth()/5;
					}
				
			} else if(stepCount > 0 ){
				stepCount = 0;
				state = stateIdle;
				lane++;
				toggleSprites();
				baseX += laneWidth;
			}
			
			
		} else if (state == stateIdle) {
			//for player drop animation
			if (posY+playerSprite.getHeight() > ImageUtil.screenHeight - canvas.titleScreen.groundImage.getHeight()) {
				// The sprite rises by stepSize while its bottom is below the top of the ground
				// image. stepSize becomes a fifth of the sprite height only if posY lands exactly
				// on half the screen width.
				posY -= stepSize;
				if (posY == ImageUtil.screenWidth/2) {
					stepSize = playerSprite.getHeight()/5;
				}
			}
		} else if (state == stateAnimate) { //steps the effect sprite animation
			// With animInterval 1, every update advances the effect one frame and drops the sprite
			// by 1/30 of the screen height.
			animTicks++;
			if (animTicks == animInterval) {
				System.out.println(effectSprite.getFrame());
				effectSprite.nextFrame();
				animTicks = 0;
				posY += ImageUtil.screenHeight/30;
			}
		} else if (state == stateReturn) {
			// This makes nineteen moves of a sixth of altSprite's width, nine rising and ten
			// falling. A finishing update then sets the state to idle and shifts baseX one lane
			// left without changing lane.
			if (stepCount <= (jumpLength<<1) + 4) {
				stepCount+=1;
				if (stepCount <= jumpLength + 2) {
					posY -= altSprite.getWidth()/6;
				} else {
					posY += altSprite.getWidth()/6;
				}
			} else if (stepCount > 0 ) {
				stepCount = 0;
				state = stateIdle;
				baseX -= laneWidth;
			}
		}
		
		// -1 is the idle value setup gives. Once set non-negative, the counter climbs to
		// markerInterval, steps the marker one frame, and returns to -1.
		if (markerTicks == markerInterval) {
			markerSprite.nextFrame();
			markerTicks = -1;
		} else if (markerTicks >= 0){
			markerTicks++;
		}
	}
	
	/**
	 * Shows exactly one of the two sprites. Calls must come in pairs, at a hop's start and end, or
	 * the two sprites swap roles.
	 */
	private void toggleSprites() {
		if(onMainSprite) {
			playerSprite.setVisible(true);
			altSprite.setVisible(false);
			onMainSprite = false;
		}else {
			playerSprite.setVisible(false);
			altSprite.setVisible(true);
			onMainSprite = true;
		}
	}
}
