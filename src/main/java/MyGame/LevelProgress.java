/*
 * Keeps per-level unlock flags in memory and mirrors them to records named level_lock plus the
 * level index.
 */
package MyGame;

public final class LevelProgress
{  public static int maxLevels=2,currentLevel=0;
   /**
    * levelUnlocked holds 1 for unlocked and 0 for locked, and is persisted as the strings "1" and "0".
    */
   public static int[] levelUnlocked=new int[maxLevels];
   public static int defaultLevelsUnlocked=3;
    
   public static void unlockNext(int level){
      // The last level is skipped: with maxLevels 2, unlockNext(1) does nothing.
      if((level+1)<maxLevels){
    	     levelUnlocked[level+1]=1;
    	     RecordStore.save("level_lock"+(level+1),"1");
    	  }
   }

   public static void setCurrentLevel(int level){
    	  currentLevel=level;
   }
   
   
   public static void resetLevelLocks() {
      for(int i=0;i<maxLevels;i++) 
        {  String recordName="level_lock"+i;
         
           String lockStatus=RecordStore.load(recordName).trim();
           
           // Level 0 is always unlocked whatever its record holds; other levels unlock only when
           // the stored text is "1".
           if(i==0){
               levelUnlocked[i]=1;
           }else{
              if(lockStatus.equals("1")){
                 try {
           		 levelUnlocked[i]=1;
                 }catch(Exception e){

                 }
              }else{
           	  levelUnlocked[i]=0;
              }
           }    
        }
   }

}
