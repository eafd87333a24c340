/*
 * Keeps the run's time score and the coin count, draws both in bars at the top of the screen with
 * an animated coin icon, and saves both through RecordStore. load builds the images and must run
 * before reset, which reads their sizes. tick adds one to the score on each call. addCoin uses the
 * coin total to drive level unlocking, the bonus and the speed-ups.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScoreBoard
{
    private GameScreen game;
    private static int score;
    private static int highScore;
    private Image scoreBar;
    public static int coinCount;
    private Sprite coinSprite;
    private int rows=1,columns=8,timer,coinY,frameCounter=0,frameDelay;
    private int[] goodieFrames={0,1,2,3,4,5,6,7,6,5,4,3,2,1,0};
    private Image coinBar;
    public static int baseSpeed=60;
    private static int speedThreshold=20;
    
    
    public ScoreBoard(GameScreen game){
       this.game=game;
    }
   
    // Loads the score and coin bars and the coin sprite
    public final void load(){
       try
       {
		// The score bar is eight medium digits wide and 1.5 font heights tall.
		scoreBar=ImageUtil.scaleImage(Image.createImage("/reusable/button.png"),ImageUtil.mediumFont.stringWidth("10000000"),(int)(ImageUtil.mediumFont.getHeight()*1.5));
       
        }
       catch(IOException io)
       { 
        io.printStackTrace();
       }
       
       Image goodiesImage=null;
       try
       {
            if(ImageUtil.screenHeight<ImageUtil.screenWidth)
            {
    		// The goodies sheet has 8 frames in one row. Each cell is 7.375% of the height in
    		// landscape or 9.5% of the width in portrait, so the shorter side always sets it.
    		goodiesImage=ImageUtil.scaleImage(Image.createImage("/page3/play/goodies.png"),(int)(0.07375*ImageUtil.screenHeight)*columns,(int)(0.07375*ImageUtil.screenHeight)*rows);
	
            }
            else
            {
                goodiesImage=ImageUtil.scaleImage(Image.createImage("/page3/play/goodies.png"),(int)(0.095*ImageUtil.screenWidth)*columns,(int)(0.095*ImageUtil.screenWidth)*rows);
            }
       }
       catch(IOException io)
       { 
        io.printStackTrace();
       }
    	 // If loading the goodies image failed, goodiesImage is null and this line throws.
    	 coinSprite = new Sprite(goodiesImage,goodiesImage.getWidth()/columns,goodiesImage.getHeight()/rows);
    	 try
       {
        // The coin bar is twenty medium spaces wide.
        coinBar=ImageUtil.scaleImage(Image.createImage("/reusable/button.png"),ImageUtil.mediumFont.stringWidth("                    "),(int)(ImageUtil.mediumFont.getHeight()*1.5));
       }
       catch(IOException io)
       { 
        io.printStackTrace();
       }
       
       
    }
    
    public final void reset(){
       // coinCount is reloaded from its saved record, so coins carry over between runs instead of
       // starting at 0.
       loadTimeHighScore();
       loadCoinHighScore();
       // The run's score starts from 0, and a new best is saved once it passes the loaded best time.
       score=0;
       timer=0;
       // Vertically centers the coin icon within the coin bar.
       coinY=coinBar.getHeight()/2-coinSprite.getHeight()/2;
       
       coinSprite.setFrameSequence(goodieFrames);
       frameCounter=0;
       // Computed once per reset; with gameSpeed 60, the coin frame advances every 200/60 = 3
       // ticks.
       frameDelay=200/ImageUtil.gameSpeed;
    }
    
    public final void paint(Graphics g){
    	 g.drawImage(scoreBar,ImageUtil.screenWidth,0,Graphics.TOP|Graphics.RIGHT);
       g.setColor(0,0,0);
       g.setFont(ImageUtil.smallFont);
       // The score is right-aligned to the screen edge. Both bars are 1.5 font heights tall, so
       // the coin bar's height also centres the text in the score bar.
       g.drawString(""+score,ImageUtil.screenWidth,coinBar.getHeight()/2-ImageUtil.smallFont.getHeight()/2,Graphics.TOP|Graphics.RIGHT);
       
    	g.drawImage(coinBar,0,0,Graphics.TOP|Graphics.LEFT);
    	g.drawString("X"+coinCount,coinSprite.getWidth(),coinBar.getHeight()/2-ImageUtil.smallFont.getHeight()/2,Graphics.TOP|Graphics.LEFT);
	 
      coinSprite.setPosition(0,coinY);
    	coinSprite.paint(g);
    }
    
    
   /**
    * Update the score based on time.
    */ 
    public final void tick(){
       // Once the score passes the best, each tick raises the best and saves it again.
       if((++score)>highScore){
      	highScore=score;
        RecordStore.save("highScoreTime",""+highScore);
      }
      
      frameCounter++;
      if(frameCounter==frameDelay){
         coinSprite.nextFrame();
         frameCounter= 0;
      }	
    }
    
    public static void loadTimeHighScore()
    {   String stored;
        if((stored=RecordStore.load("highScoreTime").trim())==null||stored.length()==0)
        {
            highScore=0;
    	}
    	else
    	{
           // Integer.parseInt throws NumberFormatException if the record is not numeric.
           highScore=Integer.parseInt(stored);
    	}     		
    }
    
    
    /**
     * Adds coin.
     */
    public final void addCoin(int value)
    {    
      coinCount++;
      RecordStore.save("highScoreCoin",""+coinCount);
	 // Every 10000th coin unlocks the next level, stops the music and switches the game to its
	 // level-unlocked state.
	 if(coinCount%10000==0){
		LevelProgress.unlockNext(LevelProgress.currentLevel);
		game.midlet.sound.stop(1);
		GameScreen.state=GameScreen.levelUnlockedState;
     }
     
     // From 50 coins on, each coin sets bonusActive while the world offers a bonus.
     if(coinCount>=50&&game.world.bonusAvailable){
     	game.world.bonusActive=true;
      }
      
      // Every 100th coin calls speedUp.
      if(coinCount%100==0){
			speedUp();
      }
    }
    
    
    /**
     * Loads the saved coin high score.
     */
    public static void loadCoinHighScore(){
       String stored;
       if((stored=RecordStore.load("highScoreCoin").trim())==null||stored.length()==0)
       {
      	coinCount=0;
    	}
   	else
    	{
           coinCount=Integer.parseInt(stored);
    	}
  	}
    
  public static void speedUp() {
      // gameSpeed drops by 10 while it is at least 20: from 60 it goes 50, 40, 30, 20, 10 and then
      // stays at 10.
      if (ImageUtil.gameSpeed >= speedThreshold) {
          ImageUtil.gameSpeed -= 10;
      }
  }
  
  
}
