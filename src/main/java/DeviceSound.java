import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Static-only sound player. load always replaces the single shared player, and lastsfx holds the
 * one most recently started.
 */
public class DeviceSound
{

    public static Player lastsfx;
    public static int LastSound;
    public static int musicwanted;
    public static int qed;
    public static int qedloop;

    //
    // note that resource numbering starts with 1 not 0;
    //
    public static final int NUM_EXTRA_SFX = 18;

    private static Player player=null;			// current player

    public static final int TYPE_MIDI = 0;			// MIDI format;

    private static byte[][] soundArray = null;

    static
    {
		lastsfx = null;
		LastSound = 0;
		musicwanted = 0;
		qed = 0;
		qedloop = 0;
		qednum = -1;
		// Maps sound ids to soundArray slots: 1 to 3 go to slots 1 to 3, and 100 to 114 go to
		// slots 4 to 18, so id 105 plays slot 9. Ids -99 to 0 map to slot 0, which init never
		// fills.
		int gsfa[][] =
			{
			{
				-99, 0
			}
			, {
				-3, 0
			}
			, {
				-2, 0
			}
			, {
				-1, 0
			}
			, {
				0, 0
			}
			
			, {
				1, 1
			}
			, {
				2, 2
			}
			, {
				3, 3
			}
			, {
				100, 4
			}
			, {
				101, 5
			}
			, {
				102, 6
			}
			, {
				103, 7
			}
			, {
				104, 8
			}
			, {
				105, 9
			}, {
				106, 10
			}, {
				107, 11
			}, {
				108, 12
			}, {
				109, 13
			}, {
				110, 14
			}, {
				111, 15
			}, {
				112, 16
			}, 
			{
				113,17
			},
			{
				114,18
			},
		};
		
		SOUNDS = gsfa;
    }
    // Convert a format type to its MIME type;
    public static String SoundFormat(int format)
    {

	switch (format)
	{
	    case 0:
	    return "audio/midi";

	    default:
	    return null;
	}
	
    }

    //
    // map a sound id to its slot in soundArray.
    //
    private static int getMusic(int soundid)
    {
	// Ids missing from SOUNDS also get slot 0.
	int answer = 0;


	// No early exit, so when an id appears twice the later row wins.
	for(int s=0;s<SOUNDS.length;s++)
	{
	    if ( soundid == SOUNDS[s][0])
	    {
                answer = SOUNDS[s][1];
            }
	}
	
	return answer;
    }

    //
    // the last sound id requested
    //
    public static int getLastSound()
    {
	return LastSound;
    }

    public static int getQed()
    {
	return qed;
    }

    //
    // stop and release a player.
    //
    public static final void stopsfx(Player player)
    {
	try
	{
	    player.stop();
	    player.close();
	}
	// the emulator closes a player at the end of its tune, and stop() on it then throws
	// IllegalStateException
	catch (Exception e)
	{
	}
    }


    //
    // load a sound into memory that we can use.
    //
    public static Player load(int soundnum)
    {
            try
            {
                // Slots count from 1 but SOUND_FILES from 0, so slot 1 reads SOUND_FILES[0]. On
                // failure the previous player is returned.
                player = Manager.createPlayer(new ByteArrayInputStream(soundArray[soundnum]), SoundFormat(SOUND_FILES[soundnum - 1][1]));
            }
            catch (Exception e)
            {
            }
        return player;
    }

    //
    // pre-load all the sound resources that the game is going to play.
    //
    public static int init()
    {
        try
        {
                // 19 entries let slots 1 to 18 be used as indexes directly; slot 0 stays null. A
                // failure part way through returns 0 and keeps the slots already loaded.
                soundArray = new byte[19][];
                for(int soundCount = 1 ; soundCount <= 18 ;soundCount++)
                    soundArray[soundCount] = ResourceMaster.getResource(SOUND_FILES[soundCount-1][0]);

            return 1;
        }
        catch (Exception exception)
        {
        }

        return 0;
    } 

    public static int qednum = -1;
    //
    // play a sound, looping it num times when sound is not switched on.
    // If the sound in slot 6 would interrupt a sound still playing,
    // then keep hold of its details to play it in turn when the current
    // sound has ended.
    //
    public static void PlaySound(int soundid, int num)
    {
	LastSound = soundid;
	int sfx = getMusic(soundid);
	// Sounds with no loaded data stop the current sound and play nothing.
	if (soundArray[sfx] == null )
	{
		if (lastsfx != null) stopsfx( lastsfx );
		lastsfx=null;
		return;
	}
	try
	{
	    if(Shell.sInstance.canvas.SoundOnOff == 1)
	    {
		if (lastsfx != null)
		{
		    // Compares array references. Each slot holds its own array, so only slot 6 matches.
		    // While soundtime is positive, slot 6 is queued rather than cutting in.
		    if ( Game_Draw.soundtime > 0 && soundArray[sfx] == soundArray[6])
		    {
			qednum = sfx;
			qedloop = num;
			return;
		    }
		    stopsfx( lastsfx );
		}

		load(sfx);
		player.prefetch();
		player.realize();

		// the sound in slot 6 waits for the current sound to finish
		if ( Game_Draw.soundtime > 0 && soundArray[sfx] == soundArray[6] )
		{
		    player.close();
		    qednum = sfx;
		    qedloop = num;
		    return;
		}

		player.start();
		// Marks a sound as started, so slot 6 waits for it.
		Game_Draw.soundtime = 5;
		lastsfx = player;
	    }
	    else
	    {
		if (lastsfx != null)
		{
		    stopsfx( lastsfx );
		}
		load(sfx);
		qednum = -1;
		qedloop = 0;
		player.prefetch();
		player.realize();
		player.setLoopCount(num);
		player.start();
		lastsfx = player;
	    }
	}
	catch (Exception e)
	{
	}
    }

    //
    // this is called in the main loop to play a sound effect that
    // has been remembered from a sound effect playing while another
    // should have played fully.
    //
    public static void PlayStoredSound()
    {
	// qednum of -1 means nothing is queued. If playback throws, the queue is kept and the sound is
	// tried again on the next call.
	if (qednum == -1) return;
	try
	{
	    if (lastsfx != null) stopsfx( lastsfx );
	    lastsfx = load(qednum);
	    lastsfx.setLoopCount(qedloop);
	    lastsfx.start();
	    qednum = -1;
	    qedloop = 0;
	    Game_Draw.soundtime = 5;
	}
	catch (Exception e)
	{
	}
    }
	
	// sound id, sound slot mapping
	public static int SOUNDS[][];	
		
	// resource number and format type
	public static int SOUND_FILES[][] =
	{{0,0},{1,0},{2,0},{3,0},{4,0},{5,0}, 
	 {6,0},{7,0},{8,0},{9,0},{10,0},{11,0},
	 {12,0}, {13,0}, {14,0}, {15,0}, {16,0}, {17,0}};
}
