package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws one item at a fixed x position; create must run before paint.
 */
public final class ItemSprite
{   private GameScreen game;
    public Sprite itemSprite;
    private int xPos;
    public static int coinCounter;
    
    public ItemSprite(int xPos,GameScreen game){
       this.game=game;
       this.xPos=xPos;
       
       
    }
    
    public final void create()
    {
      // The frame size is the sheet size divided by the grid, so the sheet must divide evenly into
      // sparkleColumns by sparkleRows.
      itemSprite = new Sprite(game.world.sparkleImage
      ,game.world.sparkleImage.getWidth()/game.world.sparkleColumns
      ,game.world.sparkleImage.getHeight()/game.world.sparkleRows);
      
    }
    
    public final void release()
    {
       // This clears the shared item image in the world, so any other item created later would
       // fail.
       game.world.sparkleImage=null;
       itemSprite=null;
    }
    
    public final void paint(Graphics g,int height){
       itemSprite.setPosition(xPos,height);
       itemSprite.paint(g);
    }
}
