/*
 * Wraps five MMAPI players built from bundled WAV resources and chosen by index: 1 music, 2
 * goodie, 3 enemy hit, 4 skate hit, 5 train hit. Any other index does nothing. The constructor
 * creates and prefetches every player so that later starts need no loading, and it sets the music
 * to loop without end. play starts a sound only while ImageUtil.soundEnabled is true, while stop
 * always acts. Media errors in each call are swallowed.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer
{  //creating player and variable for sounds
	
   
   private Player music,goodie,enemyHit,skateHit,trainHit;

   public SoundPlayer(midMain midlet){
      //initialize and prefetch all sounds and set play back

       try {
         music = Manager.createPlayer(getClass().getResourceAsStream("/music.wav"),"audio/x-wav");
         goodie = Manager.createPlayer(getClass().getResourceAsStream("/goodie.wav"),"audio/x-wav");
         enemyHit = Manager.createPlayer(getClass().getResourceAsStream("/enemyhit.wav"),"audio/x-wav");
         skateHit = Manager.createPlayer(getClass().getResourceAsStream("/skatehit.wav"),"audio/x-wav");
         trainHit = Manager.createPlayer(getClass().getResourceAsStream("/trainhit.wav"),"audio/x-wav");
         }catch(IOException io){
         }catch(MediaException me){
         }
        try {
            // Prefetching acquires resources up front, which shortens the delay of the first
            // start.
            music.prefetch();
            enemyHit.prefetch();
            goodie.prefetch();
            skateHit.prefetch();
            trainHit.prefetch();
         }catch(MediaException me){
         }
         
         // A loop count of -1 repeats the music indefinitely; it is set here, before any start, as
         // the player requires.
         music.setLoopCount(-1);

   }
   
   public final void play(int index){
      // Turning sound off blocks only new starts; a sound already playing continues until stop is
      // called for its index.
      if(ImageUtil.soundEnabled){
		switch(index){
			case 1:
		      try{
		         //play back music
		         music.start(); 
		      }
		      catch(MediaException me)
		      {
		
		      }
		      break;
         
   	    	case 3:
		       try
		       {
		          enemyHit.start(); 
		       }
		      catch(MediaException me)
		      {
		
		      }
         	break;
			case 2:
		       try
		       {
		          goodie.start(); 
		       }
		      catch(MediaException me)
		      {
		
		      }
         	break;
			case 4:
		       try
		       {
		          skateHit.start(); 
		       }
		      catch(MediaException me)
		      {
		
		      }
         	break;
			case 5:
		       try
		       {
		          trainHit.start(); 
		       }
		      catch(MediaException me)
		      {
		
		      }
         	break;
         }
      }
   }
   
   public final void stop(int index){
   	switch(index){
			case 1:
		      try{  
		         //stop playing sound
		         music.stop();
		  
		      }
		      catch(MediaException me)
		      {
		
		      }
		      break;
         
	    	case 3:
		       try
		       {
		          enemyHit.stop(); 
		       }
		      catch(MediaException me)
		      {
		
		      }
         	break;
			case 2:
		       try
		       {
		          goodie.stop(); 
		       }
		      catch(MediaException me)
		      {
		
		      }
         	break;
			case 4:
		       try
		       {
		          skateHit.stop(); 
		       }
		      catch(MediaException me)
		      {
		
		      }
         	break;
			case 5:
		       try
		       {
		          trainHit.stop(); 
		       }
		      catch(MediaException me)
		      {
		
		      }
         	break;	
         }         
   }

}
