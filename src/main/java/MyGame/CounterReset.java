/*
 * Both reset and clear put LevelScreen's shared static selectedIndex back to 0.
 */
package MyGame;

public final class CounterReset
{   LevelScreen parent;
    
    public CounterReset(LevelScreen parent){
       this.parent=parent;
    }
    
    public final void reset(){
       LevelScreen.selectedIndex=0;
    }
    
    public final void clear(){
       LevelScreen.selectedIndex=0;
    }
}
