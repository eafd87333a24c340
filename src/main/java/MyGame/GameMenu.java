/*
 * Draws and drives an in-game overlay menu made of a column of side rows, a label button that
 * slides in from the right edge, and an advertisement banner. Selection is one index from 0 to
 * itemCount, changed by keys or taps. Index itemCount is a third choice with no side row: every
 * row is dimmed and the banner is centred. Each change of selection parks selectorX off screen to
 * the right, and repeated slide calls move it left into place. activate then restarts through the
 * game screen, returns to the main menu or opens the advertisement.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

import unnamed.ImageHolder;

public final class GameMenu{
	
   private midMain midlet;
   private GameScreen owner;
   /**
    * Ranges from 0 to itemCount inclusive; it indexes labels directly and buttonImages after
    * adding one.
    */
   private int selected   = 0;
   private int itemCount  = 2;
   private int selectorX  = 0;
   private static String[] labels = { "RESTART", "EXIT","MORE FUN" };

   
   public GameMenu(GameScreen owner){
       this.owner = owner;
       midlet     = owner.midlet;
   }
   
   
   public final void resetSelection(){
       selected = 0;
       // A centre at screenWidth plus half the button width puts the button's left edge exactly on
       // the right screen edge, so slide can bring it in from there.
       selectorX = ImageUtil.screenWidth + owner.menuImages.buttonImages[0].getWidth()/2;
   }

   
   protected final void paintMenu(Graphics g){
   	g.drawImage(ImageUtil.fadeImage,ImageUtil.screenWidth/2,ImageUtil.screenHeight/2, Graphics.VCENTER |Graphics.HCENTER);
       int y = 0;

       g.setColor(0xFFFFFF);
       // Rows are stacked around the screen's vertical centre. With itemCount 2, a row height of
       // 40 and screenHeight 320, the first row starts at 160 - 40 = 120 and the second at 160.
       y = ((itemCount/2))*owner.menuImages.sideImages[0].getHeight();
       
       if(itemCount%2 !=0) 
            y += owner.menuImages.sideImages[0].getHeight()/2;
       
       y = ImageUtil.screenHeight/2 - y;
       
       for(int i=0;i<itemCount;i++)
       {  g.drawImage(owner.menuImages.sideImages[i+1],0,y,Graphics.TOP|Graphics.LEFT);
          if(selected != i)
             g.drawImage(owner.menuImages.dimImage,0,y,Graphics.TOP|Graphics.LEFT);
                     
          y+=owner.menuImages.sideImages[0].getHeight();
       }
        // When the third choice is selected, no item button is drawn below the label button.
        if(selected != itemCount)
             g.drawImage
             (owner.menuImages.buttonImages[selected+1]
             ,selectorX
             ,2*ImageUtil.margin+ImageUtil.buttonImage.getHeight()
             ,Graphics.TOP|Graphics.HCENTER);
             
       g.drawImage(ImageUtil.buttonImage,selectorX,2*ImageUtil.margin
       ,Graphics.TOP|Graphics.HCENTER);
       
       g.setColor(0x000000);
       g.setFont(ImageUtil.buttonFont);
       // The label is centred on selectorX by subtracting half its width, and centred vertically
       // inside the button.
       g.drawString(labels[selected]
       ,selectorX-ImageUtil.buttonFont.stringWidth(labels[selected])/2
       ,2*ImageUtil.margin+ImageUtil.buttonImage.getHeight()/2
       -ImageUtil.buttonFont.getHeight()/2
       ,Graphics.TOP|Graphics.LEFT);
    
    
    // A loaded ImageHolder.adImage is drawn instead of the bundled adsImage. Either one sits right
    // of the side column, at the top normally or vertically centred while the third choice is
    // selected.
    if(ImageHolder.adImage!=null){
    	if(selected != itemCount)
    	{
    	 g.drawImage(ImageHolder.adImage,owner.menuImages.sideImages[0].getWidth(),0
    	 ,Graphics.TOP|Graphics.LEFT);
    	}
    	else
    	{
    	 g.drawImage(ImageHolder.adImage,owner.menuImages.sideImages[0].getWidth(),ImageUtil.screenHeight/2
    	 ,Graphics.VCENTER|Graphics.LEFT);
    	}
    	
    }else{
    	if(selected != itemCount)
    	{
    	 g.drawImage(ImageUtil.adsImage,owner.menuImages.sideImages[0].getWidth(),0
    	 ,Graphics.TOP|Graphics.LEFT);
    	}
    	else
    	{
    	 g.drawImage(ImageUtil.adsImage,owner.menuImages.sideImages[0].getWidth(),ImageUtil.screenHeight/2
    	 ,Graphics.VCENTER|Graphics.LEFT);
    	}
    }
       
  }

  
  // device key codes: -1 up, -2 down, -5 select; the others are ignored
  public final void onKey(int keyCode){
       switch(keyCode){ 
           case -7: break;
           case -6: break;
         
           case -5:       
               activate();
               break;

           case -4: break;
           case -3: break;

           // Down walks 0, 1, 2 and wraps from itemCount to 0; up walks the other way and wraps
           // from 0 to itemCount.
           case -2:  moveSelection(itemCount, 0, 1); break;

           case -1:    
           moveSelection(0, itemCount, -1); 
           break;
      }
    }

    
    private void activate(){
        switch (selected){
        case 0: 
            owner.changeState(GameScreen.restartState);
          
            break;
            case 1: 
            owner.midlet.Display(0,LevelScreen.stateMainMenu);
            break;
              
          case 2: midlet.Advertisement();
                  break;
        }

    }

    protected final void onPointer(int x,int y){
       int itemY = 0;
       
       // Repeats paintMenu's row layout so that hit rows match drawn rows.
       itemY = itemCount/2*owner.menuImages.sideImages[0].getHeight();
       
       if(itemCount%2!=0) 
            itemY+=owner.menuImages.sideImages[0].getHeight()/2;
            
       itemY = ImageUtil.screenHeight/2 - itemY;
       
       for(int i=0;i<itemCount;i++)
       {
           if((x<owner.menuImages.sideImages[0].getWidth()) 
           && (itemY < y) 
           &&((itemY+owner.menuImages.sideImages[0].getHeight()) > y) )
           {
                // A tap on a row selects it and restarts the slide but does not return, so the
                // same tap is still tested against the button and banner areas.
                selected   = i;
                selectorX  = ImageUtil.screenWidth + owner.menuImages.buttonImages[0].getWidth()/2;
           }

            itemY+=owner.menuImages.sideImages[0].getHeight();
        }
        
        // The button hit box is one button image wide around selectorX and one button image tall,
        // centred on the screen's vertical middle.
        if (x > (selectorX - owner.menuImages.buttonImages[0].getWidth()/2)
       && x < (selectorX + owner.menuImages.buttonImages[0].getWidth()/2) 
       && y > ((ImageUtil.screenHeight - owner.menuImages.buttonImages[0].getHeight())/2)
       && y < ((ImageUtil.screenHeight + owner.menuImages.buttonImages[0].getHeight())/2))
        {
            activate();
            return;
        }
    
       
    
       if(ImageHolder.adImage!=null)
    	{
    		// A tap right of the side column and above the banner's bottom edge opens the
    		// advertisement.
    		if(x > owner.menuImages.sideImages[0].getWidth()&&y < ImageHolder.adImage.getHeight()){
    			midlet.Advertisement();
       	}
    	}
       else
       {
       	 if(x > owner.menuImages.sideImages[0].getWidth()&&y < ImageUtil.adsImage.getHeight()){
    		  midlet.Advertisement();
      	 }
       }
    }  
    
    
    /**
     * Wraps to minVal when selected equals maxVal and otherwise adds toAdd; every call also parks
     * the button off screen again.
     */
    private void moveSelection(int maxVal, int minVal, int toAdd){
       if(selected == maxVal)
        {
            selected = minVal;
        }
        else
            selected +=toAdd;
    
        selectorX = ImageUtil.screenWidth + owner.menuImages.buttonImages[0].getWidth()/2;
    }

    
    public final void slide(){
		// Stops at the first position at or below the middle of the area right of the side column.
		// With screenWidth 240 and a 60-wide column the target is 150, approached in steps of
		// (int)4.8 = 4.
		if(selectorX>owner.menuImages.sideImages[0].getWidth()+(ImageUtil.screenWidth-owner.menuImages.sideImages[0].getWidth())/2){
			selectorX-=(int)(ImageUtil.screenWidth*0.02);
      }
    }

}
