/*
 * Holds the program's shared static state: screen size, margin, speed, sound and effects switches,
 * fonts and common images. It also offers a random-number helper and an image scaler. loadImages
 * reads screenWidth, screenHeight and margin, so these must be set before it runs, and it passes
 * every loaded image through scaleImage. scaleImage builds a new image of the requested size,
 * blending up to four nearest source pixels for each output pixel.
 */
package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageUtil
{   public static Image buttonImage;
    public static Image backImage;
    public static Image fadeImage;
    public static Image adsImage;
    public static boolean soundEnabled=true;
    public static boolean effectsEnabled=true;
    /**
     * Sets the side length of backImage and the height of adsImage; GameMenu also uses it to place
     * the label button.
     */
    public static int margin;
    /**
     * Used as a divisor (200 / gameSpeed) for animation delays, so it must not be zero; ScoreBoard
     * lowers it by 10 at a time.
     */
    public static int gameSpeed;
    // rotationKept is true while the screen keeps the size measured at start; displayMode is
    // gameMode while the game canvas is current and 0 while the menu canvas is.
    public static boolean rotationKept=true;
    public static int displayMode=0;
    public static int gameMode=1;
    // For fonts
    public static Font smallFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    public static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_ITALIC,Font.SIZE_MEDIUM);
    public static Font largeFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE);
    public static Font mediumFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    public static Font buttonFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
    public static Font tinyFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    static { Font.getFont(Font.FACE_SYSTEM,Font.STYLE_UNDERLINED,Font.SIZE_SMALL); }
    
    public static int screenWidth=0;
    public static int screenHeight=0;
    
    /**
     * The digit sheet is a 10 by 1 grid with one frame per cell.
     */
    private static int digitColumns=10;
    private static int digitRows=1;
   
   public static int choiceCount=2;
   public static int choiceFirst=0;
   public static int choiceSecond=1;
   public static int choiceThird=2;
   
    /**
     * Flips soundEnabled; SoundPlayer.play checks it before starting any sound.
     */
    public static void toggleSound(){
         if(soundEnabled){
             soundEnabled=false;
         }else{
             soundEnabled=true;
         }
    }
    
    private static Random random=new Random();
    
    /**
     * Returns a value from min up to max minus 1. max must exceed min, or the modulo divides by
     * zero. One generator serves every call.
     */
    public static int randomInRange(int min,int max) {
      // The remainder lies between -(range-1) and range-1, and negating the negatives folds it
      // into 0..range-1. Example with min 3 and max 7: nextInt -10 gives -10 % 4 = -2, which
      // becomes 2 and is returned as 5.
      int value=random.nextInt() %(max-min);
        if (value<0)
        value=-value;
        value+=min;
        return value;
    }
    
    public static void loadImages(){
        Image numbers=null;     
        try{
            // The shorter screen side sets the digit cell size at 5% of it. A 240 by 320 portrait
            // screen gives 12-pixel cells and a 120 by 12 sheet.
            if(screenWidth<screenHeight){  
                numbers=scaleImage(Image.createImage("/reusable/numbers.png")
          	    ,(int)(screenWidth*0.05)*digitColumns,(int)(screenWidth*0.05)*digitRows);
          	    // Wide enough for twelve D characters plus two more as padding, and 1.5 font
          	    // heights tall, in the small bold button font.
          	    buttonImage=scaleImage(Image.createImage("/reusable/button.png")
          	    ,buttonFont.stringWidth("DDDDDDDDDDDD")+2*buttonFont.stringWidth("D")
          	    ,(int)(1.5*buttonFont.getHeight()));
    		    backImage=scaleImage(Image.createImage("/reusable/back.png"),margin,margin);
           }else{      
              numbers=scaleImage(Image.createImage("/reusable/numbers.png")
      	   ,(int)(screenHeight*0.05)*digitColumns,(int)(screenHeight*0.05)*digitRows);
    	   buttonImage=scaleImage(Image.createImage("/reusable/button.png")
    	   ,buttonFont.stringWidth("DDDDDDDDDDDD")+2*buttonFont.stringWidth("D")
    	   ,(int)(1.5*buttonFont.getHeight()));
    	   backImage=scaleImage(Image.createImage("/reusable/back.png"),margin,margin);
     	  }
    	    adsImage=scaleImage
    	    (Image.createImage("/reusable/ads.png"),screenWidth-2*ImageUtil.margin,ImageUtil.margin);
    	    fadeImage=scaleImage(Image.createImage("/page2/fade.png"),screenWidth,screenHeight);
    	    new Sprite
    	    (numbers,numbers.getWidth()/digitColumns,numbers.getHeight()/digitRows);
        }catch(IOException io){
             // A load failure returns at once and leaves each image not yet assigned at its
             // previous value.
             return;
        }
    }
    
    public static Image scaleImage(Image src, int w2, int h2)
	{
	    //get RGB data from loaded image
	    int[] srcImage = new int[src.getHeight()*src.getWidth()];
	    src.getRGB(srcImage, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
	    
	    int[] destImage = new int[w2*h2];
	    
	    //get subdivision boundary values, in 1/16 pixel steps
	    int w1 = src.getWidth();
	    // For each destination column, xSourcePos holds the source x of that column's centre in
	    // 1/16 pixel units.
	    int[] xSourcePos = new int[w2];
	    int xSourcePosMax = (w1-1)<<4;
	    
	    for(int i=0; i<w2; i++)
	    {
	    	// This equals 16 * ((i + 0.5) * w1 / w2 - 0.5). Shrinking 100 columns to 50, column 0
	    	// gives 800/50 - 8 = 8, half way between source columns 0 and 1.
	    	xSourcePos[i] = ((((i<<1)+1)*w1)<<3)/w2 - 8;
	    	
	    	// Clamped to 0..(w1-1)*16 so both neighbours stay inside the source. Enlarging 2
	    	// columns to 8, column 0 gives 16/8 - 8 = -6, which is clamped to 0.
	    	if (xSourcePos[i] < 0)
	    	{
	    		xSourcePos[i] = 0;
	    	}
	    	else if (xSourcePos[i] > xSourcePosMax)
	    	{
	    		xSourcePos[i] = xSourcePosMax;
	    	}
	    }
	    
	    int h1 = src.getHeight();
	    int[] ySourcePos = new int[h2];
	    int ySourcePosMax = (h1-1)<<4;
	    
	    for(int j=0; j<h2; j++)
	    {
	    	ySourcePos[j] = ((((j<<1)+1)*h1)<<3)/h2 - 8;
	    	
	    	if (ySourcePos[j] < 0)
	    	{
	    		ySourcePos[j] = 0;
	    	}
	    	else if (ySourcePos[j] > ySourcePosMax)
	    	{
	    		ySourcePos[j] = ySourcePosMax;
	    	}
	    }
	    
	    //source columns/rows of the two neighbours and their weights
	    int[] xRef = new int[2];
	    int[] yRef = new int[2];
	    int[] xCoeffs = new int[2];
	    int[] yCoeffs = new int[2];
	    
	    for(int y=0; y<h2; y++)
	    {
	    	yRef[0] = ySourcePos[y]>>>4; //whole part
	    	yCoeffs[1] = ySourcePos[y]&15; //frac part
	    	yCoeffs[0] = 16 - yCoeffs[1];
	    	// With a zero fraction the second neighbour is the same row and gets weight 0. This
	    	// also keeps a row clamped to the last one from reading past the end.
	    	yRef[1] = (yCoeffs[1] == 0) ? yRef[0] : yRef[0]+1;
	    	
	    	for(int x=0; x<w2; x++)
	    	{
	    		xRef[0] = xSourcePos[x]>>>4; //whole part
	    		xCoeffs[1] = xSourcePos[x]&15; //frac part
	    		xCoeffs[0] = 16 - xCoeffs[1];
	    		xRef[1] = (xCoeffs[1] == 0) ? xRef[0] : xRef[0]+1;
	    		
	    		int coeffsSum=0;
	    		int subAvgAlpha=0;
	    		int alpha=0;
	    		int subAvgRed=0;
	    		int subAvgGreen=0;
	    		int subAvgBlue=0;
	    		
	    		for(int v=0; v<2; v++)
	    			for(int u=0; u<2; u++)
	    			{
	    				// neighbours with a zero weight are skipped
	    				if (yCoeffs[v] != 0 && xCoeffs[u] != 0)
	    				{
	    					// Each weight is the product of two factors from 0 to 16, so the
	    					// weights sum to 256 when all four neighbours count.
	    					int coeff = xCoeffs[u] * yCoeffs[v];
	    					coeffsSum += coeff;
	    					
	    					int pxl = srcImage[xRef[u] + yRef[v]*src.getWidth()];
	    					int pxlAlpha = pxl >>> 24;
	    					
	    					// Colours are weighted by alpha as well as by distance, so transparent
	    					// neighbours add to coeffsSum but add no colour.
	    					if (pxlAlpha != 0)
	    					{
	    						int weight = pxlAlpha * coeff;
	    						subAvgAlpha += weight;
	    						
	    						int red   = (pxl >>> 16) & 0xFF;
	    						int green = (pxl >>> 8) & 0xFF;
	    						int blue  = pxl & 0xFF;
	    						
	    						subAvgRed   += weight * red;
	    						subAvgGreen += weight * green;
	    						subAvgBlue  += weight * blue;
	    					}
	    				}
	    			}
	    		
	    		//fully transparent neighbours give a transparent black pixel
	    		if (subAvgAlpha > 0)
	    		{
	    			// Alpha is the distance-weighted average, and colours are divided by the
	    			// alpha-weighted total. Example: two neighbours of weight 128, one opaque red
	    			// and one transparent, give alpha 255*128/256 = 127 and red 255.
	    			alpha = subAvgAlpha / coeffsSum;
	    			subAvgRed /= subAvgAlpha;
	    			subAvgGreen /= subAvgAlpha;
	    			subAvgBlue /= subAvgAlpha;
	    		}
	    		
	    		// Reassembled as ARGB; createRGBImage below keeps the alpha because its
	    		// processAlpha argument is true.
	    		destImage[x + (y * w2)] = (alpha << 24) | (subAvgRed << 16) |
	    			(subAvgGreen << 8) | subAvgBlue;
	    	}
	    }
	    
	    //convert RGB data to Image
	    return Image.createRGBImage(destImage, w2, h2, true);
	}

}
