package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * Lane runner with three lanes; lane is an index from 0 to rightLane, starting in
 * the middle at 1.
 */
public final class RunnerController
{ private GameScreen game;
public Sprite runSprite;
private boolean runSpriteActive=true;
public int posX,posY;
public int[] runFrames={0,1};
public int initialSpeed=1,doubleStep=2;
private int frameCounter,frameDelay;
public int dragStart,laneOffset;
private int stateHopLeft=0,stateHopRight=1;
public int stateRunning=2,stateHopInPlace=3;

public static int state;
/**
 * state and lane are static, so every instance shares the current hop state and lane.
 */
private int stateTimer,halfWidth,stepSize,baseX,leftLane=0,centerLane=1,rightLane=2;
private static int lane;
private int riseStep;
public Sprite jumpSprite;
private int[] jumpFrames={0};

private int jumpDuration=7;
public int jumpStep=1,landStep=1;

 public RunnerController(GameScreen game){this.game=game;}
 public final void reset(){
	 // Each lane is a third of the screen wide, so a hop moves baseX by stepSize, e.g. 240 wide
	 // gives 80.
	 stepSize=ImageUtil.screenWidth/3;
	 halfWidth=ImageUtil.screenWidth/2;
	 state=stateRunning;
	 // Place player at center
	 baseX=halfWidth;
	 // posX is the sprite's left edge, so half its width is subtracted to center it on baseX.
	 posX=baseX-runSprite.getWidth()/2;
	 posY=ImageUtil.screenHeight-runSprite.getHeight();
	 frameCounter=0;
	 runSprite.setFrameSequence(runFrames);
	 lane=centerLane;
	 stateTimer=0;
	 runSpriteActive=true;
	 // Rise speed while settling onto the ground; at least 16 pixels of sprite height are needed
	 // for a nonzero step.
	 riseStep=runSprite.getHeight()/16;
	 jumpSprite.setFrameSequence(jumpFrames);
	 // reset leaves runSpriteActive true, so this toggle shows the run sprite and hides the jump
	 // sprite.
	 toggleSprite();
 }
 
 /**
  * Hops one lane to the left.
  */
 public final void moveLeft(){
	 // Only starts a hop from the running state and when not already in the leftmost lane.
	 if(lane!=leftLane&&state==stateRunning){
    	 state=stateHopLeft;
    	 toggleSprite();
     }
 }
 
 /**
  * Handles a horizontal drag ending at x.
  */
 public final void drag(int x){
    // The drag must travel more than 10 pixels; the sign of x minus dragStart picks the direction.
    if(lane!=rightLane&&x-dragStart>10&&state==stateRunning){
   	 state=stateHopRight;
   	 toggleSprite();
    }
    else if(lane!=leftLane&&dragStart-x>10&&state==stateRunning){
   	 state=stateHopLeft;
   	 toggleSprite();
    }
 }
 
 /**
  * Hops one lane to the right.
  */
 public final void moveRight(){
	 if(lane!=rightLane&&state==stateRunning){
    	 state=stateHopRight;
    	 toggleSprite();
     }
 }

 /**
  * Updates sprite animation and positions.
  */
 public final void update(){
	 // gameSpeed must be nonzero; a value above 200 gives a delay of 0, and the counter then never
	 // matches.
	 frameDelay=200/ImageUtil.gameSpeed;
	 frameCounter++;
     
	 if(frameCounter==frameDelay){
		 runSprite.nextFrame();
		 frameCounter=0;
	 }
     // hop one lane to the left
     if(state==stateHopLeft){
            jumpSprite.setTransform(Sprite.TRANS_NONE);
	   		// With jumpDuration 7 the hop takes 4 ticks, from stateTimer 0 to 3, and ends on the
	   		// next tick.
	   		if(stateTimer>jumpDuration/2){
	   		    if(stateTimer>0){
	   			   stateTimer=0;
	   			   state = stateRunning;
	   			   // The lane index changes only when the hop ends; baseX follows it by one lane
	   			   // width.
	   			   lane--;
	   			   toggleSprite();
                   baseX -= stepSize;
	   		    }
	   		}
	   		else{
                // Each tick moves twice stepSize/jumpDuration minus a twentieth of the sprite
                // width; the sprite is not snapped back to baseX afterwards.
                posX -= (stepSize / jumpDuration << 1) - runSprite.getWidth() / 20 ;
	   			stateTimer++;
	   			// With jumpDuration 7 the sprite rises for 2 ticks and falls for 2, so the net
	   			// vertical change is zero.
	   			if(stateTimer<=jumpDuration/3){
	   				posY-=jumpSprite.getWidth()/5;
	   			}
	   			else{
	   				posY+=jumpSprite.getWidth()/5;
	   			}
	   		}
     }
     // hop one lane to the right
     else if(state==stateHopRight){
            // The jump image is mirrored for rightward hops and left unmirrored for leftward ones.
            jumpSprite.setTransform(Sprite.TRANS_MIRROR);
            if(stateTimer>jumpDuration/2){
                if(stateTimer>0){
                    stateTimer=0;
                    state=stateRunning;
                    lane++;
                    toggleSprite();
                    baseX+=stepSize;
                }
            }
            else{
                posX += (stepSize / jumpDuration << 1)- runSprite.getWidth()/20;
                stateTimer++;
                if(stateTimer<=jumpDuration/3){
                    posY-=jumpSprite.getWidth()/5;
                }
                else{
                    posY+=jumpSprite.getWidth()/5;
                }
            }
     }
     // running: rise until the runner stands on the ground
     else if(state==stateRunning){
            // The runner starts at the screen bottom and climbs riseStep per tick until its feet
            // are level with the top of the ground.
            if((posY+runSprite.getHeight()) > (ImageUtil.screenHeight-
            game.world.groundImage.getHeight()))
            { posY -= riseStep;
               if(posY == ImageUtil.screenWidth/2){
                  riseStep = runSprite.getHeight()/5;
               }
            }
     }
     // hop in place
     else if(state==stateHopInPlace){
         	// The in-place hop lasts jumpDuration*2+4 ticks, 18 with the default; it rises through
         	// tick 9 and falls for the rest.
         	if(stateTimer<jumpDuration *2+4){
         	   stateTimer++;
         	   if(stateTimer<=jumpDuration +2){
	               posY-=jumpSprite.getWidth()/5;
	            }
	            else{
	               posY+=jumpSprite.getWidth()/5;
	            }
         	}else{
         		if(stateTimer>0){
         		    stateTimer=0;
         		    state=stateRunning;
                    // Ending this hop moves baseX one lane left but leaves the lane index unchanged.
                    baseX-=stepSize;
                } 
         	}
     }
 }
 
 
 /**
  * private method to toggle between game sprites.
  */
 private void toggleSprite(){
      if(runSpriteActive){
          runSprite.setVisible(true);
          jumpSprite.setVisible(false);
          runSpriteActive = false;
      }
      else{
          runSprite.setVisible(false);
          jumpSprite.setVisible(true);
          runSpriteActive = true;
      }
  }
}
