package MyGame;

public final class LevelProgress
{  public static int levelCount=2,currentLevel=0;
   /**
    * locks holds 1 for unlocked and 0 for locked, and is persisted as the strings "1" and "0".
    */
   public static int[] locks=new int[levelCount];
   public static int defaultLevelsUnlocked=3;
    
   public static void unlockNext(int level){
      // The last level has no successor, so unlocking past the end is ignored.
      if((level+1)<levelCount){
    	     locks[level+1]=1;
    	     RecordStore.save("level_lock"+(level+1),"1");
    	  }
   }

   public static void setCurrentLevel(int level){
    	  currentLevel=level;
   }
   
   
   public static void loadLocks() {
      for(int i=0;i<levelCount;i++) 
        {  String recordName="level_lock"+i;
         
           String lockStatus=RecordStore.load(recordName).trim();
           
           // Level 0 is always unlocked, whatever the stored value says.
           if(i==0){
               locks[i]=1;
           }else{
              if(lockStatus.equals("1")){
                 try {
           		 locks[i]=1;
                 }catch(Exception e){

                 }
              }else{
           	  locks[i]=0;
              }
           }    
        }
   }

}
