/*
 * Runs a fixed-point arcade game on a MIDP Canvas as a frame-driven mode machine. On each paint
 * call, LoopMode switches to LoopModeWanted when the two differ, loading or dropping images for
 * the new mode. The matching Process method then runs input and game logic, and the matching Draw
 * method renders into an off-screen buffer that is copied to the screen in one step. Key callbacks
 * only set key_* flags, which the Process methods read on the next paint and often clear. Level
 * items live in the parallel enemy* slot arrays: LoadMap fills them from map.bin, ProcessGame and
 * testcollision advance them, and DrawGame draws them in a 128-unit space scaled to the screen.
 * Settings, act states and scores share the highscores array, which Crunch, SaveGame, LoadGame and
 * DeCrunch move to and from a record store.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

// Shared state, key bindings, sound and level constants, and sprite, image and
// enemy data fields of the game.
public class Game_Draw extends Device
{
	
	/**
	 * Set to the instance by the constructor, so the static doRepaint can reach the canvas and
	 * force a repaint from code that holds no reference.
	 */
	public static Game_Draw frame;
	/** This graphics context will be drawn to the screen on the next repaint */
	Graphics g_in;
	/** Image used to buffer the drawings */
	DeviceImage ibuff = new DeviceImage();
	/** Graphics context referred to by the world to draw itself */
	Graphics gbuff;
	public static final int PLATFORM_TRANS_X_MAGNITUDE = 0; // no platform slide
	static final int LEVELNAMEOFFSET = 236;
	/**
	 * Sizes the enemy slot arrays. Several loops (addsprite, InitRoom, testringonlycollision) and
	 * the tractor start write the literal 354 instead, so the two must be changed together.
	 */
	static final int MAXSPRITES = 354;

	/**
	 * Values held by LoopMode and LoopModeWanted. paint dispatches on them, and menu[] is indexed
	 * by the same numbers, so menu needs more entries than the highest value (NOKIA_DEMO, 33).
	 */
	static final int GAME=1;
	static final int MAINMENU=2;
	static final int LANG=3;		// Select Language
	static final int HIGHSCORES=4;
	static final int ZONESELECT=5;
	static final int LEVELFAILED=6;
	static final int INTERRUPTED=7;	// Interruption (phone call etc)
	static final int EXITCONFIRM=8;
	static final int READY = 9;
	static final int SPLASH1 = 10;
	static final int SPLASH2 = 11;
	static final int SPLASH3 = 12;
	static final int PAUSESCREEN = 13;
	static final int LEVELDONE = 14;
	static final int OPTIONS = 15;
	static final int INFO = 16;
	static final int SOUNDMENU = 17;
    static final int SPLASH2B = 19;
    static final int FIN = 20;
    static final int DELRECORDS = 21;

	/**
	 * CUTSCENEEXIT is never a wanted mode. ProcessCutscene, ProcessFin and the cutscene softkey
	 * write it straight into LoopMode, so the next mode change sees it and frees the three
	 * cutscene pictures before loading anything else.
	 */
	static final int CUTSCENE = 22;
	static final int CUTSCENEEXIT = 23;

	static final int RESULTS = 24;

	static final int CONFIRMMAIN = 26;
	static final int UPSELL = 27;
	static final int LAUNCH = 28;
	static final int BRAND_ROTATION = 29;
	static final int DEMO_START = 31;
	static final int    DEMO_END = 32;
	static final int    NOKIA_DEMO       = 33;
	
	
	/**
	 * Cursor position for each mode, indexed by the mode constants above. DoMenu moves and wraps
	 * the entry it is given and returns it in res on Fire; entries are bytes, so a menu cannot
	 * exceed 127 items.
	 */
	public byte menu[]=new byte[34];
	
	/**
	 * Input flags. processkey writes 1 on press and 0 on release, from both raw key codes and game
	 * actions. Process methods read them on the next paint and often zero one to consume a press,
	 * and clearkeys zeroes most of them on every mode change.
	 */
	public int key_up=0;
	public int key_down=0;
	public int key_left=0;
	public int key_right=0;
	public int key_fire=0;
	public int key_exit=0;
	public int key_func1=0;
	public int key_func2=0;
	public int key_back=0;

	public int key_star=0;
	public int key_hash=0;
	public int key_1=0;
	public int key_2=0;
	public int key_3=0;
	public int key_others=0;
	
	/**
	 * Cleared when a super jump is started with key 1 or 3 and set again by keyReleased for either
	 * key. A key that also steers therefore cannot start a second super jump until it has been let
	 * go.
	 */
	public boolean KEY_RELEASED=true;
	/**
	 * DoMenu's repeat state. It is 0 after any key release and 1 right after the first move, which
	 * also sets a 5-frame delay. It then becomes -1, so further moves while the key is still held
	 * happen every frame with no new delay.
	 */
	int lastpressed=0;
	int keypressed=0;
	//Main game control mode
	public int LoopMode=0;
	/**
	 * Set once menu or level images are loaded. A mode change between two menus, or between two
	 * level screens, then keeps the images instead of loading them again.
	 */
	public boolean PreviousMenu=false;
	public boolean PreviousLevel=false;
	public int PreviousZone=0;
	/**
	 * The mode paint should switch to; setting it is how any method requests a change of screen.
	 * It starts at LANG, which also makes paint blank the first 30 frames.
	 */
	public int LoopModeWanted=LANG;
	/**
	 * 1 means the mode has just been entered and its Process method should run its set-up, and
	 * most set-ups clear it to 0. The splash screens and ProcessReady also use values 2 to 6 as
	 * step counters over their first frames.
	 */
	public int FirstFrame=1;
	/**
	 * Frames to wait before input is read. paint sets 10 on each mode change, and handlers set 5
	 * after a move. keyReleased zeroes it outside the splash screens, so a fresh press acts at
	 * once.
	 */
	public int MenuTimer;
	public int TimeTicks;
	int textend;
	int TextOff;
	/**
	 * 0 off, 1 sound effects only, 2 music. The value is copied into highscores[0] to be saved,
	 * and processSound uses it to choose which tunes may play.
	 */
	public int SoundOnOff=1;
	public int VibraOnOff=0;
	public Alert gamealert=null;
	public RecordStore rs=null;
	/**
     * Bytes 0, 1 and 3 hold sound, vibration and language; see the load step in paint.
     */
	//scores and settings
	public byte highscores[]=new byte[220];
	/**
	 * One packed settings byte followed by highscores[10..219]: the layout Crunch writes and
	 * DeCrunch reads, 1 + 210 = 211 bytes.
	 */
	public byte highscoresbuffer[]=new byte[211];
	/**
	 * Shared source for sparkles, debris scatter, random start offsets of moving items, boss smoke
	 * and the zone-select glint.
	 */
	private Random random;
	public int vibrawanted=0;
	//pictures pop here as we need them
	//title bg
	private DeviceImage TitlePic=null;
	//diamonds
	private DeviceImage DiamondPic=null;
	private DeviceImage StPic=null;
	private DeviceImage PubPic=new DeviceImage(Resources.PUB_PNG);
	private DeviceImage DevPic=null;
	//menu sprites
	private DeviceImage MenuPic=null;
	//zone select
	private DeviceImage ZsPic=null;
	public int MainMenuPtr=0;
	/**
	 * Being fields, these keep their values between calls and are shared by every method of the
	 * class. A method that loops on one of them must not call another method that reuses it.
	 */
	//loop counter
	int n;     // General purpose counters.
	int p;
	int w;
	/**
	 * Filled in the constructor from getKeyCode for the standard game actions.
	 */
	protected int fireKey; // Keys used for movement, firing.
	protected int upKey;
	protected int downKey;
	protected int leftKey;
	protected int rightKey;
	/**
	 * 0 until a language is chosen; 1 to 6 select the text file in initLanguage. highscores[3]
	 * keeps a copy for saving.
	 */
	static int language;
	//sprites
	private DeviceImage SpritePic;
	private DeviceImage[] BlockPics=new DeviceImage[6];      // All the tiles
	private DeviceImage[] CSPics=new DeviceImage[27];
	private DeviceImage[] StripPics  	= new DeviceImage[6]; // All levels' background strip graphics
	private DeviceImage[] TilesPics  	= new DeviceImage[6]; // All levels' palletised tiles
	private DeviceImage[] EdgePics 	= new DeviceImage[6]; // All levels' background edge graphics
	//lettering
	private DeviceImage StripPic; // Background strip graphics.
	private DeviceImage TilesPic; // Palletised tiles
	private DeviceImage EdgePic;
	//cutscene pics
	private DeviceImage CSPic1;
	private DeviceImage CSPic2;
	private DeviceImage CSPic3;
	//level tiles
	private DeviceImage BlockPic;
	private DeviceImage ExtrasPic;
	//static back ground pic    
	private DeviceImage staticBG;
	/**
	 * DrawGame's working copy of one item's x and its screen-relative y (item y minus scrolly),
	 * both still in 128-unit space.
	 */
	private int mbx; // Map block x pos;
	private int mby; // Map block y pos;
	/**
	 * Cached canvas size. Every 128-unit coordinate is scaled by these before drawing.
	 */
	private int ScnWidth; // Screen buffer width
	private int ScnHeight;// Screen buffer height
	/**
	 * Frame counter raised by the game and menu draw routines, with its low bits driving blinking
	 * and animation. (FlagVal&4)==0 shows something for 4 frames and hides it for 4, &2 gives a
	 * 2-frame rhythm and &1 alternates every frame.
	 */
	int FlagVal;
	/**
	 * Sheet holding the glyph rows of both fonts and small icons such as arrows and softkey
	 * symbols; Blit clips into it by source rectangle.
	 */
	private DeviceImage Font;
	/**
	 * enemyx, enemytype and enemydir are bytes, so values stored in them must lie in -128..127.
	 * enemyy, enemymove and enemydata are ints. enemytype has MAXSPRITES+1 slots, one more than
	 * the other enemy arrays.
	 */
	////// GAME STRUCTURES
	// enemies..
	byte enemyx[]=new byte[MAXSPRITES];
	int enemyy[]=new int[MAXSPRITES];
	byte enemytype[]=new byte[MAXSPRITES+1];
	byte enemydir[]=new byte[MAXSPRITES];
	/**
	 * Horizontal offset added to an item's x. Sliding items and flying creatures step it by one
	 * per frame between 0 and 48, reversing at each end through enemydir. Antennas use it as an
	 * angle that rises to 16.
	 */
	int enemymove[]=new int[MAXSPRITES];
	/**
	 * Per-type timer or state: bounce dip counters for platforms, vanish counters for rings and
	 * bonuses, fall speed for debris, and frame counters for explosions and smoke.
	 */
	int enemydata[]=new int[MAXSPRITES];
	/**
	 * Index of the act whose items LoadMap reads; ProcessReady sets it from ssely.
	 */
	int currentmap;
	/**
	 * Current text line y for Tad, Mad, Gap and the text lists. Each adds its own line height, so
	 * a screen sets it before its first line.
	 */
	int drawY;

	int r, d; // Section and room ptrs
	int rp, dp; // Y Coord of room within section.
	int x; // Coord of tile within room within section.
	

	// Cheat code stuff:
	int cheatptr=0;
	int cheatptr2=0;
	/**
	 * Each code is six digit characters followed by two zero entries. The characters are stored as
	 * their int values, so '1' is held as 49.
	 */
	// key codes of the cheat sequences, terminated by 0
	static int cheat[]= { '1', '3', '9', '7', '3', '1', 0, 0 };
	static int cheat2[]={ '1', '7', '9', '3', '7', '1', 0, 0 };

	// Cheat code activation:
	int cheatactive[]={ 0, 0, 0, 0, 0, 0 };

	/**
	 * Result of DoMenu and MenuWait: -1 nothing this frame, -2 cursor moved, 0 or more the chosen
	 * item (MenuWait reports 1).
	 */
	int res;
	/**
	 * Level clock. ProcessGame adds 2 to ticks each frame and turns over a second once ticks
	 * passes 40, so 21 frames make a second; mins stops at 9.
	 */
	int ticks, mins, secs;
	/**
	 * Scratch values for DrawGame's scaled blits: pixel x, pixel y and the framelist index.
	 */
	int temp, temp2, temp3;

	// Maximum size of compressed level map (if all maps were compressed )
	// NOT a fixed value! Derived from data read.
	int TOTMAPBINSIZE;

	// Array containing decompressed size of all rooms in all sections in all zones.
	short roomsize[]=new short[21];

	// Array containing address of compressed data in file for rooms:
	short roomindex[]=new short[21];

	// Data input stream for reading data.
	DataInputStream ldin;

	// Text strings for all languages
	String[] text=new String[336];

	/**
	 * The whole of map.bin, read by ProcessSecondSplash. LoadMap reads two bytes per item from
	 * roomindex[currentmap].
	 */
	byte realmap[];
	byte bgrlayer[];
	/**
	 * paint clears this at the end of every drawn frame, and ProcessReady sets it when it requests
	 * the start jingle.
	 */
	boolean StartSoundPlayed=true;

    /**
     * Brand rotation state: the image on show, the number of the next file to load, the time the
     * current one was loaded, and whether rotation continues.
     */
    private DeviceImage brandImage  = new DeviceImage();
    private int nImageNumber  = 0;
    private long displayTime = System.currentTimeMillis();
    private boolean rotating = true;
    private boolean SkipRotation = false;
    private DeviceImage demoSplashImage,demoTitleImage ;
    boolean demoStarted = false;

    byte appreset=0;

    /**
     * Saved by reset when the game switches to the interrupted screen, and restored by
     * ProcessInterrupted.
     */
    int ResumeMode; // mode to resume at
	int ResumeModeWanted; // loopmode to resume at
	int ResumeSK1,ResumeSK2,ResumeSound;

	/**
	 * Set by setsoftkeys whenever the softkey ids are changed.
	 */
	int skupdate=0; // keychange?
	//softkey icons
	int sk1,sk2;
	/**
	 * Set when the title splash is reached. The language menu tests it to tell whether it is
	 * running as part of the start-up sequence.
	 */
	int splashdone=0;
	int bored;
	/**
	 * Graphics that every drawing helper writes to; paint points it at the off-screen buffer
	 * before any mode runs.
	 */
	Graphics G;
	/**
	 * Vertical offset added to the glyph row in ClivePrint, so the same text can be taken from
	 * another row of the font sheet.
	 */
	int ink=0;
	/**
	 * invulnerable counts frames of flashing after a hit (DamageSonic sets 50). tutdone stops
	 * settut from showing a tutorial again.
	 */
	int invulnerable,tutdone;
	/**
	 * Non-zero makes DrawGame print scrolly at the foot of the screen; the first cheat sequence
	 * sets it.
	 */
	int digatalalti=0;

	/**
	 * zone is ssely/3 and sect is ssely%3. act equals sect except in zone 6, where it is 1. gzone
	 * is zone capped at 5, and it selects graphics, music and hit boxes.
	 */
	int zone,sect,act,gzone;

	// Player's position and attributes:
	int sonicx, sonicy, sonicacc, sonicdir, sonicmode;
	/**
	 * Frames during which steering is ignored. The win state that sticks the player to a platform
	 * sets 999.
	 */
	int ignorekeys=0;

	//	Flag to say if sonic is in jump mode after jumping
	int superjump;
	int firstjump; // Flag to tell whether sonic has just launched into a jump or is mid-air.
	/**
	 * 1 from a hit until the next bounce, since initjump clears it. While it is 1 the jump frame
	 * shows the hurt pose and further hits are ignored.
	 */
	int hurt;

	/**
	 * Vertical speed in 128-unit rows per frame, negative upward. Each jump frame adds 1, up to
	 * INERTIA_TERMINAL_VELOCITY.
	 */
	int inertia;
	/**
	 * World y of the top of the view. During play ProcessGame only lowers it, keeping the player
	 * at least 56 rows below the top, and clamps it at 0.
	 */
	int scrolly;
	int scrollywanted;
	/**
	 * The starting scroll position, set where the player start is read. The altimeter fill divides
	 * by it.
	 */
	int maxscrolly;
	/**
	 * Frames left of the lift into the boss fight; it is 53 when the lift starts.
	 */
	int tractortime;
	int rings;
	int lives;

	int score;
	/**
	 * Ring count that earns the next life. It starts at 50 and rises by 50 each time it is
	 * reached.
	 */
	int bonusat;
	/**
	 * Frames the bonus text stays up; DrawGame counts it down.
	 */
	int bonustime;
	String bonustext;
	/**
	 * Checkpoint spinner state. srot is an angle in 256ths of a turn, which drawspinner folds into
	 * a width; spic picks the frame row.
	 */
	int srot, spic;
	/**
	 * ssely is the act number 0 to 20 (zone*3 + act). lselx and lsely are the zone-select column
	 * and row it is built from.
	 */
	int ssely=0,lselx=0,lsely=0;

	/** Coords of restartpoint and the time that is then recalled */
	int RestartPoint, RestartPointx, RestartPointy;
	/** Time recalled at the restart point */
	int RestartSecs, RestartMins, RestartTicks;
	/**
	 * Frames of flashing after the boss is hit. No further hit lands while it is non-zero.
	 */
	int bosshurt;
	/**
	 * 256 at full strength and 0 when beaten. The health bar draws 110*bosshealth/256 pixels.
	 */
	int bosshealth;

	// Variables used to control the behaviour of the boss in the current level.
	int bossbob, bossmode, bosstime, bosslistptr;

	// Position and rotation of chain for Zone 3's boss
	// Length and gravity for second chain of Zone 3's boss
	int chain1x, chain1y, chain2x, chain2y, chainrot1, chainvel, chainlen;
	/**
	 * Fall distance and fall speed once the boss is beaten. chain adds chainfall to the top end of
	 * a chain and twice that to the free end.
	 */
	int chainfall, chainfallg;
	// Position of the real boss during Zone 3 boss' flashing off/on thing:
	int realbossx, realbossy;

	/**
	 * Sine over 16 steps per turn, 22.5 degrees each, scaled by 256: 256*sin(22.5°) is about 98
	 * and 256*sin(45°) about 181. Entries 16 to 19 repeat entries 0 to 3, so adding 4 to an index
	 * from 0 to 15 reads the cosine without wrapping. The highest valid index is 19.
	 */
	// sine table scaled by 256, 16 steps per turn, with 4 extra entries for cosine lookups
	int sintab[]={0,98,181,237,256,237,181,98,0,-98,-181,-237,-256,-237,-181,-98,0,98,181,237};
	/* Sound effect and music identifiers */
	public static final int SFX_RESET_6630=-99;// common
	/**
	 * Values for musicwanted and processSound. Negative ones are commands and never play; ids of
	 * 100 and up are reduced by 96 before indexing tuneflags, so SFX_START_LEV uses entry 3.
	 */
	public static final int SFX_RESUME_IF_POS=-3;// common
	public static final int SFX_STOP_MUSIC_UNLESS_ALWAYS_ON=-2;// common
	public static final int SFX_OFF=-1;// common
	public static final int SFX_NONE=0;// common
	public static final int SFX_TITLE=1;// common
	public static final int SFX_MENU_SELECT=2;// common
	public static final int SFX_MENU_MOVE=3;// common
	public static final int SFX_START_LEV=100;
	public static final int SFX_END_LEV=101;
	public static final int SFX_GOT_RING=102;
	public static final int SFX_KILL_ENEMY=103;
	public static final int SFX_GAME_OVER=104;
	public static final int SFX_BONUS=105;
	public static final int SFX_OUCH=106;
	public static final int SFX_ZONE_TUNE_1=107;
	public static final int SFX_ZONE_TUNE_2=108;
	public static final int SFX_ZONE_TUNE_3=109;
	public static final int SFX_ZONE_TUNE_4=110;
	public static final int SFX_ZONE_TUNE_5=111;
	public static final int SFX_ZONE_TUNE_6=112;
	public static final int SFX_CREDITS=113;
	public static final int SFX_CUTSCENE=114;
	public static final int SFX_last=9999;
	
    /**
     * LOOP_FALSE is also OR-ed into tuneflags below, so SOUND_PLAY|LOOP_FALSE equals 1 and
     * SOUND_RESUME|LOOP_FALSE equals 3.
     */
    public static final int LOOP_TRUE=-1;
	public static final int LOOP_FALSE=1;

	/**
	 * The sound the game logic asks for. Logic sets it and processSound reads it, and only values
	 * above 0 can start a tune.
	 */
	public int musicwanted=SFX_NONE;
	/**
	 * Operations accepted by processSound.
	 */
	public static final int SOUND_INIT=0;
	public static final int SOUND_PLAY=1;
	public static final int SOUND_STOP=2;
	public static final int SOUND_RESUME=3; // resume doesn't reset tune-pointer to start
	public static final int SOUND_PLAY_STORED = 4; // Play tone, don't forget it!
    public static int soundtime=0;
    
    /** Playback flags for each tune */
	public byte[] tuneflags={	2,
			(SOUND_RESUME|LOOP_FALSE),
			(SOUND_RESUME|LOOP_FALSE),
			(SOUND_RESUME|LOOP_FALSE),
			(SOUND_RESUME|LOOP_FALSE),
			(SOUND_PLAY|LOOP_FALSE),
			(SOUND_PLAY|LOOP_FALSE),
			(SOUND_RESUME|LOOP_FALSE),
			(SOUND_PLAY|LOOP_FALSE),
			(SOUND_PLAY|LOOP_FALSE),
			2,
			2,
			2,
			2,
			2,
			2,
			2,
			2
	};

	// Collision box offsets
	private static final int COLL_PLAT_LEFT = -6;
	private static final int COLL_PLAT_RIGHT = 30;

	private static final int COLL_NME_LEFT = -16/2;
	private static final int COLL_NME_RIGHT = 16/2;
	private static final int COLL_NME_TOP = -16+1;
	private static final int COLL_NME_BOT = -16+1;

    private static final int COLL_last = 0;

    // Sprite frame indices:
	private static final int GFX_PLATFORM = 0;
	private static final int GFX_CRUMBLY_PLATFORM = 1;
	private static final int GFX_SPIKEY_PLATFORM = 2;
	private static final int GFX_SPACE_SPIKEY_PLATFORM_A = 3;
	private static final int GFX_SPACE_SPIKEY_PLATFORM_B = 4;
	private static final int GFX_SPACE_SPIKEY_PLATFORM_C = 5;
	private static final int GFX_RING_A = 6;
	private static final int GFX_RING_B = 7;
	private static final int GFX_RING_C = 8;
	private static final int GFX_RING_D = 9;
	private static final int GFX_SPRING_EXTENDED = 10;
	private static final int GFX_GREEN_BONUS_BACK = 11;
	private static final int GFX_BLUE_BONUS_BACK = 12;
	private static final int GFX_SPRING = 13;
	
	private static final int GFX_SONIC_STANDING = 14;
	private static final int GFX_SONIC_STANDING_FLIP = 15;
	private static final int GFX_SONIC_JUMPING = 16;
	private static final int GFX_SONIC_JUMPING_FLIP = 17;
	private static final int GFX_SONIC_FALLING = 18;
	private static final int GFX_SONIC_FALLING_FLIP = 19;
	
	private static final int GFX_SONIC_SPINNING_A = 20;
	private static final int GFX_SONIC_SPINNING_A_FLIP = 21;
	private static final int GFX_SONIC_SPINNING_B = 22;
	private static final int GFX_SONIC_SPINNING_B_FLIP = 23;
	private static final int GFX_SONIC_SPINNING_C = 24;
	private static final int GFX_SONIC_SPINNING_C_FLIP = 25;
	
	private static final int GFX_PLATFORM_CRUMBLING_A = 26;
	private static final int GFX_PLATFORM_CRUMBLING_B = 27;
	private static final int GFX_RING_VANISHING_A = 28;
	private static final int GFX_RING_VANISHING_B = 29;
	private static final int GFX_SWISH_A = 30;
	private static final int GFX_SWISH_B = 31;
	private static final int GFX_SWISH_C = 32;
	private static final int GFX_SWISH_D = 33;
	
	private static final int GFX_HUD_RINGS = 34;
	private static final int GFX_HUD_LIVES = 35;
	private static final int GFX_ALTIMETER_POINTER = 36;
	private static final int GFX_SONIC_CROUCHING = 37;
	private static final int GFX_SONIC_CROUCHING_FLIP = 38;
	private static final int GFX_SPINNER_POLE = 39;
	private static final int GFX_ANTENNA_OFF = 40;
	private static final int GFX_ANTENNA_ON = 41;
	private static final int GFX_ANTENNA_BASE = 42;
	private static final int GFX_SONIC_HURT = 43;
	private static final int GFX_SONIC_HURT_FLIP = 44;
	private static final int GFX_EXPLOSION_A = 45;
	private static final int GFX_EXPLOSION_B = 46;
	private static final int GFX_EXPLOSION_C = 47;
	private static final int GFX_EXPLOSION_D = 48;
	private static final int GFX_SONIC_DEAD = 49;
	private static final int GFX_SONIC_DEAD_FLIP = 50;
	private static final int GFX_SPRING_SQUASHED = 51;
	private static final int GFX_GREEN_BONUS_FRONT = 52;
	private static final int GFX_GREEN_BONUS_GO_A = 53;
	private static final int GFX_GREEN_BONUS_GO_B = 54;
	private static final int GFX_BLUE_BONUS_FRONT = 55;
	private static final int GFX_BLUE_BONUS_GO_A = 56;
	private static final int GFX_BLUE_BONUS_GO_B = 57;
	private static final int GFX_ZONE_1_ENEMY_A = 58;
	private static final int GFX_ZONE_1_ENEMY_A_FLIP = 59;
	private static final int GFX_ZONE_1_ENEMY_B = 60;
	private static final int GFX_ZONE_1_ENEMY_B_FLIP = 61;
	private static final int GFX_ZONE_2_ENEMY_A = 62;
	private static final int GFX_ZONE_2_ENEMY_A_FLIP = 63;
	private static final int GFX_ZONE_2_ENEMY_B = 64;
	private static final int GFX_ZONE_2_ENEMY_B_FLIP = 65;
	private static final int GFX_ZONE_3_ENEMY_A = 66;
	private static final int GFX_ZONE_3_ENEMY_A_FLIP = 67;
	private static final int GFX_ZONE_3_ENEMY_B = 68;
	private static final int GFX_ZONE_3_ENEMY_B_FLIP = 69;
	private static final int GFX_ZONE_4_ENEMY_A = 70;
	private static final int GFX_ZONE_4_ENEMY_B = 71;
	private static final int GFX_ZONE_5_ENEMY_A = 72;
	private static final int GFX_ZONE_5_ENEMY_B = 73;
	private static final int GFX_ZONE_5_ENEMY_A_FLIP = 74;
	private static final int GFX_ZONE_5_ENEMY_B_FLIP = 75;
	private static final int GFX_BOSS_1 = 76;
	private static final int GFX_BOSS_2 = 77;
	private static final int GFX_BOSS_3 = 78;
	private static final int GFX_BOSS_4 = 79;
	private static final int GFX_BOSS_5 = 80;
	private static final int GFX_BOSS_6 = 81;
	private static final int GFX_SMOKE_1 = 82;
	private static final int GFX_SMOKE_2 = 83;
	private static final int GFX_SMOKE_3 = 84;
	private static final int GFX_SMOKE_4 = 85;
	private static final int GFX_SMOKE_5 = 86;
	private static final int GFX_SMOKE_6 = 87;
	private static final int GFX_SHARD_1 = 88;
	private static final int GFX_SHARD_2 = 89;
	private static final int GFX_SHARD_3 = 90;
	private static final int GFX_SHARD_4 = 91;
	private static final int GFX_BOSS_NEGATIVE_1 = 92;
	private static final int GFX_BOSS_NEGATIVE_2 = 93;
	private static final int GFX_BOSS_NEGATIVE_3 = 94;
	private static final int GFX_BOSS_NEGATIVE_4 = 95;
	private static final int GFX_BOSS_NEGATIVE_5 = 96;
	private static final int GFX_BOSS_NEGATIVE_6 = 97;
	private static final int GFX_SWISH_A_FLIP = 98;
	private static final int GFX_SWISH_B_FLIP = 99;
	private static final int GFX_SWISH_C_FLIP = 100;
	private static final int GFX_SWISH_D_FLIP = 101;
	private static final int GFX_ZONE_4_ENEMY_A_FLIP = 102;
	private static final int GFX_ZONE_4_ENEMY_B_FLIP = 103;
	private static final int GFX_ZONE_6_ENEMY_A = 104;
	private static final int GFX_ZONE_6_ENEMY_B = 105;
	private static final int GFX_ZONE_6_ENEMY_C = 106;
	private static final int GFX_ZONE_6_ENEMY_D = 107;
	private static final int GFX_ZONE_6_ENEMY_E = 108;
	private static final int GFX_ZONE_1_ENEMY_C = 109;
	private static final int GFX_ZONE_1_ENEMY_C_FLIP = 110;
	private static final int GFX_RESULTS_SHARD = 111;
	private static final int GFX_RESULTS_SILHOUETTE = 112;
	private static final int GFX_MENU_RING_A = 113;
	private static final int GFX_MENU_RING_B = 114;
	private static final int GFX_MENU_RING_C = 115;
	private static final int GFX_MENU_RING_D = 116;
	private static final int GFX_RESULTS_SHARD_SPARKLE = 117;
	private static final int GFX_LINK = 118;
	private static final int GFX_BALL = 119;
	private static final int GFX_CRUSHER = 120;
	private static final int GFX_BALL2 = 121;
	private static final int GFX_CRUSHER2 = 122;
	private static final int GFX_BALL3 = 123;
	private static final int GFX_RESULTS_SHARD_BLACK = 124;
	private static final int GFX_BALL4 = 125;
	private static final int GFX_BALL5 = 126;
	private static final int GFX_BALL6 = 127;
	private static final int GFX_last = 9999;


	// Sonic mode stuff
	private static final int SONICMODE_STANDING = 0;
	private static final int SONICMODE_JUMPING = 1;
	private static final int SONICMODE_BEINGTRACTORED = 2;
	private static final int SONICMODE_CROUCHING = 3;
	private static final int SONICMODE_CROUCHING2 = 4;
	private static final int SONICMODE_DYING = 5;
	private static final int SONICMODE_WON = 6;
	
	/**
	 * Boss cycle: ENTER sets up, GO follows the move list, DIE counts down, SCARPER flies off and
	 * wins the level, and NONE means there is no boss.
	 */
	private static final int BOSSMODE_NONE = -1;
	private static final int BOSSMODE_ENTER = 0;
	private static final int BOSSMODE_GO = 1;
	private static final int BOSSMODE_DIE = 2;
	private static final int BOSSMODE_SCARPER = 3;

	// Level states:
	private static final int LEVEL_LOCKED = 0;
	private static final int LEVEL_OPEN = 1;
	private static final int LEVEL_GOTSHARD = 2;

	/**
	 * Jump frames between these two inertia values show the spinning ball, and sonicsafe treats
	 * the same range as an attack.
	 */
	private static final int INERTIA_CURL_UP = -13;
	private static final int INERTIA_UNCURL = 3;

	/**
	 * Range of inertia in which a second press can start the super jump.
	 */
	private static final int INERTIA_SUPERJUMP_START= -16+10;
	private static final int INERTIA_SUPERJUMP_END= 8;

	private static final int INERTIA_TERMINAL_VELOCITY = 7;

	/**
	 * Starting inertia values for launches; the more negative the value, the higher the launch.
	 */
	private static final int INERTIA_SPRING_FLING 		= (0-(16-3));
	private static final int INERTIA_BLUE_BONUS_FLING 	= -19;
	private static final int INERTIA_ENEMY_BOUNCE_FLING 	= -9;
	private static final int INERTIA_NO_RING_FLING		= -9;
	private static final int INERTIA_LOSE_RINGS_FLING		= -6;
	private static final int INERTIA_DYING_FLING 		= -10;

	private static final int INERTIA_NORMAL_JUMP 		= -9;
	private static final int INERTIA_SUPER_JUMP 		= -10;

	private static final int INERTIA_NEW_SUPER_JUMP 	= -6;

	// See if this makes life slightly easier when jumping tight gaps.
	private static final int JUMP_BODGE = 4;

	/**
	 * Item type numbers stored in enemytype. Types 0 to 15 come straight from the high nibble of a
	 * map entry; the higher ones are created during play through addsprite.
	 */
	private static final int ENEMY_NONE = -1;

	private static final int ENEMY_PLATFORM = 0;
	private static final int ENEMY_PLATFORM_CRUMBLY = 1;
	private static final int ENEMY_PLATFORM_SPIKEY = 2;
	private static final int ENEMY_RING = 3;
	private static final int ENEMY_PLATFORM_SPRING = 4;
	private static final int ENEMY_GREEN_BONUS = 5;
	private static final int ENEMY_BLUE_BONUS = 6;
	private static final int ENEMY_FLYING_CREATURE = 7;
	private static final int ENEMY_CHECKPOINT = 8;
	private static final int ENEMY_PLATFORM_SLIDING = 9;
	private static final int ENEMY_TRACTOR = 10;
	private static final int ENEMY_PLATFORM_SPRING_SLIDING = 11;
	private static final int ENEMY_PLATFORM_SPIKEY_SLIDING = 12;
	private static final int ENEMY_PLATFORM_CRUMBLY_SLIDING = 13;
	private static final int ENEMY_ANTENNA = 14;

	private static final int ENEMY_PLATFORM_CRUMBLY_WAITING = 16;
	private static final int ENEMY_PLATFORM_CRUMBLY_SLIDING_WAITING = 17;
	private static final int ENEMY_DEBRIS_RING = 18;

	private static final int ENEMY_EXPLOSION = 19;
	private static final int ENEMY_BOSS = 20;
	private static final int ENEMY_SMOKE = 21;
	private static final int ENEMY_DEBRIS_SHARD = 22;
	private static final int ENEMY_last = 9999;

	/**
	 * levelover is 0 while playing, 1 won and 2 failed. levelovertime counts frames until
	 * ProcessGame moves to the result screen.
	 */
	int levelover, levelovertime, olay;

	private DeviceImage PausePic;
	byte[] zonemapptr;
	private final static byte[] zonemap1=new byte[] { 
        0, 0, 0, 0, 1, 1, 1, 0, 
        0, 6, 0, 0, 1, 7, 1, 0, 
        0, 0, 0, 0, 1, 1, 5, 0, 
        0, 0, 0, 0, 1, 1, 1, 0, 
        0, 0, 6, 0, 5, 1, 7, 0, 
        0, 0, 0, 0, 1, 1, 5, 0, 
        6, 0, 0, 0, 7, 5, 1, 0, 
        0, 0, 0, 0, 1, 1, 1, 0, 
        0, 6, 0, 0, 1, 7, 1, 0, 
        0, 0, 0, 0
		};

	/**
	 * Cutscene table, five ints per scene starting at csnum*5. The first three are picture numbers
	 * (0 for none) and the fourth is a localText index for the text (-1 for none). The fifth says
	 * what follows: 0 the next scene, -1 main menu, -2 the ready screen, -3 zone select, -6 the
	 * end screen.
	 */
	public int[] cslist;


    /**
     * Creates the screen-sized off-screen image and its Graphics. paint draws into gbuff, so this
     * must run before the first paint that draws.
     */
    public void init() {
        ibuff.MakeBuffer(getWidth(),getHeight());
        gbuff=ibuff.getGraphics();
    }

    /**
     * Instance field initializers, including the application property reads further down, run
     * before this body. The null tests therefore see the real property values and only supply
     * defaults for those that are absent.
     */
    public Game_Draw() {
        if (multiLang==null) multiLang="lang.dat";
        if (upsell==null) upsell="0";
        if (switchButtons==null) switchButtons="0";
        if (demoMode==null) demoMode="0";
        if (vodaDemo==null) vodaDemo="0";

        // Published first so doRepaint can reach this instance.
        frame = this;
        ScnWidth = getWidth();
        ScnHeight = getHeight();
        fireKey = getKeyCode(FIRE);
        upKey = getKeyCode(UP);
        downKey = getKeyCode(DOWN);
        leftKey = getKeyCode(LEFT);
        rightKey = getKeyCode(RIGHT);
        Font = new DeviceImage("/font.png");

        // character offsets into the font strip, built from the proportional widths
        int nextoff = 0;
        // coff[i] is the running sum of props[10..i+9], the x of glyph i in the font strip. With
        // props[10]=3 and props[11]=1, the first three entries are 0, 3 and 4.
        for (int i = 0; i < 55; i++) {
            coff[i] = nextoff;
            nextoff += props[i + 10];
        }

        // The hourglass shown while loading or saving. If it cannot be created the game runs
        // without one.
        try {
            TimerPic = new DeviceImage(-1);
        } catch (Exception e) {
            TimerPic = null;
        }

        // Loads the first brand image. If it is missing, start-up goes straight to the first
        // splash instead of the rotation.
        try {
            brandImage.LoadPic("/brand"+nImageNumber+".png");
        } catch (Exception e) {
            SkipRotation = true;
        }

        random = new Random();

        // Defaults before any save is read: sound off, vibration on, no language chosen (which
        // sends paint into language selection) and the bonus zone not yet finished.
        highscores[0] = 0;
        highscores[1] = 1;
        highscores[3] = 0;
        highscores[4] = 1;
        highscores[5] = 0;

        // Only the first act starts open.
        setlock(1);

        resetscores();

        setupCS();
        // A property value of "1" swaps the roles of the two softkeys.
        if (switchButtons.equals("1")) skflip=1;
    }
    //hour glass
    DeviceImage TimerPic;

    /**
     * Deferred work for paint: 2 draws the hourglass and returns, 3 loads saved data and picks the
     * first mode, 1 saves at the start of the next paint, 0 nothing. Handlers set 1 rather than
     * saving on the spot.
     */
    int delayedrequest = 2;

    //translated softkey icon values
    int [] SKptrs=new int [] {21, 9, 11, 10, 12, 14, 13, 7,190,192,191};
    private static int LastLoopWanted = 0;

    /**
     * Starting entry in bosslist for each zone, read when the boss enters.
     */
    int[] bossstart=new int[] {1,12,8,19,71,79,79};

    /**
     * Boss moves, five ints per entry: x step, y step, duration in frames, index of the next
     * entry, and chain mode. processBoss follows the fourth value when an entry's time runs out.
     */
    int[] bosslist=new int[] {0, 0, 10, 0, 0, 0, 4, 38, 2, 0, -4, 0, 20, 3, 0, 0, 0, 50, 4, 1, 4, 0, 40, 5, 0, 0, 0, 50, 6, 1,
    -4, 0, 20, 7, 0, 0, 0, 50, 2, 1, 0, 4, 50, 9, 2, -4, 0, 20, 10, 2, 4, 0, 40, 11, 2, -4, 0, 40, 10, 2, -2, 4,
    40, 13, 3, 2, 0, 80, 14, 3, -8, 6, 20, 15, 3, 2, 0, 80, 16, 3, -8, -6, 10, 17, 3, 0, 0, 160, 18, 4, -8, -6,
    10, 13, 3, 0, 4, 38, 20, 0, 4, 0, 20, 21, 0, 0, 0, 50, 22, 5, -4, 0, 40, 23, 0, 0, 0, 50, 24, 5, 4, 0, 20,
    25, 0, 0, 0, 50, 26, 5, -4, 0, 20, 27, 0, 0, 8, 16, 28, 0, 0, -4, 32, 29, 0, 16, 0, 10, 30, 0, 0, 8, 16, 31,
    0, 0, -4, 32, 32, 0, -16, 0, 10, 33, 0, 16, 0, 5, 34, 0, 0, 8, 16, 35, 0, 0, -4, 32, 36, 0, 4, 0, 20, 37, 0,
    0, 0, 50, 38, 5, -4, 0, 40, 39, 0, 4, 0, 20, 40, 0, 0, 0, 50, 41, 5, -4, 0, 20, 42, 0, 0, 0, 50, 43, 5, 4,
    0, 40, 44, 0, 0, 8, 16, 45, 0, 0, -4, 32, 46, 0, -16, 0, 10, 47, 0, 0, 8, 16, 48, 0, 0, -4, 32, 49, 0, 16,
    0, 10, 50, 0, -16, 0, 5, 51, 0, 0, 8, 16, 52, 0, 0, -4, 32, 53, 0, -4, 0, 20, 54, 0, 0, 0, 50, 55, 5, 4, 0,
    40, 56, 0, -4, 0, 20, 57, 0, 0, 0, 50, 58, 5, -4, 0, 20, 59, 0, 4, 0, 40, 60, 0, 0, 0, 50, 61, 5, -4, 0, 20,
    62, 0, 0, 8, 16, 63, 0, 0, -4, 32, 64, 0, 16, 0, 5, 65, 0, -16, 0, 10, 66, 0, 0, 8, 16, 67, 0, 0, -4, 32,
    68, 0, 16, 0, 10, 69, 0, 0, 8, 16, 70, 0, 0, -4, 32, 21, 0, 0, 4, 45, 72, 6, -2, 0, 40, 73, 6, 2, 0, 80, 74,
    6, -2, 0, 80, 75, 6, 0, 2, 40, 76, 6, 2, 0, 80, 77, 6, 0, -2, 40, 78, 6, -2, 0, 80, 73, 6, 0, 4, 50, 80, 7,
    2, 0, 40, 81, 7, 0, 0, 50, 82, 7, -8, 4, 20, 83, 7, 0, -2, 40, 84, 7, 0, 0, 50, 85, 7, 8, 4, 20, 86, 7, 0,
    -2, 40, 87, 7, 0, 0, 50, 88, 7, -4, -2, 20, 89, 7, 0, 0, 50, 90, 7, -4, 2, 20, 91, 7, 0, 0, 50, 92, 7, 4,
    -2, 20, 93, 7, 0, 0, 50, 94, 7, 4, 2, 20, 81, 7};
    
    

    private static final byte zonemap2[]={0,0,5,1,1,0,6,0,0,0,1,0,0,7,0,0,1,0,0,4,2,3,0,0,0,
    0,1,0,1,0,0,0,0,0,7,1,0,5,1,0,0,6,4,2,7,0,1,0,0,1,0,0,3,0,7,0,0,7,1,4,
    1,0,0,0,0,0,5,1,1,0,6,0,0,0,1,0,0,7,0,0,1,0,0,4};

    private static final byte zonemap3[]={0,0,3,0,3,6,6,0,2,4,4,0,2,5,5,0,0,4,4,0,3,6,6,0,2,7,7,0,
    1,2,1,0,0,0,3,0,3,6,6,0,2,4,4,0,2,5, 5,0,0,4,4,0};

    private static final byte zonemap4[]={0,0,6,0,1,7,1,0,0,4,0,0,1,5,1,0,2,0,4,0,3,1,5,0,0,
    6,0,0,1,1,7,0,6,0,2,0,1,7,3,0,0,0,4,0,1,1,5, 0,0,2,6,0,7,3,1,0,0,0,6,0,1,
    7,1,0,0,4,0,0,1,5,1,0,2,0,4,0};

    private static final byte zonemap5[]={0,0,7,0,1,5,4,0,2,7,2,0,3,1,3,0,6,4,5,0,5,7,6,0,0,
    2,7,0,1,3,2,0,0,0,7,0,1,5,4,0,2,7,2,0,3,1,3,0,6,4,5,0};

    private static final byte zonemap6[]={1,5,7,5,2,1,4,5,3,7,1,7,1,5,7,6,1,7,1,7,6,5,2,5,5,
    7,3,5,1,4,5,1,1,5,7,5,2,1,4,5,3,7,1,7,1,5,7, 6,1,7,1,7};


    /**
     * Flying-creature hit box for each gzone, relative to the item: rows from nmetop to nmebot
     * below its y, and nmehalfwid either side of its x.
     */
    int[]nmetop=new int[] {0,0,0,0,0,0};
    int[] nmebot=new int[] {26,21,24,26,21,24};
    int[] nmehalfwid=new int[] {7,9,11,7,8,7};

    //Sound Mode Supported: 0-None 1-Mono 2-Poly 3-Both
    //0=Not Available
    int SoundAvailable = 2;

    /**
     * Application properties read while the object is built; the constructor fills in defaults for
     * some that are missing.
     */
    public String version = Shell.sInstance.getAppProperty("MIDlet-Version");
    public String multiLang = Shell.sInstance.getAppProperty("ms-multiLang");
    public String upsell = Shell.sInstance.getAppProperty("ms-upSell");
    public String upsellURL= Shell.sInstance.getAppProperty("ms-upSellUrl");
    public String switchButtons = Shell.sInstance.getAppProperty("ms-skPos");
    public String demoMode = Shell.sInstance.getAppProperty("ms-demoMode");
    public String demoURL = Shell.sInstance.getAppProperty("ms-demoUrl");
    public String vodaDemo = Shell.sInstance.getAppProperty("ms-vodaDemo");

    /**
     * Menu layout offsets. Each is 1 when an optional item is present, shifting the numbers of
     * later items in both the draw and the process method of that menu.
     */
    int incLang = 0;
    int incUpsell = 0;
    int incDemo = 0;
    /**
     * When 1, the two physical softkeys swap actions.
     */
    int skflip = 0;
    int activaterequest = 0;
    int jarexists = 0;

    /**
     * Current scene number in cslist; the cutscene code steps it forward and resets it to 0.
     */
    int csnum = 1;
    /**
     * Placement of cutscene picture n, read by DoCS: 0 top-left, 1 bottom-left and 2 bottom-right
     * on the lower edge of the picture area, 3 centred in that area, 4 centred just above the text
     * panel.
     */
    byte[] picflags = {0, 4, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 3, 3, 3, 1};
    /**
     * Slide-in offsets for menus. A handler sets slidex or slidey to a screen size, and paint
     * shrinks it every frame until it reaches 0.
     */
    int slidex = 0;
    int slidey = 0;
    int slidexoff = 0;
    int slideyoff = 0;
    private static boolean isPainting;
    /**
     * Frames blanked at start-up before the first real paint.
     */
    int SplashCount = 0;
    int testCount = 0;
    int lastxprint;
    /**
     * Glyph widths in pixels. props[0] is the space; character c uses props[c-32] after codes from
     * 'A' up are lowered by 5.
     */
    int[] props = {5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 1, 2, 5, 2, 4, 4, 3, 4, 4, 5, 4, 4, 4, 4, 4, 5, 8, 4, 4, 4, 4, 3, 3,
            4, 4, 3, 4, 4, 3, 5, 4, 4, 4, 5, 4, 3, 3, 4, 5, 5, 3, 3, 4, 6, 5, 6, 2, 1, 5, 1, 2, 2, 2, 1};
    //pixel offsets for alphabet print
    int[] coff = new int[55];
    /**
     * Lines of wrapped text built by inittext. numstrings is the index of the last line in use and
     * lineshown the first line displayed.
     */
    String[] stringlist = new String[50];
    int numstrings;
    /**
     * teletype counts letters drawn this frame and telemax is the limit. tinyprint stops and sets
     * toosoon when the limit is hit, which gives the letter-by-letter reveal.
     */
    int teletype;
    int telemax;
    int toosoon;
    int ringval = 0;
    int o;
    /**
     * Height left by the last bluebox call, used to place the lower scroll arrow.
     */
    int boxh;
    int lefttodraw = 0;
    int remaining = 0;
    int cshigh;
    int panhigh;
    /**
     * Frames left of the shard sparkle on the results screen.
     */
    int spark;
    int livesshown;
    /**
     * Up to two sprite overlays queued by tryaddoverlay while items are drawn, and drawn after the
     * player; -1 means empty.
     */
    int addoverlay;
    int addoverlay2;
    int ovx;
    int ovy;
    int ovx2;
    int ovy2;
    //scroll offset for background tiles
    int mo;
    int mye;
    int my;
    int zm;
    int mx;
    //process pass counter
    int h;
    int he;
    int n2;
    int ao;
    int sf;
    int needswish;
    int sonicoffset;
    int bdun;
    int amf;
    int amx;
    int amy;
    int amh;
    long frametime = 0L;
    long currenttime = 0L;
    int temp1;
    int menuFix = 0;
    int stringptr;
    int gapchar;
    /**
     * Characters of the text being wrapped. getword advances stringptr through them and sets
     * gapchar to the character that ended the word, or 0 at the end.
     */
    char[] para;
    //Max Length of String
    int stringmax;
    int paralen;
    int lineshown;
    int maxlines;
    //Heading Number
    int textheading;
    /**
     * The mode current when inittext last ran; the info screen returns there on Back.
     */
    int modefrom;
    String szHalfWord = "";
    int nMultiplier = 0;
    int hsx;
    int hsy;
    int ilang;
    /**
     * 1 once all 18 regular acts have their shard, which opens the seventh zone row.
     */
    int bonusunlocked = 0;
    int totalZonesUnlocked = 0;
    int tut;
    int tut2done;
    int gothiscore;
    /**
     * zone*9 + act*3 + rank of the score just entered, which blinks on the high score screen; -1
     * for none.
     */
    int lasthiscore = -1;
    int ringsshown;
    int timebonus;
    int type;
    int b;
    int dx;
    int dy;
    int perc;
    int wonattatch;
    int wonattatchx;
    int bd;
    /**
     * Slot used by the last addsprite call, or -1 when no slot was free. Callers test it before
     * setting extra fields on the new item.
     */
    int lastadded;
    int maxy;
    int yoff;
    int si;
    private static int langSelected;
    /**
     * Text for the current language, built by initText.
     */
    public static String[] localText;
    int ch;
    int ch2;
    String returnString;
    int mWanted;
    int tFlag;

    /**
     * Left softkey. With skflip set, it performs the action the right key would have for sk2
     * (back, pause, skip a cutscene, resume, exit, main menu); otherwise it acts as Fire.
     */
    void processSK1(int nKey) {
        if (skflip != 0) {
            if (sk2==2) key_back=1;
            if (sk2==4) LoopModeWanted=PAUSESCREEN;
            if (sk2==5) {
				while(cslist[csnum*5+4]==0) csnum++;
                key_fire = 1;
				toosoon=0;
				telemax=0;
            }
            if (sk2==6) LoopModeWanted=GAME;
            if (sk2==7) key_exit=1;
			if (sk2==10) LoopModeWanted=MAINMENU;
        } else {
            key_fire = 1;
        }
    }


    /**
     * Right softkey, the mirror of processSK1. Id 5 skips the rest of a cutscene run: it moves
     * csnum past scenes whose action is 0, then leaves through CUTSCENEEXIT to where that scene's
     * action points.
     */
    void processSK2(int nKey) {
        if (skflip != 0) {
            key_fire = 1;
        } else {
            if (nKey==2) key_back=1;
            if (nKey==4) LoopModeWanted=PAUSESCREEN;
            if (nKey==5) {
				while(cslist[csnum*5+4]==0) csnum++;
                LoopMode=CUTSCENEEXIT;
                if (cslist[csnum*5+4]==-1) LoopModeWanted=MAINMENU;
                if (cslist[csnum*5+4]==-2) LoopModeWanted=READY;
                if (cslist[csnum*5+4]==-3) LoopModeWanted=ZONESELECT;
                if (cslist[csnum*5+4]==-6) {csnum=0; LoopModeWanted=FIN;}
            }
            if (nKey==6) LoopModeWanted=GAME;
            if (nKey==7) key_exit=1;
			if (nKey==10) LoopModeWanted=MAINMENU;
        }
    }


    /**
     * Zeroes the held-key flags except key_exit and key_others, so the press that ended one mode
     * is not seen by the next.
     */
    protected void clearkeys() {
        key_func1 = 0;
        key_func2 = 0;
        key_up = 0;
        key_left = 0;
        key_fire = 0;
        key_right = 0;
        key_down = 0;
        key_back = 0;
        key_star = 0;
        key_hash = 0;
        key_1 = 0;
        key_2 = 0;
        key_3 = 0;
    }
    /**
     * Switches to the interrupted screen. This is skipped on the splashes, before the first mode
     * (0) and when already interrupted, so the first saved state is kept. Otherwise it saves the
     * mode, softkeys and last sound and silences sound.
     */
    protected void reset() {
        if (LoopMode != SPLASH1 && LoopMode != SPLASH2 && LoopMode != SPLASH2B && LoopMode != 0) {
            if (LoopMode!=INTERRUPTED)	{
                ResumeMode = LoopMode;
				ResumeModeWanted=LoopModeWanted;
                ResumeSK1 = sk1;
                ResumeSK2 = sk2;
                ResumeSound=DeviceSound.getLastSound();
                processSound(SOUND_STOP,0,0);
				musicwanted=SFX_OFF;
				processSound(SOUND_PLAY,SFX_OFF,LOOP_FALSE);
                LoopModeWanted=INTERRUPTED;
                LoopMode = INTERRUPTED;
                FirstFrame = 1;
                clearkeys();
            }
        }
    }

    boolean e700Sound = false;
    int t;

	//draw small text
	private void ClivePrint(int x, int y, String string, int mode)
	{
		// Draws text in the fixed-pitch font. mode 1 and 3 centre on the screen offset by x, 2
		// aligns right with x as the margin, 4 centres on x, and 0 starts at x. Width is estimated
		// first: 7 per character below 'f', 2 less for 'I' and '!', and a space counts 3. "HI!"
		// measures 7+7-2+7-2 = 17.
		int len = string.length();
      
		char lets[] = string.toCharArray();
      
		int mlen = 0;
      
		for (int l = 0; l < len; l++)
		{
			if (lets[l] < 'f')
				mlen += 7;
			if (lets[l] == 'I')
				mlen -= 2;
			if (lets[l] == '!')
				mlen -= 2;
			if (lets[l] == ' ')
				mlen -= 4;
		}
      
		if (mode == 1)
			x += ((ScnWidth - mlen) >> 1);      
		if (mode == 2)
			x = ScnWidth - 1 - x - mlen;      
		if (mode == 3)
			x += ((ScnWidth - mlen) >> 1);
		if (mode == 4)
			x -= (mlen >> 1);      
		// The menu slide offsets shift all text. lastxprint keeps the final left edge so Mad can
		// place its marker.
		x += slidexoff;
		y += slideyoff;
		lastxprint = x;
		// A line feed splits the string once. Each half is centred (mode 1) at drawY and drawY+12,
		// ignoring x and y, and drawY is left on the second line.
		for (int l = 0; l < len; l++)
			if (lets[l] == '\n')
			{
				String s1 = "";
				String s2 = "";
				for (int l2 = 0; l2 < l; l2++)
					s1 += lets[l2];
				for (int l2 = l + 1; l2 < len; l2++)
					s2 += lets[l2];
				ClivePrint(0, drawY, s1, 1); 
				drawY += 12;
				ClivePrint(0, drawY, s2, 1); 
				return;
			}    
		// Glyph lookup for codes 33 up to 'e': subtract 13, fold values above 49 down by 5, then
		// subtract 28; results of 28 or more move to the second 9-pixel row. For 'A' (65) this
		// gives 52, then 47, then 19, so column 19 of the first row.
		for (int l = 0; l < len; l++)
		{         
			int l2 = lets[l];
			if (l2 > 32)
			{
				if (l2 < 'f')
				{
					l2++;
					l2 -= 14;
					if (l2 > 49)
						l2 -= 5;
                    int loff = ink;
                    l2 -= 28;
                    if (l2 >= 28)
                    {
						l2 -= 28;                         
		 				loff += 9;
					}   
                    // Clip to one 7x9 cell and shift the strip so the wanted glyph lands in it.
                    G.setClip(x, y, 7, 9);
                    Font.drawImage(G, x - (7 * l2), y - loff, Graphics.LEFT | Graphics.TOP);
				}                   
				else
				{
					// Codes 'f' to 'k' are marks drawn on a neighbouring letter. For all but 'k'
					// the pen steps back 7 and the x += 7 below restores it, so the mark takes no
					// width. 'k' does neither, so it lands under the letter that follows.
					if (l2 != 'k')
						x -= 7;
					if (l2 == 'f')
						Blit(Font, x + 1, y - 4, 6, 4, 196, 0 + ink);
					if (l2 == 'g')
						Blit(Font, x + 1, y - 2, 5, 3, 196, 5 + ink);
					if (l2 == 'h')
						Blit(Font, x + 1, y - 4, 5, 4, 196, 9 + ink);
					if (l2 == 'i')
						Blit(Font, x + 2, y - 3, 4, 4, 196, 14 + ink);
					if (l2 == 'j')
						Blit(Font, x, y - 2, 4, 4, 201, 14 + ink);
					if (l2 == 'k')
						Blit(Font, x + 2, (y + 9) - 1, 4, 5, 201, 8 + ink);
				}
			}
			// A space nets 7-4 = 3 pixels and 'I' nets 5.
			if (l2 == ' ')
				x -= 4;
			if (l2 != 'k')
				x += 7;
			if (lets[l] == 'I')
				x -= 2;
		}
	}

    /**
     * Pixel width of text in the proportional font: the props width plus 1 for each character
     * below 'f', with marks adding nothing. "A " gives (4+1) + (5+1) = 11.
     */
    private int tinywid(String string)
    {
       int stop = string.length();
        char lets[] = string.toCharArray();
        
        int w = 0;
        for(int l = 0; l < stop; l++)
        {
            if(lets[l] < 'f')
            {
                int l2 = lets[l];
                if(l2 >= 'A')
                    l2 -= 5;
                w += props[l2 - 32];
                w++;
            }
        }
        return w;
    }

    //align: 1=centre, 2=right, 3=centre offset, 4=centred on x
    private void tinyprint(int x, int y, String string, int mode)
    {
        // Draws proportional text with a one-pixel shadow, within the teletype limit. Width is
        // measured as in tinywid, but a trailing space on text longer than one character is left
        // out so centring ignores it.
        int wid = 0;
        int stop = string.length();
        char lets[] = string.toCharArray();

        int w = 0;

        for(int l = 0; l < stop; l++)
        {
            if(lets[l] < 'f')
            {
                int l2 = lets[l];
                if(l2 >= 'A')
                    l2 -= 5;
                w += props[l2 - 32];
                w++;
            }
        }

        if(stop > 1 && lets[stop - 1] == 32)
            w -= props[0];
        if(mode == 1)
            x += ScnWidth - w >> 1;
        if(mode == 2)
            x = ScnWidth - 1 - x - w;
        if(mode == 3)
            x += ScnWidth - w >> 1;
        if(mode == 4)
            x -= w >> 1;
        x += slidexoff;
        y += slideyoff;
        // Each glyph is drawn twice: a shadow at +1,+1 from the font row at y 87, then the letter
        // from the row at y 18. coff gives its x in the strip, indexed by l2-42, so 'A' (folded to
        // 60) uses coff[18].
        for(int l = 0; l < stop; l++)
        {
            if(lets[l] < 'f') // standard text
            {
                // Stop for this frame once telemax letters are out. toosoon tells the cutscene
                // that Fire should complete the reveal rather than move on.
                if(teletype >= telemax)
                {
                    toosoon = 1;
                    return;
                }
                int l2 = lets[l];
                if(l2 >= 'A')
                    l2 -= 5;
                                
                wid = props[l2 - 32];
                                
                // A space (32) advances without drawing anything.
                if(l2 > 32) //no draw space
                {
					//shadow
					G.setClip(x + 1, y + 1, wid, 8);
                    Font.drawImage(G, x + 1 - coff[l2 - 42], y + 1 - 87, Graphics.LEFT | Graphics.TOP);

                    	G.setClip(x, y, wid, 8);
                    	Font.drawImage(G, x - coff[l2 - 42], y - 18, Graphics.LEFT | Graphics.TOP);
                }
   
                wid++;
                               
                //count printed letters
                teletype++;
            } else
            {
                // Marks step back by the previous letter's advance and are drawn over that letter;
                // 'k' instead sits under the next one.
                if(lets[l] != 'k') //char 107 is an icon
                    x -= wid;
                if(lets[l] == 'f')
                        Blit(Font, x, y - 2, 4, 2, 205, 8);
                if(lets[l] == 'g')
                        Blit(Font, x, y - 1, 3, 1, 206, 8);
                if(lets[l] == 'h')
                        Blit(Font, x, y - 2, 3, 2, 205, 8);
                if(lets[l] == 'i')
                        Blit(Font, x, y - 2, 2, 2, 205, 8);
                if(lets[l] == 'j')
                        Blit(Font, x, y - 2, 2, 2, 206, 8);
                if(lets[l] == 'k')
                        Blit(Font, x + 1, y + 7, 2, 3, 206, 8);
            } 
            if(lets[l] != 'k') //char 107 is an icon
                x += wid;
        }
    }

	private DeviceImage LoadCSPic(DeviceImage cpic, int num) //load cutscene pic
	{
		// The image argument is not used; the returned picture replaces it. Number n loads
		// resource CS01_PNG + n - 1.
		if (num == 0)
			return null;
		return new DeviceImage(Resources.CS01_PNG + (num - 1));
	}

    private void hugeprint(int yy, String string)
    {
    }

    /**
     * Advances drawY by one 12-pixel line.
     */
    private void HTad(String string)
    {
        hugeprint(drawY, string);
        drawY += 12;
    }
    	
	/**
	 * @see Canvas
	 */
	protected void paint(Graphics gra)
	{
		// Frame driver. While start-up waits in the language mode, the first 30 calls only blank
		// the screen.
		if (LoopModeWanted == LANG && SplashCount < 30)
		{
			SplashCount++;
			gra.setColor(0);
			gra.fillRect(0, 0, ScnWidth, ScnHeight);
		}
		else
		{
			// g_in is the screen and G is the off-screen buffer that every Draw method writes
			// into; the buffer is copied to the screen at the end.
			g_in = gra;
			G = gbuff;

			// A save requested last frame is done first; the request is cleared further down.
			if (delayedrequest == 1)
				SaveGame();

			// First pass: show the hourglass and return, so it is on screen during the slow load
			// in the next pass.
			if (delayedrequest == 2)
			{
				G.setClip(0, 0, ScnWidth, ScnHeight);
				try
				{
					if (TimerPic != null)
						TimerPic.drawImage(G, ScnWidth >> 1, ScnHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				}
				catch (Exception Ex) {}
				delayedrequest = 3;
				g_in.setClip(0, 0, ScnWidth, ScnHeight);
				ibuff.drawImage(g_in, 0, 0, Graphics.LEFT | Graphics.TOP);
				return;
			}
			else if (delayedrequest == 3)
			{
				// LoadGame brings back record 1, or creates it if missing. SaveGame then writes
				// the current state, so a newly created record ends up holding the defaults. Bytes
				// 0, 1 and 3 then become the sound, vibration and language settings.
				LoadGame();
				SaveGame();
				SoundOnOff = highscores[0];
				VibraOnOff = highscores[1];
				language = highscores[3];
			  	// A saved language skips language choice. With none saved, multiLang "1" loads
			  	// English and leaves LoopModeWanted at its starting LANG so the language menu
			  	// shows. Otherwise English is loaded and the sound question comes next.
			  	if (language != 0)
			  	{			  		
					initLanguage(language);
					//sets correct attract mode sequence
					if (SkipRotation == false) LoopModeWanted = BRAND_ROTATION; else LoopModeWanted = SPLASH1;
				}
				else
				{
					if (multiLang.equals("1"))
					{
						initLanguage(1);
					}
					else
					{
						initText("lang.dat");
						LoopModeWanted = SOUNDMENU;
						if (SoundAvailable == 0)
						{
							//sets correct attract mode sequence
							if (SkipRotation == false) LoopModeWanted = BRAND_ROTATION; else LoopModeWanted = SPLASH1;
						}
					}
				}
			}
           
			delayedrequest = 0;
           
			// Counts 255 down to 0 and wraps; Mad animates the selection ring from its low two
			// bits.
			ringval--;
			ringval &= 255;
           
			// One pass of the current mode's logic. h is a shared field that processBoss also
			// changes, but it leaves h at 0 or above, so the h++ at the end stops the loop.
			h = 0;
			while (h < 1)
			{   
				//mode change
				if (LoopMode != LoopModeWanted)
				{
                   
					// Mode change. Keys are cleared so the press that caused it is not read again,
					// and the new mode gets FirstFrame 1 and a 10-frame input delay.
					clearkeys();
                   
					// Only the CUTSCENEEXIT route frees the cutscene pictures.
					if (LoopMode == CUTSCENEEXIT)
					{
                       CSPic1 = CSPic2 = CSPic3 = null;
                       System.gc();
					}
                   
					LoopMode = LoopModeWanted;
                   
					FirstFrame = 1;
					olay = 1;
                   
					MenuTimer = 10;
                   
					System.gc();
                   
					// Loads the images the new mode draws with and drops the ones it does not use;
					// System.gc runs first so memory is freed before large images are created.
					switch (LoopMode)
					{
						case GAME: // Game
						case LEVELFAILED: // Level failed
						case READY: // Ready
						case LEVELDONE: // Level Passed
							break;

                        case RESULTS: // Results
                            PreviousLevel = false;
                            break;
                        
                        // Zone select keeps only its own sheet.
                        case ZONESELECT: // Zone select
                            MenuPic = null;
                            PausePic = null; //menu pic
							TitlePic = null;
							SpritePic = null;
                           	BlockPic = null; //level tiles
                           	staticBG = null;
                            StripPic = null; //lettering
                            TilesPic = null;
                            EdgePic = null;
							ExtrasPic = null;
                          
							ZsPic = new DeviceImage(Resources.ZSEL2_PNG);
                            PreviousMenu = false;
                            PreviousLevel = false;
                         break;

                     	case SPLASH1: // First Splash
						case SPLASH2: // Second Splash
						case SPLASH2B: // Second Splash (B)
                            ZsPic = null;
                            MenuPic = null;
                            PreviousMenu = false;
                            PreviousLevel = false;
							break;

						// The title splash needs only the title picture.
						case SPLASH3: // Main Splash
                            ZsPic = null;
                            
                            MenuPic = null; //normal menu sprites but not here
                            
                            PausePic = null;
                            
                            SpritePic = null;
                            
                            BlockPic = null; //level tiles
                            staticBG = null;
                            StripPic = null;
                            TilesPic = null;
                            EdgePic = null;
							ExtrasPic = null;
                             
                            TitlePic = new DeviceImage(Resources.TITLE_PNG);
                            
                            DiamondPic = null;
                            
                            PreviousMenu = false;
							break;

						// FIN falls into CUTSCENE and loads the current scene's pictures; picture
						// number 0 gives null.
						case FIN:// fin
                            
						case CUTSCENE: // cscene
							CSPic1 = LoadCSPic(CSPic1, cslist[csnum * 5 + 0]);
							CSPic2 = LoadCSPic(CSPic2, cslist[csnum * 5 + 1]);
							CSPic3 = LoadCSPic(CSPic3, cslist[csnum * 5 + 2]);
				
							PreviousMenu = false;
							PreviousLevel = false;
							break;

						// The demo splash screens load their extra image and then fall into the
						// menu case for the menu picture.
						case DEMO_START: // Demo start splash
						case DEMO_END: // Demo end splash
							if (vodaDemo.equals("1")) {
								try {
									demoSplashImage = new DeviceImage(Resources.DEMOSPLASH_PNG);
								} catch (Exception e){}
							}
							// then load the menu pics

                        default: // Menu (any)
                            // Menus share one picture, loaded only on the first menu after a
                            // non-menu mode.
                            if (PreviousMenu == false)
                            {
                                ZsPic = null;
                                PausePic = null; //menu pic
                                TitlePic = null;
                                SpritePic = null;
                                BlockPic = null; //level tiles
                                staticBG = null;
                                StripPic = null; //lettering
                                TilesPic = null;
                                EdgePic = null;
                                ExtrasPic = null;

                                MenuPic = new DeviceImage(Resources.TITLE_PNG);
                                PreviousMenu = true;
                            }
                            PreviousLevel = false;
                            break;
                    }
                    
                    
                    //level graphics for game screens
                    if (LoopMode == GAME || LoopMode == LEVELFAILED || LoopMode == READY || LoopMode == LEVELDONE || LoopMode == RESULTS)
                    {
                        // The game screens share the level images. The first one after a menu
                        // builds staticBG, a screen-sized picture of the zone's side scenery,
                        // which DrawGame copies each frame instead of drawing tiles.
                        if (PreviousLevel == false)
                        {
                            
                            ZsPic = null;
	                        
                            MenuPic = null; //menu sprites
                            PausePic = null; //menu pic
                            TitlePic = null;
                            SpritePic = null; //sprite graphics
                            BlockPic = null; //level tiles
                            staticBG = null;
                            StripPic = null; //lettering
                            TilesPic = null;
                            EdgePic = null;
							ExtrasPic = null;
                            
                            BlockPic = new DeviceImage(Resources.BGR0_PNG + gzone);                            
                            ExtrasPic = new DeviceImage(Resources.EGGMAN_PNG);
                            SpritePic = new DeviceImage(Resources.SPRITES_PNG);

                            staticBG = new DeviceImage();
                            staticBG.MakeBuffer(ScnWidth, ScnHeight);
                            Graphics G = staticBG.getGraphics();
                            
                            System.out.println(": " + gzone);
                            
                            // Zones other than 1 and 5 fill a 22-pixel strip in the zone's colour,
                            // draw three slices of the tile picture at the bottom, and draw a
                            // column of tiles 43 pixels apart. The column starts at -((scrolly/2)
                            // % 43): scrolly 100 gives -7, and five copies cover 215 pixels.
                            if (gzone != 1 && gzone != 5)
                            {
								if (gzone == 0) 
									G.setColor(49, 66, 198);   
								if (gzone == 2) 
									G.setColor(255, 232, 71);   
								if (gzone == 3) 
									G.setColor(64, 117, 255);   
								if (gzone == 4) 
									G.setColor(63, 181, 241);   
								G.fillRect(0, 0, 22, ScnHeight);

								G.setClip(5, 0, 11, ScnHeight);
								BlockPic.drawImage(G, 5, ScnHeight - 43, Graphics.LEFT | Graphics.TOP);                            
								
								G.setClip(0, 0, 5, ScnHeight);
								BlockPic.drawImage(G, -5, ScnHeight - 43, Graphics.LEFT | Graphics.TOP);                            
								
								G.setClip(16, 0, ScnWidth, ScnHeight);
								BlockPic.drawImage(G, 16, ScnHeight - 43, Graphics.LEFT | Graphics.TOP);                            
							
								mo = 0 - (((scrolly * 128) >> 8) % 43);
								for (n = 0; n < 5; n++)
								{
									BlockPic.drawImage(G, 5, mo, Graphics.LEFT | Graphics.TOP);                            
									mo += 43;
								}
							}
							else
							{
									// Zone 1 is one flat colour. Zone 5 draws three columns of
									// tiles, offset by only scrolly/32.
									if (gzone == 1) 
									{
										G.setColor(131, 211, 243);         
										G.fillRect(0, 0, ScnWidth, ScnHeight);
										     
									}
									else if (gzone == 5)
									{
										
										mo = 0 - (((scrolly * 128) >> 12) % 43); //small scroll
										for (n = 0; n < 5; n++)
										{
											BlockPic.drawImage(G, 0, mo, Graphics.LEFT | Graphics.TOP);                            
											BlockPic.drawImage(G, 64, mo, Graphics.LEFT | Graphics.TOP);                            
											BlockPic.drawImage(G, ScnWidth - 4, mo, Graphics.LEFT | Graphics.TOP);                            
											mo += 43;
										}
									}
							}
							PreviousLevel = true;
                        }
                        PreviousMenu = false;
                    }
                }
                

                

                // The Process method for LoopMode runs. Because the tests follow one another, a
                // method that writes LoopMode itself can let a later test in this pass match as
                // well.
                if (LoopMode == GAME)
 					ProcessGame();

				if (LoopMode == MAINMENU)
 					ProcessMainMenu();

				if (LoopMode == LANG)
 					ProcessLangMenu();

				if (LoopMode == HIGHSCORES)
 					ProcessHighScores();

				if (LoopMode == ZONESELECT)
 					ProcessZoneSelect();

				if (LoopMode == READY)
 					ProcessReady();

				if (LoopMode == LEVELFAILED)
 					ProcessLevelFailed();

				if (LoopMode == INTERRUPTED)
 					ProcessInterrupted();

				if (LoopMode == EXITCONFIRM)
 					ProcessExitConfirm();

				if (LoopMode == SPLASH1)
 					ProcessFirstSplash();

				if (LoopMode == SPLASH2)
 					ProcessSecondSplash();

				if (LoopMode == SPLASH3)
 					ProcessThirdSplash();

				if (LoopMode == PAUSESCREEN)
 					ProcessPausescreen(); //paused

				if (LoopMode == LEVELDONE)
 					ProcessLevelDone();

				if (LoopMode == OPTIONS)
 					ProcessOptions();

				if (LoopMode == INFO)
 					ProcessInfo();

				if (LoopMode == SOUNDMENU)
 					ProcessSoundMenu();

				if (LoopMode == SPLASH2B)
 					ProcessSecondSplashB();

				if (LoopMode == FIN)
 					ProcessFin();

				if (LoopMode == DELRECORDS)
 					ProcessDelRecords(); 

				if (LoopMode == CUTSCENE)
 					ProcessCutscene();

				if (LoopMode == RESULTS)
 					ProcessResults();

				if (LoopMode == CONFIRMMAIN)
 					ProcessConfirmMain();

				if (LoopMode == UPSELL)
 					ProcessUpsell();

				if (LoopMode == LAUNCH)
 					ProcessLaunch();

				if (LoopMode == BRAND_ROTATION)
 					ProcessRotation();
 				 
				if (LoopMode == DEMO_START)
 					ProcessDemoStart();

				if (LoopMode == DEMO_END)
 					ProcessDemoEnd();
 				
				if (LoopMode == NOKIA_DEMO)
 					ProcessNokiaSku();
                   
				h++;
			}
           
			{
				//for printing menu items
				slidexoff = slidex;
				slideyoff = slidey;

				if (LoopMode == GAME)
					DrawGame();

				if (LoopMode == MAINMENU)
					DrawMainMenu();

				if (LoopMode == LANG)
					DrawLangMenu();

				if (LoopMode == ZONESELECT)
					DrawZoneSelect();

				if (LoopMode == HIGHSCORES)
					DrawHighScores();

				if (LoopMode == READY)
					DrawReady();

				if (LoopMode == LEVELFAILED)
					DrawLevelFailed();

				if (LoopMode == INTERRUPTED)
					DrawInterrupted();

				if (LoopMode == EXITCONFIRM)
					DrawExitConfirm();

				if (LoopMode == SPLASH1)
					DrawFirstSplash();

				if (LoopMode == SPLASH2)
					DrawSecondSplash();

				if (LoopMode == SPLASH3)
					DrawThirdSplash();

				if (LoopMode == PAUSESCREEN)
					DrawPausescreen();
	
				if (LoopMode == LEVELDONE)
					DrawLevelDone();

				if (LoopMode == OPTIONS)
					DrawOptions();

				if (LoopMode == INFO)
					DrawInfo();

				if (LoopMode == SOUNDMENU)
					DrawSoundMenu();

				if (LoopMode == SPLASH2B)
					DrawSecondSplashB();

				if (LoopMode == FIN)
					DrawFin();

				if (LoopMode == DELRECORDS)
					DrawDelRecords();

				if (LoopMode == CUTSCENE)
					DrawCutscene();

				if (LoopMode == RESULTS)
					DrawResults();

				if (LoopMode == CONFIRMMAIN)
					DrawConfirmMain();

				if (LoopMode == UPSELL)
					DrawInfo();

				if (LoopMode == LAUNCH)
					DrawLaunch();

				if (LoopMode == BRAND_ROTATION)
					DrawRotation();

				if (LoopMode == DEMO_START)
					DrawDemoStart();

				if (LoopMode == DEMO_END)
					DrawDemoEnd();
				
				if (LoopMode == NOKIA_DEMO)
					DrawInfo();

				slidex = (slidex << 1) / 3;
				slidey = (slidey << 1) / 3;
				slidexoff = 0;
				slideyoff = 0;

				// Softkey labels, with the two ids swapped when skflip is set. An id above 6
				// prints its label through SKptrs; ids 1 to 6 blit a 13x11 icon from font column
				// 14*(id-1), row 75; 0 draws nothing.
				int sk1 = this.sk1;
				int sk2 = this.sk2;
               
				if (skflip != 0)
				{
					sk1 = this.sk2; sk2 = this.sk1;
				}
				if (sk1 > 6)
					ClivePrint(1, ScnHeight - 9 - 2, localText[SKptrs[sk1]], 0);
				else if (sk1 > 0)
					Blit(Font, 1, ScnHeight - 11 - 1, 13, 11, 14 * (sk1 - 1), 75);
               
				if (sk2 > 6)
					ClivePrint(0, ScnHeight - 9 - 2, localText[SKptrs[sk2]], 2);
				else if (sk2 > 0)
					Blit(Font, ScnWidth - 13 - 1, ScnHeight - 11 - 1, 13, 11, 14 * (sk2 - 1), 75);
                
				// A save or load requested during this frame shows the hourglass until paint
				// carries it out.
				if (delayedrequest != 0)
				{
					G.setClip(0, 0, ScnWidth, ScnHeight);
					
					try
					{
						if (TimerPic != null)
							TimerPic.drawImage(G, ScnWidth >> 1, ScnHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
					}
					catch (Exception Ex) {}
				}

				// Copy the finished frame to the screen in one step.
				g_in.setClip(0, 0, ScnWidth, ScnHeight);
				ibuff.drawImage(g_in, 0, 0, Graphics.LEFT | Graphics.TOP);

				// Cleared every frame; ProcessReady relies on this to request the start jingle on
				// its fifth step.
				StartSoundPlayed = false;
			}
		}
	}

	//force a repaint and wait for it to finish
	public static void doRepaint()
	{
		// repaint queues a paint and serviceRepaints blocks until it has run, so the frame is on
		// screen when this returns.
		frame.repaint();
		frame.serviceRepaints();
	}

	// Drawing routines for the splash screens, the cutscene, the menus and the info and high score panels.

	private void Clr (int r,int g,int b)
	{

		//Blank and clip screen
		G.setColor(r,g,b);
		// Fills the whole buffer with one colour and leaves the clip at full screen.
		G.setClip(0,0,ScnWidth,ScnHeight);
		G.fillRect(0,0,ScnWidth,ScnHeight);

	}

	/**
	 * Clears to the menu blue, centring the menu picture when qs is 1 (MenuPic must be loaded
	 * then), and sets drawY to 33 for the first line.
	 */
	private void Cls (int qs)
	{

		FlagVal ++;

		Clr (66,150,253);
		if (qs==1)
		{
			MenuPic.drawImage( G,(ScnWidth>>1),(ScnHeight>>1),Graphics.VCENTER | Graphics.HCENTER);
			drawY = 3;
		}
		drawY = 3;
		drawY+=30;

	}

	private void DrawThirdSplash()
	{

		// Draws nothing until the mode change has loaded the title picture.
		if (TitlePic==null) return;

		FlagVal ++;

		Clr (66,150,253);

		TitlePic.drawImage( G,(ScnWidth>>1),(ScnHeight>>1),Graphics.VCENTER | Graphics.HCENTER);

		if (	 (highscores[28]==LEVEL_GOTSHARD) 
				   && (highscores[29]==LEVEL_GOTSHARD)
				   && (highscores[30]==LEVEL_GOTSHARD) )
		{
		}
		//Enter text
		if ( (FlagVal&4) ==0)
		{
			// The key prompt blinks, four frames on and four off.
			ClivePrint( 3,( (ScnHeight*80)/100),localText[32],1);
			ClivePrint( 3,( (ScnHeight*80)/100)+9,localText[33],1);

		}
		// A full teletype limit so the footer prints at once.
		ink = 0;
		teletype = 0;
		telemax = 9999;
		tinyprint(1,ScnHeight-10,";NOVAPLAY",0);
		if ((demoMode.equals("1") || demoMode.equals("2")))
		{
			tinyprint(ScnWidth-(localText[178].length()+1)*7+(localText[178].length()-2)*3,5,localText[178],0);
		}		
	}

	private void DrawSecondSplash()
	{
		// The picture is drawn once and then released. The buffer is not cleared on this screen,
		// so the picture stays while only the bar is redrawn.
		if (StPic!=null)
		{
			Clr (0,0,0);

			StPic.drawImage( G,(ScnWidth>>1),(ScnHeight>>1),Graphics.VCENTER | Graphics.HCENTER);
			StPic = null;
		}

		// The fill starts at 75 here, 40 on the first splash and 110 on DevPic's splash, on a 110
		// px track. For MenuTimer 80 this gives 75-10 = 65 px.
		DrawLoadingBar(75-MenuTimer/8);
	}

	private void DrawSecondSplashB()
	{
		if (DevPic!=null)
		{
			Clr (255,255,255);

			DevPic.drawImage( G,(ScnWidth>>1),(ScnHeight>>1),Graphics.VCENTER | Graphics.HCENTER);
			DevPic = null;
		}
		DrawLoadingBar(110-MenuTimer/8);
	}

	private void DrawFirstSplash()
	{
		if (PubPic!=null)
		{
			Clr (255,255,255);

			PubPic.drawImage( G,(ScnWidth>>1),(ScnHeight>>1),Graphics.VCENTER | Graphics.HCENTER);
			PubPic = null;
		}
		DrawLoadingBar(40-MenuTimer/8);
	}

	/**
	 * Draws a 112x4 frame around a 110-pixel track and fills its first t pixels.
	 */
	private void DrawLoadingBar(int t)
	{
		G.setClip(0,0,ScnWidth,ScnHeight);
		G.setColor(0,0,100);
		G.fillRect(	(ScnWidth>>1)-55,ScnHeight-5,112,4);	
		G.setColor(63,40,127);
		G.fillRect(	(ScnWidth>>1)-54,ScnHeight-4,110,2);
		G.setColor(0xEF,0x90,0x10);
		G.fillRect(	(ScnWidth>>1)-54,ScnHeight-4,t,2);
	}

	private void Mad (boolean is_selected, String text)
	{

		// One menu item, centred. The selected item gets a ring to the left of where ClivePrint
		// started the text, animated from ringval's low two bits.
		o = 0;

		if (is_selected)
		{

			//Option selected code
			{
				ClivePrint( o,drawY,text,1);

				//Draw highlight marker beside the text
				int ibyte = (ringval&3);
				int frames = (GFX_MENU_RING_A+	ibyte);
				// lastxprint is the text's left edge; half the ring frame's width and 7 more are
				// taken off so the ring sits beside the first letter.
				FBlit(Font,lastxprint-7-(	super.framelist[(frames<<2)]>>1)+1,slideyoff+drawY,frames);
			}
		}
		else
		{
			//Render option text
			ClivePrint( o,drawY,text,1);
		}
		drawY+=12;

	}

	private void Tad (String str)
	{

		ClivePrint( 0,drawY,str,1);

		drawY+=12;
	}

	private void Gap ()
	{

		drawY+=3;
	}

	void bluebox(int boxhin)
	{
		// The box is centred on the new height; this overrides any drawY the caller set.
		drawY = (ScnHeight-9-boxhin)>>1;
		boxh= boxhin;


		// The outer box starts 4 above drawY and is boxhin+10 high; the inner panel starts 17
		// below the outer top and is boxhin-13 high. For boxhin 93 on a 160-pixel screen: drawY
		// 29, outer from 25 for 103, inner from 42 for 80.
		int ible=2;

		int iba = ible<<1;

		int ibx = ible;
		ibx +=slidexoff;
		//Box Y
		int iby = slideyoff;
		iby +=drawY;

		iby-=3;

		int ibxl = ScnWidth-iba-10;
		boxh-=19;
		iby --;
		boxh+=6;

		lefttodraw = 0;

		outbox(ibx,iby,	10+ibxl,	boxh+17+6	,242,231,105,255,255,255);
		inbox(ibx+5,(iby+17)	,ibxl-1,boxh,186,177,80,255,255,255);
	}

	private void DrawMainMenu()
	{

		

		// Item numbers here must match ProcessMainMenu's tests. Optional upsell and demo items
		// take the first slots and push the rest down by incUpsell+incDemo. With only upsell on,
		// item 0 is the upsell, 1 play, 2 high scores and so on, seven in all.
		Cls (1);
		//Yellow box
		drawY = 15;

		if (upsell.equals("1")||upsell.equals("2"))	{
			incUpsell = 1;
			drawY-=5;
		}

		if (demoMode.equals("1"))	{
			menuFix = 1;
		}

		if (demoMode.equals("2"))	{
			incDemo = 1;
			menuFix = 2;
			drawY-=5;
		}
		// The box grows 12 pixels per item, 18 plus the item count times 12.
		bluebox(18+(6+cheatactive[0]+incUpsell+incDemo)*12);

		//Main menu heading
		Tad (localText[1]);

		Gap ();
		if (demoMode.equals("1"))	{
			Mad (menu [2] == 0,  localText[187]);
		}
		else if (demoMode.equals("2"))	{
			Mad (menu [2] == 0,  localText[185]);
			Mad (menu [2] == 1,  localText[187]);
		}

		if (incUpsell==1)	Mad (menu [2] == 0+menuFix, localText[197]);
		if (demoMode.equals("0"))  Mad (menu [2] ==0+incUpsell,  localText[2]);
		Mad (menu [2] == 1+incUpsell+incDemo,  localText[3]);
		Mad (menu [2] == 2+incUpsell+incDemo,  localText[4]);//Options
		Mad (menu [2] == 3+incUpsell+incDemo,  localText[5]);
		Mad (menu [2] == 4+incUpsell+incDemo,  localText[6]);
		Gap ();
		if (demoMode.equals("1") || demoMode.equals("2"))	{
			Mad (menu [2] == 5+incUpsell+incDemo,  localText[179]);
		} else {
			Mad (menu [2] == 5+incUpsell+incDemo,  localText[7]);
		}
	}

	private void DrawCutscene()
	{

		

		// Pictures fill the top 70 pixels and a framed text panel the rest. maxlines is
		// (ScnHeight-70-13-22)/10, so 5 lines on a 160-pixel screen.
		Cls (0);
		FlagVal ++;

		cshigh = 70;
		drawY = cshigh+11;

		int ipos = csnum*5;
		G.setClip(0,0,ScnWidth,ScnHeight);
		DoCS(CSPic1,cslist[ipos]);
		DoCS(CSPic2,cslist[ipos+1]);
		DoCS(CSPic3,cslist[ipos+2]);

		panhigh = ScnHeight-cshigh;
		//Draw border and panel
		G.setColor(16,52,123);

		G.fillRect(0,cshigh,ScnWidth,panhigh);

		panhigh-=13;
		maxlines = (panhigh-22)/10;

		G.setColor(255,155,0);
		G.fillRect(1,cshigh+1,ScnWidth-2,panhigh-2);

		outline(1,cshigh+1,ScnWidth-2,panhigh-2,255,255,150,209,125,0	);
		outline(7,cshigh+6+1,ScnWidth-14,panhigh-14,209,125,0,255,255,	150);

		// Scroll arrows blink when there are more lines above or below.
		if ( (FlagVal&4) ==0)
		{
			if (lineshown>0)	Blit(Font,((ScnWidth-5)>>1),cshigh+2,5,3,0,0);
			if (lineshown+maxlines<=numstrings)	Blit(Font,((ScnWidth-5)>>1),cshigh+panhigh-5,5,3,0,2);
		}


		// The letter count restarts each frame and one more letter is let through per frame, until
		// ProcessCutscene lifts the limit to 9999.
		teletype = 0;
		toosoon = 0;

		for (n = 0;n<maxlines;n++)
		{

			tinyprint(9,drawY,stringlist[n+lineshown],0);
			drawY+=10;

		}
		if (telemax<9999) {
			telemax++;
		}
	}


	/**
	 * Draws cutscene picture ifx where picflags places it; picture 0 draws nothing, and only for 0
	 * is dopic null.
	 */
	private void DoCS(DeviceImage dopic, int ifx)
	{

		if (ifx==0) {
			return;
		}

		byte doit = picflags[ifx];
		if (doit==0) {
			//Normal
			dopic.drawImage( G,0,0,Graphics.TOP | Graphics.LEFT);
		}

		if (doit==1) {
			dopic.drawImage( G,4,cshigh,Graphics.BOTTOM | Graphics.LEFT);
		}

		if (doit==2) {
			dopic.drawImage( G,ScnWidth-4,cshigh,Graphics.BOTTOM | Graphics.RIGHT);
		}

		if (doit==3) {
			dopic.drawImage( G,(ScnWidth/2),cshigh/2,Graphics.VCENTER | Graphics.HCENTER);
		}

		if (doit==4) {
			int texty = ScnHeight-panhigh;
			texty-=13;
			dopic.drawImage( G,(ScnWidth/2),texty,Graphics.BOTTOM | Graphics.HCENTER);
		}

	}

	private void DrawFin()
	{

		

		//Blank screen
		Cls (0);

		int ipos = csnum*5;
		DoCS(CSPic1,cslist[ipos]);

	}

	/**
	 * The sound entry depends on SoundAvailable and shows the current setting: one entry for 1 or
	 * 2, two (effects and music) for 3, none for 0. Item numbers must line up with ProcessOptions.
	 */
	private void DrawOptions()
	{

		

		Cls (1);
		drawY = 15;
		int incSnd = 0;

		if (SoundAvailable==1||SoundAvailable==2) incSnd =1;
		if (SoundAvailable==3) incSnd = 2;

		int inclangpic = 0;
		if (multiLang.equals("1")) {
			incLang = 1;
		}

		bluebox(3+(2+incSnd+inclangpic+incLang)*12);

		Tad (localText[4]);

		//Sound menu option
		Gap ();
		if (SoundAvailable!=0)
		{
			if (SoundAvailable==1)
			{
				if (SoundOnOff==0)Mad (menu [15] == 0,  localText[58]);
				else
					if (SoundOnOff==1)		Mad (menu [15] == 0,  localText[57]);
			}
			else
				if (SoundAvailable==2)
				{
					if (SoundOnOff==0)Mad (menu [15] == 0,  localText[56]);
					else
						if (SoundOnOff==2)Mad (menu [15] == 0,  localText[55]);

				}	
				else
				{
					if (SoundOnOff==0)
					{
						Mad (menu [15] == 0,  localText[58]);
						Mad (menu [15] == 1,  localText[56]);
					}
					else
						if (SoundOnOff==1)	
						{
							Mad (menu [15] == 0,  localText[57]);	
							Mad (menu [15] == 1,  localText[56]);

						}
						else
						{
							Mad (menu [15] == 0,  localText[58]);	
							Mad (menu [15] == 1,  localText[55]);
						}								

				}
		}


		if (incLang==1)		Mad (menu [15] == 0+incSnd, localText[18]);
		Mad (menu [15] == 0+incSnd+incLang,  localText[50]);
	}

	/**
	 * Shows the three scores for one act, with hsy the zone row 0 to 6 and hsx the act. Arrows
	 * appear only towards acts that are not locked; highscores[10+hsy*3+hsx+3] is the same act one
	 * zone down.
	 */
	private void DrawHighScores()
	{

		Cls (1);

		drawY = 18;
		bluebox(99);


		Tad(localText[54]);


		Gap();

		if ( (FlagVal&4) ==0)
		{
			if (hsy>0)	{
				Blit(Font,slidexoff+((ScnWidth-5)>>1),slideyoff+drawY-1,5,3,0,0);
			}
			if (hsy<6)	{
				if (highscores[10+hsy*3+hsx+3]!=LEVEL_LOCKED)	Blit(Font,slidexoff+((ScnWidth-5)>>1),slideyoff+drawY+boxh-5,5,3,0,2);
			}

			if (hsx>0)	{
				Blit(Font,slidexoff+15,slideyoff+drawY+33,3,5,0,0);
			}
			if (hsx<2)
			{
				if (highscores[10+hsy*3+hsx+1]!=LEVEL_LOCKED)	Blit(Font,slidexoff+ScnWidth-22,slideyoff+drawY+33,3,5,2,0);
			}
		}
		Gap ();
		Tad(localText[61+hsy]);
		Tad(localText[34]);
		Tad("ACT "+(hsx+1));
		Gap();
		
		// entry uses the same zone*9 + act*3 + rank form that ProcessLevelDone stores in
		// lasthiscore, so a new score blinks. Stored defaults are negative and are shown without
		// the sign.
		for (int rank = 0;rank<3;rank++)	{
			int entry = hsy*9 + hsx*3;
			entry+=rank;
			if ((lasthiscore!=entry) || ((FlagVal&4)==0))	{
			int storedscore = getscore(hsx+hsy*3,rank);

			if (storedscore<0) {
				storedscore =-storedscore;
			}

			ClivePrint( 0,drawY,""+(rank+1 )+" "	+	storedscore,1);
			}		drawY+=12;
		}
	}

	/**
	 * When multiLang is the default file name, this screen draws nothing and ProcessLangMenu
	 * leaves it at once.
	 */
	private void DrawLangMenu()
	{

		if (multiLang.equals("lang.dat")) {
			return;
		}
		

		int iflag = 0;
		// A language already chosen means the menu was reached from Options, so the translated
		// heading and the menu picture are used.
		if (ilang>0)
			iflag = 1;

		Cls (iflag);

		drawY = 10;
		bluebox(93);

		if (iflag ==1)   Tad(localText[18]);
		else Tad(	"LANGUAGE");

		Gap ();

		Mad (menu [3] == 0,  "ENGLISH");

		Mad (menu [3] == 1,  "FRANkCAIS");

		Mad (menu [3] == 2,  "ITALIANO");

		Mad (menu [3] == 3,  "DEUTSCH");

		Mad (menu [3] == 4,  "ESPANfOL");

		Mad (menu [3] == 5,  "PORTUGUEhS");

	}

	private void DrawDelRecords()
	{

		

		Cls (1);

		drawY = 20;
		bluebox(93);

		Tad(localText[50]+localText[28]	);

		Gap ();

		Tad(localText[51]);

		Tad(localText[52]);

		Tad(localText[53]);
		Gap ();

		Gap ();
		//Options
		Mad (menu [21] == 0,  localText[25]);

		Gap();
		Mad (menu [21] == 1,  localText[24]);

	}

	private void DrawSoundMenu()
	{

		

		Cls (0);
		drawY = 20;


		bluebox(39);

		Tad(localText[15]);


		Gap ();
		Mad (menu [17] == 0,  localText[25]);

		Mad (menu [17] == 1,  localText[24]);

	}

	private void DrawInterrupted()
	{

		

		Cls (0);

		Tad(localText[26]);
		Gap ();
		Gap ();
		Gap ();
		Tad(localText[27]);
	}

	private void DrawExitConfirm()
	{

		

		Cls (1);
		drawY = 20;

		Gap ();
		Gap ();

		bluebox(72);


		Tad(localText[22]+localText[28]	);

		Gap ();

		Tad(localText[29]);

		Gap ();
		Gap ();
		//Options
		Mad (menu [8] == 0,  localText[25]);

		Gap();
		Mad (menu [8] == 1,  localText[24]);

	}

	private void DrawConfirmMain()
	{

		

		Cls (1);
		drawY = 20;

		Gap ();
		Gap ();

		bluebox(72);

		if (demoMode.equals("1") || demoMode.equals("2"))	{
			Tad(localText[188]+localText[28]	);
		} else {
			Tad(localText[1]+localText[28]	);
		}
		Gap ();

		Tad(localText[29]);

		Gap ();
		Gap ();
		//Options
		Mad (menu [26] == 0,  localText[25]);

		Gap();
		Mad (menu [26] == 1,  localText[24]);

	}

	private void DrawPausescreen()
	{

		// Item order must match ProcessPausescreen: continue, retry, 0 to 2 sound entries, info,
		// quit.
		Cls (1);
		drawY = 20;
		int incSnd = 0;

		if (SoundAvailable==1||SoundAvailable==2) incSnd =1;
		if (SoundAvailable==3) incSnd = 2;


		bluebox(6+(5+incSnd)*12);

		Tad (localText[26]);

		Gap ();
		Mad (menu [13] == 0,  localText[27]);
		Mad (menu [13] == 1,  localText[20]);

		//Sound menu option
		if (SoundAvailable!=0)
		{
			if (SoundAvailable==1)
			{
				if (SoundOnOff==0)Mad (menu [13] == 2,  localText[58]);
				else
					if (SoundOnOff==1)		Mad (menu [13] == 2,  localText[57]);
			}
			else
				if (SoundAvailable==2)
				{
					if (SoundOnOff==0)Mad (menu [13] == 2,  localText[56]);
					else
						if (SoundOnOff==2)Mad (menu [13] == 2,  localText[55]);

				}	
				else
				{
					if (SoundOnOff==0)
					{
						Mad (menu [13] == 2,  localText[58]);
						Mad (menu [13] == 3,  localText[56]);
					}
					else
						if (SoundOnOff==1)	
						{
							Mad (menu [13] == 2,  localText[57]);	
							Mad (menu [13] == 3,  localText[56]);

						}
						else
						{
							Mad (menu [13] == 2,  localText[58]);	
							Mad (menu [13] == 3,  localText[55]);
						}								



				}
		}

		Mad (menu [13] == 2+incSnd,  localText[5]);
		if (demoMode.equals("1")||demoMode.equals("2"))	{
			Mad (menu [13] == 3+incSnd,  localText[188]);
		} else {
			Mad (menu [13] == 3+incSnd,  localText[1]);
		}
	}

	/**
	 * Scrolling text box. The box height is the screen height less 40 (less 10 for the full-screen
	 * variant), then less 12, capped at 205. maxlines = (boxh-22)/10, so 8 lines on a 160-pixel
	 * screen.
	 */
	private void DrawInfo()
	{
		boxh = 0;
		if (LoopMode==NOKIA_DEMO)	{
			Cls (0);
			boxh =ScnHeight-10;
		} 
		else	{
			Cls (1);
			boxh = ScnHeight-40;
		}
		drawY = 20;

		boxh-=12;  
		if (boxh>205)	{
			boxh=205;
		}
		//Yellow box
		if (LoopMode!=NOKIA_DEMO)
		{
			bluebox(boxh+0);

			Tad(localText[textheading]);

		}
		Gap ();
		maxlines = (boxh-22)/10;

		if (slideyoff==0 && slideyoff==0)
		{
			if ( (FlagVal&4) ==0)
			{
				if (lineshown>0)	Blit(Font,(ScnWidth-10)>>1,drawY-1,5,3,0,0);
				if (lineshown+maxlines<=numstrings)	Blit(Font,(ScnWidth-10)>>1,drawY+boxh-6,5,3,0,2);
			}	
		}
		drawY+=6;
		//Go through and display all the lines
		teletype = 0;
		telemax = 9999;
		// Prints the lines from lineshown onward; inittext and the scroll keys set numstrings and
		// lineshown.
		for (n = 0;n<maxlines;n++)
		{
			//Set offset
			if (LoopMode==NOKIA_DEMO)		{
				tinyprint(15,drawY,stringlist[n+lineshown],0);				} else {
					tinyprint(20,drawY,stringlist[n+lineshown],0);			}
				drawY+=10;					
		}


	}

	private void DrawLaunch()
	{

		Cls (1);
		drawY = 20;

		Gap ();
		Gap ();

		bluebox(60);


		Tad(localText[201]+localText[28]	);

		Gap ();
		Gap ();
		//Options
		Mad (menu [28] == 0,  localText[25]);

		Gap();
		Mad (menu [28] == 1,  localText[24]);

	}

	/**
	 * Draws the current brand image on white; a failed draw leaves the white screen.
	 */
	private void DrawRotation()
	{

		//Blank screen
		Clr (255,255,255);
		try { brandImage.drawImage(G,ScnWidth>>1,ScnHeight>>1,Graphics.VCENTER | Graphics.HCENTER); }
		catch(Exception ex) { }

	}


	private void DrawDemoStart()
	{


		if (vodaDemo.equals("1")) {

			Clr (0xF7,0x00,0x00);
			drawY = 20;
			if (demoSplashImage!=null) {
				demoSplashImage.drawImage(G,ScnWidth>>1,10,Graphics.TOP | Graphics.HCENTER);
			}
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Tad(localText[0]);
			Tad(localText[178]);
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			// The number printed is 60000/1000, that is 60.
			Tad(""+(60000/1000));
			Tad(localText[193]);
			Tad(localText[194]);

		} else {

			Cls (1);
			drawY = 20;

			Gap ();
			Gap ();

			bluebox(60);


			Tad(localText[178]);

			Gap ();
			Gap ();

			Tad(""+(60000/1000));

			Tad(localText[193]);

			Tad(localText[194]);			

		}

	}
	private void DrawDemoEnd()
	{


		if (vodaDemo.equals("1")) {

			Clr (0xF7,0x00,0x00);
			drawY = 20;
			if (demoSplashImage!=null) {
				demoSplashImage.drawImage(G,ScnWidth>>1,10,Graphics.TOP | Graphics.HCENTER);
			}
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Tad(localText[0]);
			Tad(localText[189]);
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Tad(localText[185]);

			Tad(localText[195]);
			Tad(localText[196]);

		} else {

			DrawInfo();

		}

	}

	/**
	 * Filled rectangle with its four corner pixels left out, made from two overlapping fills.
	 */
	void box(int xx, int yy, int xs, int ys) { // filled box with clipped corners
		G.fillRect(xx + 1, yy, xs - 2, ys);
		G.fillRect(xx, yy + 1, xs, ys - 2);
	}

	/**
	 * Like box, then a one-pixel line in the second colour along the top and left edges.
	 */
	void outbox(int xx, int yy, int xs, int ys, int r, int g, int b, int r2, int g2, int b2) {
		G.setColor(r, g, b);
		G.fillRect(xx + 1, yy, xs - 2, ys);
		G.fillRect(xx, yy + 1, xs, ys - 2);
		G.setColor(r2, g2, b2);
		G.fillRect(xx + 1, yy, xs - 2, 1);
		G.fillRect(xx, yy + 1, 1, ys - 2);
	}

	/**
	 * Lines just outside the rectangle: the first colour on top and left, the second on bottom and
	 * right.
	 */
	void outline(int xx, int yy, int xs, int ys, int r, int g, int b, int r2, int g2, int b2) {
		G.setColor(r, g, b);
		G.drawLine(xx, yy - 1, xx + xs - 1, yy - 1);
		G.drawLine(xx - 1, yy, xx - 1, yy + ys - 1);
		G.setColor(r2, g2, b2);
		G.drawLine(xx, yy + ys, xx + xs - 1, yy + ys);
		G.drawLine(xx + xs, yy, xx + xs, yy + ys - 1);
	}

	/**
	 * Like box, with the second colour along the bottom and right edges and one inner corner
	 * pixel.
	 */
	void inbox(int xx, int yy, int xs, int ys, int r, int g, int b, int r2, int g2, int b2) {
		G.setColor(r, g, b);
		G.fillRect(xx + 1, yy, xs - 2, ys);
		G.fillRect(xx, yy + 1, xs, ys - 2);
		G.setColor(r2, g2, b2);
		G.fillRect(xx + 1, yy + ys, xs - 2, 1);
		G.fillRect(xx + xs, yy + 1, 1, ys - 2);
		G.fillRect(xx + xs - 1, yy + ys - 1, 1, 1);
	}

	/**
	 * Draws one 128-pixel-wide bar per zone, seven once the bonus zone opens. The column is drawn
	 * through a translated origin that centres it and lifts it 27 pixels; the translate is undone
	 * at the end, so the two must stay paired.
	 */
	private void DrawZoneSelect() {
		slideyoff = 0;
		slidexoff = 0;
		Cls(0);

		int sh = 3;
		int teletyped = 0;
		int showRia = 0;
		int showDrax = 0;
		if (bonusunlocked == 1 || highscores[5] == 1) showDrax = 1;

		if (showDrax == 1) drawY -= sh;
		if (showRia != 0) {
			drawY -= 27;
			drawY -= teletyped;
			HTad(localText[60]);
			drawY += teletyped;
			drawY += 27;
		}
		else {
			drawY -= 27;
			Tad(localText[60]);
			drawY += 27;
		}

		G.translate((ScnWidth - 128)>>1, -27);

		teletype = 0;
		telemax = 9999;
		
		// Bars alternate between two background rows of the sheet through ox. The cursor cell
		// blinks on FlagVal&2.
		for (int y =0;y < 6 + showDrax; y++) {
			int ox = 0;
			if ((y&1) == 0) ox = 16;
			
			Blit(ZsPic, 0, drawY, 128, 16, 0, ox);
			
			if (y == lsely && ((FlagVal & 2) == 0)) 
			{
				if (lselx == 0) Blit(ZsPic, 20, drawY, 27, 16, 0, 64 + ox);
				if (lselx == 1) Blit(ZsPic, 40, drawY, 37, 16, 27, 64 + ox);
				if (lselx == 2) Blit(ZsPic, 70, drawY, 27, 16, 64, 64 + ox);
			}
			// A zone whose first act is locked shows as a plain bar with both locks.
			if (highscores[10 + y * 3  ] == LEVEL_LOCKED)
			{
				// locked zone: plain bar with both locks
				G.setClip(0, 0, ScnWidth, ScnHeight);
				{
					if (ox == 0) G.setColor(33, 85, 189);
					else G.setColor(16, 69, 156);
					G.fillRect(0, drawY + 1, 128, 14);
				}
				Blit(ZsPic, 39, drawY , 38, 16, 0, 32 + ox); // lock
				Blit(ZsPic, 69, drawY , 28, 16, 38, 32 + ox); // lock
			}
			else
			{
				// levelsgot has bit 0, 1 or 2 set for each act with its shard. 7 draws the full
				// emblem, with a glint about once in 256 frames; otherwise each third is drawn
				// filled or empty.
				int levelsgot = 0;
				if (highscores[10 + y * 3 + 0] == LEVEL_GOTSHARD) levelsgot++;
				if (highscores[10 + y * 3 + 1] == LEVEL_GOTSHARD) levelsgot+=2;
				if (highscores[10 + y * 3 + 2] == LEVEL_GOTSHARD) levelsgot+=4;
				int zone = y;
				if (highscores[10 + y * 3 + 1] == LEVEL_LOCKED) Blit(ZsPic, 39, drawY , 38, 16, 0, 32 + ox); // lock
				if (highscores[10 + y * 3 + 2] == LEVEL_LOCKED) Blit(ZsPic, 69, drawY , 28, 16, 38, 32 + ox); // lock
				// Zone icon: a 12x12 cell per zone down the sheet.
				Blit(ZsPic, 4, (drawY + 2) , 12, 12, 91, 32 + (zone)*12);

				// all three sectors completed
				if (levelsgot == 7) 
				{
					Blit(ZsPic, 104, (drawY -0) + 1, 19, 14, 103, 32 + (zone)*14);
					if ((random.nextInt() &255) == 0) Blit(ZsPic, 101, (drawY-2) , 11, 11, 63+4,32);
				}
				else
				{
					if ((levelsgot &1) != 0)
						Blit(ZsPic, 103, (drawY + 1) , 6, 14, 103, 32 + (zone)*14);
					else
						Blit(ZsPic, 103, (drawY + 1) , 6, 14, 67, 32+18);
					if ((levelsgot &2) != 0)
						Blit(ZsPic, 110, (drawY + 1) , 7, 14, 109, 32 + (zone)*14);
					else
						Blit(ZsPic, 110, (drawY + 1) , 7, 14, 73, 32+18);
					if ((levelsgot &4) != 0)
						Blit(ZsPic, 118, (drawY + 1) , 6, 14, 116, 32 + (zone)*14);
					else
						Blit(ZsPic, 118, (drawY + 1) , 6, 14, 80, 32+18);
				}
				tinyprint(58, drawY + 4, localText[61 + zone] + " " + localText[34], 4);
			}
			drawY += 14;
		}

		G.translate(-((ScnWidth-128)>>1), 27);
	}

	/**
	 * The tally drawn over the frozen game view. The total adds 100 per ring and the time bonus:
	 * score 4000, 60 rings and 9500 give 19500. The shard shows once ringsshown reaches 50.
	 */
	private void DrawResults() {
		DrawGame();
		slidexoff = slidex;
		slideyoff = slidey;
		G.setClip(0, 0, ScnWidth, ScnHeight);
		drawY = 10;
		int leftX = 10;
		bluebox(105);
		Tad(localText[43]);
		Gap();
		Tad(localText[61 +zone]);
		Tad(localText[34]);
		if (ringsshown >= 50) {
			int bem = GFX_RESULTS_SHARD;
			if (zone == 6) bem = GFX_RESULTS_SHARD_BLACK;
			FBlit(BlockPic, (ScnWidth >> 1) + 20, drawY + 1, bem);
			if (spark > 0) {
				spark--;
				FBlit(SpritePic, (ScnWidth >> 1) + 20, drawY - 2, GFX_RESULTS_SHARD_SPARKLE);
			}
		} else {
			FBlit(SpritePic, slidexoff + (ScnWidth >> 1) + 20, slideyoff + drawY + 1, GFX_RESULTS_SILHOUETTE);
		}
		Tad(localText[44] + " " + (sect + 1));
		Gap();
		ClivePrint(leftX, drawY, localText[45], 0);
		ClivePrint(leftX, drawY, "" + (score), 2);
		drawY += 12;
		FBlit(ExtrasPic, leftX - 1, slideyoff + drawY, GFX_HUD_RINGS);
		ClivePrint(leftX, drawY, "    " + ringsshown, 0);
		ClivePrint(leftX, drawY, "" + ringsshown + "00", 2);
		drawY += 12;
		ClivePrint(leftX, drawY, localText[46], 0);
		ClivePrint(leftX, drawY, "" + timebonus, 2);
		drawY += 12;
		Gap();
		ClivePrint(leftX, drawY, localText[47], 0);
		ClivePrint(leftX, drawY, "" + (score + (ringsshown) * 100 + timebonus), 2);
	}

	private void DrawReady() {
		DrawGame();
		drawY = 48;
		Tad(localText[61 + zone]);
		Tad(localText[34]);
		Gap();
		Tad(localText[44] + " " + (sect + 1));
	}

	/**
	 * Three blank lines push the text down. With lives left a message shows; with none, the retry
	 * and quit menu.
	 */
	private void DrawLevelFailed() {
		DrawGame();

		drawY = 3;
		Tad("");
		Tad("");
		Tad("");

		if (livesshown == 0) {
			G.setClip(0, 0, ScnWidth, ScnHeight);
			bluebox(32 + 7);
			Tad(localText[40]);
			Gap();
			Mad((menu[LEVELFAILED] == 0), localText[19]);
			if (demoMode.equals("1") || demoMode.equals("2")) {
				Mad((menu[LEVELFAILED] == 1), localText[188]);
			} else {
				Mad((menu[LEVELFAILED] == 1), localText[1]);
			}
		} else {

			Tad("");
			Tad("");
			Tad(localText[37]);

		}
	}

	private void DrawLevelDone() {
		DrawGame();
		showlevdone();
	}

	/**
	 * Also called from DrawGame when the player wins on a boss act. The new-record line blinks.
	 */
	void showlevdone() {
		drawY = 3;
		Tad("");
		Tad("");
		Tad(localText[61 + zone]);
		Tad(localText[34]);
		Tad(localText[44] + " " + (sect + 1));
		Tad(localText[36]);
		Tad("");
		if ((gothiscore != 0) && ((FlagVal & 4) == 0)) {
			Tad(localText[59]);
		}
	}

	/**
	 * Queues a sprite to be drawn after the player. The first call fills the first slot and later
	 * ones overwrite the second; DrawGame empties both each frame.
	 */
	void tryaddoverlay(int addoverlay, int ovx, int ovy) {
		if (this.addoverlay == -1) {
			this.addoverlay = addoverlay;
			this.ovx = ovx;
			this.ovy = ovy;
		} else {
			addoverlay2 = addoverlay;
			ovx2 = ovx;
			ovy2 = ovy;
		}
	}

 /**
  * Draws the play view: static background, items in view, the player, queued overlays, bonus text,
  * boss bar, ring and life counts, and the tutorial box. Items are in 128-unit space, and each is
  * scaled by ScnWidth and ScnHeight before its clipped blit.
  */
 private void DrawGame() {

  slidexoff = 0;
  slideyoff = 0;
  
  //
  ////////////////////////////////////// BG
  FlagVal++;
  G.setClip(0, 0, ScnWidth, ScnHeight);
  staticBG.drawImage(G, 0, 0, Graphics.TOP | Graphics.LEFT);

  //
  ////////////////////////////////////// ENEMIES
  // Positions are in 128-unit space; they are scaled to screen pixels before each clipped blit.
  addoverlay = -1;
  addoverlay2 = -1;
  // si bounds the slot scan. It is the map's item count, raised to all 354 slots once the lift
  // starts so items added later are included. Only items from 16 above to 128 below the top of the
  // view are drawn.
  for (n = 0; n < si; ++n) {
   if ((type = enemytype[n]) > ENEMY_NONE) {
    mby = enemyy[n] - scrolly;
    if (mby < 128 && mby > -16) {
     mbx = enemyx[n];
     switch (type) {
			
      default:
       break;
      case ENEMY_GREEN_BONUS:

       // After a touch enemydata counts from 1 to 12, so enemydata>>2 stays 0 at rest and for the
       // first three frames, then gives 1 and 2 for the two launch frames.
       t = enemydata[n] >> 2;

       if (t == 0) {
        CentreScaleBlit(SpritePic, mbx, mby, GFX_GREEN_BONUS_BACK);

        // When the player is between 16 rows above and 24 below the item, the front half is queued
        // so it is drawn over him.
        dy = (sonicy - (enemyy[n]));
        // Negative if Sonic is ABOVE
        // Positive if he's BELOW

        if (dy < 24 && dy > -16) {
         tryaddoverlay(GFX_GREEN_BONUS_FRONT, mbx, mby + 2);
        } else {
         CentreScaleBlit(SpritePic, mbx, mby + 2, GFX_GREEN_BONUS_FRONT);
        }
       }
       if (t == 1) {
        CentreScaleBlit(SpritePic, mbx, mby, GFX_GREEN_BONUS_GO_A);
       }
       if (t == 2) {
        CentreScaleBlit(SpritePic, mbx, mby, GFX_GREEN_BONUS_GO_B);
       }
       break;
      case ENEMY_BLUE_BONUS:
       t = enemydata[n] >> 2;

       if (t == 0) {
        CentreScaleBlit(SpritePic, mbx, mby, GFX_BLUE_BONUS_BACK);
        dy = (sonicy - (enemyy[n]));
        // Negative if Sonic is ABOVE
        // Positive if he's BELOW

        if (dy < 24 && dy > -16) {
         tryaddoverlay(GFX_BLUE_BONUS_FRONT, mbx, mby + 2);
        } else {
         CentreScaleBlit(SpritePic, mbx, mby + 2, GFX_BLUE_BONUS_FRONT);
        }

       }
       if (t == 1) {
        CentreScaleBlit(SpritePic, mbx, mby, GFX_BLUE_BONUS_GO_A);
       }
       if (t == 2) {
        CentreScaleBlit(SpritePic, mbx, mby, GFX_BLUE_BONUS_GO_B);
       }
       break;
      

      // Platforms dip 4 while their bounce counter is above 0. The scaled position is
      // x*ScnWidth>>7, so x 64 on a 176-pixel screen lands at 88.
      case ENEMY_PLATFORM_SLIDING:
      case ENEMY_PLATFORM:
       if (enemydata[n]>0) {
        mby += 4;
       }
       temp1 = mbx + enemymove[n];
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=GFX_PLATFORM;
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       BlockPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);
       break;

      case ENEMY_PLATFORM_CRUMBLY_SLIDING:
      // Crumbly platforms: enemydata 0 is whole, 1 and 2 dip, 3 is flat, and 4 to 9 show crumbling
      // frames, (enemydata-4)>>2 picking A for 4-7 and B for 8-9. At 10 ProcessGame swaps in the
      // waiting type, which this switch does not draw.
      case ENEMY_PLATFORM_CRUMBLY:
       mbx += enemymove[n];
       if (enemydata[n] < 4) {
        if (enemydata[n] == 0 || enemydata[n] > 2) {
        } else {
         mby += 4;
        }
        temp1 = mbx;
        temp1 *= ScnWidth;
        temp2 = mby;
        temp2 *= ScnHeight;
        temp1>>=7;
        temp2>>=7;
        temp3=GFX_CRUMBLY_PLATFORM;
        temp3<<=2;
        G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
        BlockPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

       } else {
        temp1 = mbx;
        temp1 *= ScnWidth;
        temp2 = mby;
        temp2 *= ScnHeight;
        temp1>>=7;
        temp2>>=7;
        temp3=(GFX_PLATFORM_CRUMBLING_A+((enemydata[n] - 4)>>2));
        temp3<<=2;
        G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
        BlockPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);
       }

       break;
      case ENEMY_PLATFORM_SPIKEY_SLIDING:
      case ENEMY_PLATFORM_SPIKEY:
       mby += (((enemydata[n] > 0) ? 4 : 0));
       mbx += enemymove[n];
       temp1 = mbx;
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=GFX_SPIKEY_PLATFORM;
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       BlockPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);
       break;
      // Rings spin on FlagVal/2. After pickup, enemydata 1 to 5 picks the vanish frames, A for 1-3
      // and B for 4-5.
      case ENEMY_RING:
       if (enemydata[n] == 0) {
        t = ((FlagVal >> 1)) & 3;
        t += GFX_RING_A;
        CentreScaleBlit(ExtrasPic, mbx, mby, t);
       } else {
        temp1 = mbx;
        temp1 *= ScnWidth;
        temp2 = mby;
        temp2 *= ScnHeight;
        temp1>>=7;
        temp2>>=7;
        temp3=(GFX_RING_VANISHING_A+(enemydata[n]>>2));
        temp3<<=2;
        G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
        ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

       }

       break;
      // Springs: a bounce sets enemydata to 8 and it falls by 2 each frame. 8 and 6 draw squashed,
      // 4 and 2 extended and 2 rows higher, and 0 at rest.
      case ENEMY_PLATFORM_SPRING:
       mbx += enemymove[n];
       if (enemydata[n] > 0) {
        if (enemydata[n] > 4) {
         mby += 4;
         temp1 = mbx;
         temp1 *= ScnWidth;
         temp2 = mby;
         temp2 *= ScnHeight;
         temp1>>=7;
         temp2>>=7;
         temp3=GFX_SPRING_SQUASHED;
         temp3<<=2;
         G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
         ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);


        } else {
         mby -= 2;
         temp1 = mbx;
         temp1 *= ScnWidth;
         temp2 = mby;
         temp2 *= ScnHeight;
         temp1>>=7;
         temp2>>=7;
         temp3=GFX_SPRING_EXTENDED;
         temp3<<=2;
         G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
         ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

        }
       } else {
        temp1 = mbx;
        temp1 *= ScnWidth;
        temp2 = mby;
        temp2 *= ScnHeight;
        temp1>>=7;
        temp2>>=7;
        temp3=GFX_SPRING;
        temp3<<=2;
        G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
        ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

       }
       break;

     case ENEMY_PLATFORM_SPRING_SLIDING:
       mbx += enemymove[n];
       if (enemydata[n] > 0) {
        if (enemydata[n] > 4) {
         mby += 4;
         temp1 = mbx;
         temp1 *= ScnWidth;
         temp2 = mby;
         temp2 *= ScnHeight;
         temp1>>=7;
         temp2>>=7;
         temp3=GFX_SPRING_SQUASHED;
         temp3<<=2;
         G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
         ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);


        } else {
         mby -= 2;
         temp1 = mbx;
         temp1 *= ScnWidth;
         temp2 = mby;
         temp2 *= ScnHeight;
         temp1>>=7;
         temp2>>=7;
         temp3=GFX_SPRING_EXTENDED;
         temp3<<=2;
         G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
         ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

        }
       } else {
        temp1 = mbx;
        temp1 *= ScnWidth;
        temp2 = mby;
        temp2 *= ScnHeight;
        temp1>>=7;
        temp2>>=7;
        temp3=GFX_SPRING;
        temp3<<=2;
        G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
        ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

       }

       break;
      case ENEMY_ANTENNA: // ANTENNA
       drawantenna(n, mbx, mby, 0);

       break;

      // Checkpoints on the first two acts draw the spinner, taking their dip from the item in slot
      // n+3.
      case ENEMY_CHECKPOINT: // SPINNER
       if (sect < 2) {
        n2 = n + 3;
        ao = 0;
        if (enemydata[n2] > 0) {
         ao = 4;
        }
        mbx += 4;

        drawspinner((mbx), (mby + ao));
        CentreScaleBlit(SpritePic, mbx, mby + ao, GFX_SPINNER_POLE);
       }
       break;
      // Lift sparkles reuse the ring-vanish frames, moving on one frame every four.
      case ENEMY_TRACTOR:
       temp1 = mbx;
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=(GFX_RING_VANISHING_A+(enemydata[n]>>2));
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);


       break;
      // Flying creatures dip 4 while their stomp countdown runs, and each gzone has its own
      // frames. gzone 5 folds (FlagVal>>1)&7 above 4, giving 0,1,2,3,4,3,2,1.
      case ENEMY_FLYING_CREATURE:
       if (enemydata[n] > 4) {
        mby += 4;
       }
       if (gzone == 0) {

        t = GFX_ZONE_1_ENEMY_A;
        if ((FlagVal & 2) == 0) {
         t += 2;
        }
        if (enemydir[n] == 0) {
         t++;
        }
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }
       if (gzone == 1) {

        t = GFX_ZONE_2_ENEMY_A;
        if ((FlagVal & 4) == 0) {
         t += 2;
        }
        if (enemydir[n] == 0) {
         t++;
        }
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }
       if (gzone == 2) {

        t = GFX_ZONE_3_ENEMY_A;
        if ((FlagVal & 2) == 0) {
         t += 2;
        }
        if (enemydir[n] == 0) {
         t++;
        }
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }
       if (gzone == 3) {
        t = GFX_ZONE_4_ENEMY_A;
        if (enemydir[n] == 0) {
         t = GFX_ZONE_4_ENEMY_A_FLIP;
        }
        if ((FlagVal & 2) == 0) {
         t++;
        }
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }
       if (gzone == 4) {

        t = GFX_ZONE_5_ENEMY_A;
        if (enemydir[n] == 0) {
         t = GFX_ZONE_5_ENEMY_A_FLIP;
        }
        if ((FlagVal & 4) == 0) {
         t++;
        }
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }
       if (gzone == 5) {
        t = (FlagVal >> 1) & 7;
        if (t > 4) {
         t = 8 - t;
        }
        t += GFX_ZONE_6_ENEMY_A;
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }

  
       break;
      case ENEMY_DEBRIS_RING:

       // Debris rings keep their spin counter in enemydir, and it is advanced here in the draw.
       enemydir[n]++;

       t = (enemydir[n] >> 1) & 3;
       t += GFX_RING_A;
       temp1 = mbx;
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=t;
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

      
       break;
      // The explosion frame is enemydata>>1, 0 to 3 over its 8 frames.
      case ENEMY_EXPLOSION:

       temp1 = mbx;
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=(GFX_EXPLOSION_A+(enemydata[n]>>1));
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);
 

       break;
      // The boss blinks while bosshurt runs. In gzone 3 two chains hang straight down at x-14 and
      // x+14; the other zones swing chain 1, and gzone 4 and up add chain 2.
      case ENEMY_BOSS: // BOSS
      //////////////////////////////// DRAW BOSS
      
       if (bossbob > 0) {
        mby += 4;
       }
       if (bosshurt == 0 || (FlagVal & 2) == 0) {
        if (gzone == 5) {
         CentreScaleBlit(BlockPic, mbx, mby, GFX_BOSS_6);
        } else {
         CentreScaleBlit(ExtrasPic, mbx, mby, GFX_BOSS_1 + gzone);
        }
       }
       if (gzone == 3) {

        chain(mbx - 14,
            mby + 10,
            mbx - 14,
            mby + 10 + chain1y, 0);
        chain(mbx + 14,
            mby + 10,
            mbx + 14,
            mby + 10 + chain2y, 0);
       } else {
        chain(mbx, mby + 10,
            mbx + chain1x,
            mby + 10 + chain1y, 0);
        if (gzone >= 4) {
         chain(mbx, mby + 10,
             mbx + chain2x,
             mby + 10 + chain2y, 1);
        }
       }
       break;
      case ENEMY_SMOKE:

       ScaleBlit(ExtrasPic, mbx, mby, GFX_SMOKE_1 + (enemydata[n] >> 1));

       break;
      case ENEMY_DEBRIS_SHARD:
       t = enemydir[n] + GFX_SHARD_1;
       temp1 = mbx;
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=t;
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

       break;


     }
    }
   }
  }



  //
  ////////////////////////////////////// INTERFACE

  sf = GFX_SONIC_STANDING;
  // Player frame. Jumping picks hurt, rising, falling or a spinning frame; the spin index
  // (inertia+13)%3 times 2 steps through A, B and C, so inertia -10 gives A and -9 gives B. A
  // super jump adds a swish while rising.
  needswish = -1;
  sonicoffset = 0;

  
  switch (sonicmode) {
   default:
    break;
   case SONICMODE_JUMPING:

    if (hurt == 1) 
    {sf = GFX_SONIC_HURT;}
	else
    if (inertia < INERTIA_CURL_UP) {
     sf = GFX_SONIC_JUMPING;
    } else if (inertia > INERTIA_UNCURL) {
     sf = GFX_SONIC_FALLING;
    }
    else {
     sonicoffset = -2;
     sf = (GFX_SONIC_SPINNING_A + (((inertia - INERTIA_CURL_UP) % 3) << 1));
     if (superjump != 0 && inertia < 0) {
      needswish = GFX_SWISH_A + ((inertia - INERTIA_CURL_UP) % 4);
     }
    }
    break;
   case SONICMODE_BEINGTRACTORED: // TRACTOR
    sf = GFX_SONIC_SPINNING_A + ((tractortime % 3) << 1);
    break;
   case SONICMODE_CROUCHING:
    sf = GFX_SONIC_CROUCHING;
    if (firstjump == 0) {
     sonicoffset = 4;
    }
    break;

   case SONICMODE_CROUCHING2:
    sf = GFX_SONIC_CROUCHING;
    if (firstjump == 0) {
     sonicoffset = 4;
    }
    break;

   case SONICMODE_DYING:
    sf = GFX_SONIC_DEAD;
    break;
   // Stuck to a platform after the win, x follows the platform's slide.
   case SONICMODE_WON: // ON BOSS ATTATCH
    sonicx = enemyx[wonattatch] + enemymove[wonattatch] + wonattatchx;
    break;
  }
  // Facing right selects the flipped frame that follows each player frame.
  if (sonicdir > 0) {
   sf++;
  }
  
  // While invulnerable, the player is drawn on even frames only.
  if (invulnerable == 0 || (FlagVal & 1) == 0) {
   
   BaseCentreScaleBlit(SpritePic, 
		   sonicx, 
		   sonicy - scrolly + sonicoffset + 1, sf);
   if (needswish >= 0) {
    if (sonicdir > 0) {
     BaseCentreScaleBlit(SpritePic, sonicx, sonicy - scrolly, needswish + GFX_SWISH_A_FLIP - GFX_SWISH_A);
    } else {
     BaseCentreScaleBlit(SpritePic, sonicx, sonicy - scrolly, needswish);
    }
   }
  }
  //

  if (addoverlay >= 0) {
   // Queued front halves go over the player.
   CentreScaleBlit(SpritePic, ovx, ovy, addoverlay);
  }
  if (addoverlay2 >= 0) {
   CentreScaleBlit(SpritePic, ovx2, ovy2, addoverlay2);
  }

  // The bonus text blinks on FlagVal&2 while it counts down.
  if (bonustime > 0) {
   --bonustime;
   if ((FlagVal & 2) == 0) {
    drawY = (3 * 8);
    Tad(bonustext);
   }
  }

  // Boss health bar of 110*bosshealth>>8 pixels, so 128 health fills 55.
  if (bossmode != BOSSMODE_NONE) {
   G.setClip(0, 0, ScnWidth, ScnHeight);
   G.setColor(0, 0, 100);
   G.fillRect((ScnWidth - 112) >> 1, ScnHeight - 7, 112, 6);
   G.setColor(255, 0, 0);
   G.fillRect((ScnWidth - 110) >> 1, ScnHeight - 6, (110 * bosshealth) >> 8, 4);
  }

  // Frames 34 and 35 are the ring and life icons.
  temp1 = 2;
  temp2 = 2;
  temp3=34;
  temp3<<=2;
  G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
  ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

  ClivePrint(11, 2, rings + "", 0); // RINGS!


  // The life icon blinks while cheatactive[5] is on.
  if (cheatactive[5] == 0 || (FlagVal & 2) == 0) {
   temp1 = 2;
   temp2 = 12;
   temp3=35;
   temp3<<=2;
   G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
   SpritePic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

        }
  ClivePrint(17, 12, lives + "", 0); // LIVES!
  
  //////////////////////////////////////// SCROLLY BAR ON RIGHT///
  G.setClip(0, 0, ScnWidth, ScnHeight);
  // amf is the altimeter fill, amh*scrolly/maxscrolly, falling from 70 as the view climbs.
  amx = ScnWidth - (6);
  amy = 30;
  amh = 70;
  amf = ((amh) * (scrolly) / maxscrolly);
  
  
  if (digatalalti != 0) {
   teletype = 0;
   telemax = 9999;
   tinyprint(0, ScnHeight - 20, scrolly + "", 1);
  }
  // Tutorial box: 4 lines and a 57-pixel body before the second tutorial, 8 lines and 93 pixels
  // after it.
  if (tut != 0&&LoopMode==GAME) {
   G.setClip(0, 0, ScnWidth, ScnHeight);
   if (tut2done == 0) {
    maxlines = 4;
   }
   if (tut2done == 1) {
    maxlines = 8;
   }
   if (tut2done == 1) {
    maxlines = 8;
   }
   if (tut2done == 0) {
    drawY = (30);
   }
   if (tut2done == 1) {
    drawY = (10);
   }
   boxh = 0;
   if (tut2done == 0) {
    boxh = 57;
   }
   if (tut2done == 1) {
    boxh = 93;
   }

   bluebox(15 + boxh);
   if (lineshown > 0) {
    Blit(Font, ScnWidth - 10 >> 1, drawY + 13, 5, 3, 0, 0);
   }
   if (lineshown + maxlines <= numstrings) {
    Blit(Font, ScnWidth - 10 >> 1, drawY + boxh + 9, 5, 3, 0, 2);
   }
    Tad((localText[5]));
   
   Gap();

   teletype = 0;
   telemax = 9999;
   n = 0;
   while (n < maxlines) {
    tinyprint(0, drawY + 4, stringlist[n + lineshown], 1);
    drawY += 10;
    ++n;
   }
  }
  //
  if (sonicmode == SONICMODE_WON && sect == 2) {
   // On a boss act the win text is drawn over the play view.
   showlevdone();
  }


 }
	
	
	/**
	 * Draws a chain of 7 links from (x1,y1) to (x2,y2), given in 128-unit space, then the weight
	 * for the current zone at the free end. After a defeat, chainfall drops the top end and twice
	 * as much the free end.
	 */
	void chain(int x1, int y1, int x2, int y2, int kind) {

  int mx, my;
  int mx2, my2;
  y1 += chainfall;
  y2 += (chainfall<<1);

  // scale both ends from 128-unit space to screen pixels
  x1 *= ScnWidth;
  y1 *= ScnHeight;
  x2 *= ScnWidth;
  y2 *= ScnHeight;
  x1 >>= 7;
  y1 >>= 7;
  x2 >>= 7;
  y2 >>= 7;
  x2 -= x1;
  y2 -= y1;
  // 8.8 fixed point step between links
  mx2 = x2 << 8;
  my2 = y2 << 8;

  // Links sit q/7 of the way along, q = 0..6, in 8.8 fixed point to keep the fraction. A 70-pixel
  // span gives 17920/7 = 2560 per link, so link 3 sits 7680>>8 = 30 pixels along.
  int links = 7;
  for (int q = 0; q < links; ++q) {
   mx = mx2 / links;
   my = my2 / links;
   mx *= q;
   my *= q;
   mx >>= 8;
   my >>= 8;
   dolink(x1 + mx, y1 + my);
  }

  // Weights are chosen by zone, not gzone, so zone 6 has its own pair.
  if (zone == 0) {
   FBlit(ExtrasPic, (x2 - (12)) + x1, (y2 - (6)) + y1, GFX_CRUSHER);
  }
  if (zone == 1) {
   FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, GFX_BALL);
  }
  if (zone == 2) {
   FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, GFX_BALL2);
  }
  if (zone == 3) {
   FBlit(ExtrasPic, (x2 - (12)) + x1, (y2 - (6)) + y1, GFX_CRUSHER2);
  }
  if (zone == 4) {
   FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, GFX_BALL6);
  }
  if (zone == 5) {
   if (kind == 0) {
    FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, GFX_BALL3);
   } else {
    FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, GFX_BALL4);
   }
  }
  if (zone == 6) {
   if (kind == 0) {
    FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, GFX_BALL5);
   } else {
    FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, GFX_BALL4);
   }
  }
 }

    void dolink(int wx, int wy)
    {
        FBlit(ExtrasPic, wx - 2, wy - 2, GFX_LINK);
    }

    /**
     * Draws a checkpoint antenna: the base, an 8-pixel needle at angle enemymove&15 in sixteenths
     * of a turn, and a light. The base dips 4 when the platform after it (or the slot after that)
     * is bouncing.
     */
    void drawantenna(int sp, int wx, int wy, int spif)
    {
        int mi = sp + 1;
        int s = 0;
        int r;
        if(enemytype[mi] != ENEMY_PLATFORM)
            mi++;
        if(enemydata[mi] > 0)
            s = 4;
        r = enemymove[sp] & 0xf;
        wx += 4;
        wy += 8;
        BaseCentreScaleBlit(SpritePic, wx, wy + s, GFX_ANTENNA_BASE);
        int mx;
        int my;
        int mx2;
        int my2;
        mx = enemyx[sp];
        my = (enemyy[sp] + spif + s) - scrolly;
        mx *= ScnWidth;
        my *= ScnHeight;
        mx >>= 7;
        my >>= 7;
        mx += 4;
        my -= 4;
        // r 0 points straight up (dx 0, dy 8) and r 4 straight right. Once touched, enemymove
        // climbs by 2 to 16, where &15 brings the needle back upright and the light starts to
        // blink.
        mx2 = (8 * sintab[r]) >> 8;
        my2 = (8 * sintab[r + 4]) >> 8;
        G.setClip(0, 0, ScnWidth, ScnHeight);
        G.setColor(132, 132, 132);
        G.drawLine(mx + 1, my, (mx + 1) + mx2, my - my2);
        G.drawLine(mx, my + 1, mx + mx2, (my + 1) - my2);
        G.setColor(214, 214, 214);
        G.drawLine(mx, my, mx + mx2, my - my2);
        // Frame 40 is the light off and 41 the light on.
        r = 40;
        if(enemymove[sp] > 15 && (FlagVal & 4) == 0)
            r = 41;
        FBlit(SpritePic, (mx + mx2) - 2, (my - my2) - 3, r);
    }

    /**
     * Draws the spinner as a 25-pixel frame squeezed to a width that follows srot: r folds
     * srot&255 into 0..127, width 25*r>>7. Narrower widths sample one source column per screen
     * column, stepping 3175/width in 1/128ths: width 5 steps 635 and reads columns 0, 4, 9, 14,
     * 19.
     */
    void drawspinner(int wx, int wy)
    {
        int r = srot & 0xff;
        int p = 0;
        int mw = 3175;
        if(r > 127)
            r = 255 - r;
        // spic 0 uses the frame row at y 52, spic 1 the row at 38.
        if(spic == 0)
            p++;
        int my = 38 + 14 * p;
        wx *= ScnWidth;
        wy *= ScnHeight;
        wx >>= 7;
        wy >>= 7;
        wy -= 14;
        int mx = 25 * r >> 7;
        if(mx == 25)
        {
            Blit(SpritePic, wx - 12, wy, 25, 14, 40, my);
            return;
        }
        if(mx == 0)
            mx = 1;
        // squeeze the 25 pixel wide frame into mx columns, one column at a time
        mw /= mx;
        int c = 0;
        wx -= mx >> 1;
        for(int v = 0; v < mx; v++)
        {
            Blit(SpritePic, wx, wy, 1, 14, 40 + (c >> 7), my);
            c += mw;
            wx++;
        }
    }

    /**
     * Top-left blit of frame p at a 128-unit position.
     */
    void ScaleBlit(DeviceImage g, int mxx, int myy, int p)
    {
        mxx *= ScnWidth;
        myy *= ScnHeight;
        mxx >>= 7;
        myy >>= 7;
        int ww = p << 2;
        Blit(g, mxx, myy, framelist[ww], framelist[ww + 1], framelist[ww + 2], framelist[ww + 3]);
    }

    /**
     * Blit of frame p at a pixel position, with no scaling.
     */
    void FBlit(DeviceImage s, int dx, int dy, int p)
    {
        int ww = p << 2;
        Blit(s, dx, dy, framelist[ww], framelist[ww + 1], framelist[ww + 2], framelist[ww + 3]);
    }

    /**
     * Scaled, centred on x, with the frame's bottom at y.
     */
    void BaseCentreScaleBlit(DeviceImage s, int dx, int dy, int p)
    {
        dx *= ScnWidth;
        dy *= ScnHeight;
        dx >>= 7;
        dy >>= 7;
        int ww = p << 2;
        Blit(s, dx - (framelist[ww] >> 1), dy - framelist[ww + 1], framelist[ww], framelist[ww + 1], framelist[ww + 2], framelist[ww + 3]);
    }

    /**
     * Scaled, centred on x, with the frame's top at y.
     */
    void CentreScaleBlit(DeviceImage s, int dx, int dy, int p)
    {
        dx *= ScnWidth;
        dy *= ScnHeight;
        dx >>= 7;
        dy >>= 7;
        int ww = p << 2;
        Blit(s, dx - (framelist[ww] >> 1), dy, framelist[ww], framelist[ww + 1], framelist[ww + 2], framelist[ww + 3]);
    }

    /**
     * Draws part of a sheet: clip to the destination rectangle, then draw the whole sheet offset
     * by the source corner so only that part shows. 20 is Graphics.TOP|Graphics.LEFT.
     */
    void Blit(DeviceImage s, int ax, int ay, int bx, int by, int sx, int sy)
    {
        G.setClip(ax, ay, bx, by);
        s.drawImage(G, ax - sx, ay - sy, 20);
    }

    /**
     * Checks every press against two cheat sequences, then passes softkeys to their handlers and
     * other keys to processkey. A key that does not match resets that sequence to its start
     * without being tested as its first key.
     */
    public void keyPressed(int kp)
    {
        keypressed = kp;
        // The first sequence opens all 21 acts, marks the first 20 as having their shard, opens
        // the bonus zone and turns on the height readout.
        if(kp == cheat[cheatptr])
        {
            cheatptr++;
            if(cheat[cheatptr] == 0)
            {
                cheatptr = 0;
                setlock(21);
                for(n = 0; n < 20; n++)
                    highscores[10 + n] = LEVEL_GOTSHARD;

                bonusunlocked = 1;
                digatalalti = 1;
            }
        } else
        {
            cheatptr = 0;
        }
        // The second toggles cheatactive[5], which DamageSonic and sonicsafe treat as immunity.
        if(kp == cheat2[cheatptr2])
        {
            cheatptr2++;
            if(cheat2[cheatptr2] == 0)
            {
                cheatptr2 = 0;
                cheatactive[5] = 1 - cheatactive[5];
            }
        } else
        {
            cheatptr2 = 0;
        }
        // With cheatactive[3] set, star cycles through languages 1 to 6.
        if(cheatactive[3] > 0 && kp == KEY_STAR)
        {
            language++;
            if(language == 7)
                language = 1;
            initLanguage(language);
        }
        if(kp == SOFT_LEFT)
        {
            processSK1(sk1);
            return;
        }
        if(kp == SOFT_RIGHT)
        {
            processSK2(sk2);
            return;
        } else
        {
            processkey(1, kp);
            return;
        }
    }

    /**
     * A release clears the flag for that key and ends DoMenu's repeat. Outside the splashes
     * MenuTimer is zeroed so the next press acts at once.
     */
    public void keyReleased(int kr)
    {
        lastpressed = 0;
        processkey(0, kr);
        if(LoopMode != SPLASH1 && LoopMode != SPLASH2 && LoopMode != SPLASH2B)
            MenuTimer = 0;
        if(kr == KEY_1 || kr == KEY_3)
            KEY_RELEASED = true;
    }

    public void keyRepeated(int i)
    {
    }

    /**
     * Sets or clears the key_* flag for key; val is 1 on press and 0 on release. SOFT_FIRE returns
     * early. Other keys are matched both by code (including the REPLACE_ alternatives) and by game
     * action, so either route sets the flag.
     */
    void processkey(int val, int key)
    {
        if(key == SOFT_FIRE)
        {
            key_fire = val;
            return;
        }
        int gameAction;
        if(key == KEY_STAR)
            key_star = val;
        if(key == KEY_HASH)
            key_hash = val;
        if(key == REPLACE_UP)
            key_up = val;
        if(key == REPLACE_LEFT)
            key_left = val;
        if(key == REPLACE_RIGHT)
            key_right = val;
        if(key == REPLACE_DOWN)
            key_down = val;
        if(key == REPLACE_FIRE)
            key_fire = val;
        if(key == KEY_1)
            key_1 = val;
        if(key == KEY_2)
            key_2 = val;
        if(key == KEY_3)
            key_3 = val;
        if(key == KEY_7 || key == KEY_9 || key == KEY_0)
            key_others = val;
        gameAction = getGameAction(key);
        if(gameAction == UP)
            key_up = val;
        if(gameAction == DOWN)
            key_down = val;
        if(gameAction == LEFT)
            key_left = val;
        if(gameAction == RIGHT)
            key_right = val;
        if(gameAction == FIRE)
            key_fire = val;
    }

    /**
     * Title screen. After 10 frames any key goes to the main menu; splashdone marks start-up as
     * over.
     */
    private void ProcessThirdSplash()
    {
        if(FirstFrame == 1)
        {
            splashdone = 1;
            FirstFrame = 0;
            MenuTimer = 280;
            setsoftkeys(0, 0);
            MenuTimer = 10;
            musicwanted = SFX_TITLE;
            keypressed = 0;
        }
        if(MenuTimer == 0)
        {
            if(key_up == 1 || key_down == 1 || key_left == 1 || key_right == 1 || key_fire == 1 || key_func1 == 1 || key_func2 == 1 || key_back == 1 || key_star == 1 || key_hash == 1 || key_1 == 1 || key_2 == 1 || key_3 == 1 || key_others == 1)
            {
                key_up = 0;
                key_down = 0;
                key_left = 0;
                key_right = 0;
                key_fire = 0;
                key_func1 = 0;
                key_func2 = 0;
                key_back = 0;
                key_star = 0;
                key_hash = 0;
                key_1 = 0;
                key_2 = 0;
                key_3 = 0;
                key_others = 0;
                LoopModeWanted = MAINMENU;
            }
        } else
        {
            MenuTimer--;
        }
    }

    /**
     * Loads all of map.bin into realmap, sized by TOTMAPBINSIZE from ProcessFirstSplash, which
     * must run first. MenuTimer falls by 4 per frame from 280, so the screen lasts 70 frames. A
     * read failure is ignored and leaves the rest of realmap at 0.
     */
    private void ProcessSecondSplash()
    {
        if(FirstFrame == 1)
        {
            FirstFrame++;
            MenuTimer = 280;
            StPic = new DeviceImage(Resources.ST_PNG);
            realmap = new byte[TOTMAPBINSIZE];
            try
            {
                InputStream is = getClass().getResourceAsStream("/map.bin");
                DataInputStream dis = new DataInputStream(is);
                dis.readFully(realmap, 0, TOTMAPBINSIZE);
                dis.close();
            }
            catch(Exception exception) { }
        } else
        if(FirstFrame == 2)
            FirstFrame = 0;
        MenuTimer -= 4;
        if(MenuTimer <= 0)
            LoopModeWanted = SPLASH2B;
    }

    /**
     * Same timing, 70 frames, then the title screen.
     */
    private void ProcessSecondSplashB()
    {
        if(FirstFrame == 1)
        {
            FirstFrame++;
            MenuTimer = 280;
            DevPic = new DeviceImage(Resources.DEV_PNG);
            System.gc();
            setsoftkeys(0, 0);
        } else
        if(FirstFrame == 2)
            FirstFrame++;
        else
        if(FirstFrame == 3)
            FirstFrame++;
        else
        if(FirstFrame == 4)
            FirstFrame++;
        else
        if(FirstFrame == 5)
            FirstFrame = 0;
        MenuTimer -= 4;
        if(MenuTimer <= 0)
            LoopModeWanted = SPLASH3;
    }

    /**
     * Spreads start-up work over several frames: the splash picture first, then the room tables on
     * step 4 and sound set-up on step 5.
     */
    private void ProcessFirstSplash()
    {
        if(FirstFrame == 1)
        {
            FirstFrame++;
            MenuTimer = 320;
            if(PubPic != null)
                PubPic = new DeviceImage(Resources.PUB_PNG);
            setsoftkeys(0, 0);
            return;
        }
        if(FirstFrame == 2)
        {
            FirstFrame++;
        } else
        if(FirstFrame == 3)
        {
            FirstFrame++;
        } else
        if(FirstFrame == 4)
        {
            // Byte length of each act's entry list in map.bin, two bytes per item.
            roomsize[0] = 288;
            roomsize[1] = 324;
            roomsize[2] = 366;
            roomsize[3] = 326;
            roomsize[4] = 342;
            roomsize[5] = 382;
            roomsize[6] = 334;
            roomsize[7] = 398;
            roomsize[8] = 398;
            roomsize[9] = 404;
            roomsize[10] = 364;
            roomsize[11] = 458;
            roomsize[12] = 492;
            roomsize[13] = 464;
            roomsize[14] = 452;
            roomsize[15] = 444;
            roomsize[16] = 460;
            roomsize[17] = 480;
            roomsize[18] = 420;
            roomsize[19] = 588;
            roomsize[20] = 674;
            // room offsets inside map.bin and its total size
            short numsubrooms = 0;
            short maxlines = 0;
            // roomindex is the running total, so act c starts where act c-1 ends: 0, 288, 612 and
            // so on. The grand total is the number of bytes to read.
            for(short c = 0; c < 21; c++)
            {
                roomindex[c] = numsubrooms;
                numsubrooms += roomsize[c];
                if(roomsize[c] > maxlines)
                    maxlines = roomsize[c];
            }

            TOTMAPBINSIZE = numsubrooms;
            FirstFrame++;
        } else
        if(FirstFrame == 5)
        {
            try
            {
                // Step 5 repeats until SOUND_INIT reports back through e700Sound; an exception
                // turns sound off.
                if(!e700Sound)
                {
                    processSound(SOUND_INIT, 0, 0);
                    MenuTimer -= 4;
                }
            }
            catch(Exception exception)
            {
                SoundAvailable = 0;
            }
            if(e700Sound)
                FirstFrame++;
        } else
        if(FirstFrame == 6)
            FirstFrame = 0;
        // 320 at 4 per frame gives 80 frames at most, and each frame spent on sound set-up takes 4
        // more.
        MenuTimer -= 4;
        if(MenuTimer <= 0)
            LoopModeWanted = SPLASH2;
    }

    /**
     * Shared menu input for entry menu[changepos] with maxval items. Up and Down move and wrap (up
     * from 0 goes to maxval-1) and give res -2; Fire gives the item and consumes the press. A held
     * key moves once, waits 5 frames, then repeats every frame until released.
     */
    private void DoMenu(int changepos, int maxval)
    {
        res = -1;
        if(MenuTimer == 0)
        {
            if(slideyoff == 0 && slideyoff == 0)
            {
                if(key_up == 1)
                {
                    menu[changepos]--;
                    if(menu[changepos] == -1)
                        menu[changepos] = (byte)(maxval - 1);
                    if(lastpressed == 0)
                    {
                        lastpressed = 1;
                        MenuTimer = 5;
                    }
                    FlagVal = 0;
                    bored = 0;
                    res = -2;
                    ringval = 4;
                }
                if(key_down == 1)
                {
                    menu[changepos]++;
                    if(menu[changepos] == maxval)
                        menu[changepos] = 0;
                    if(lastpressed == 0)
                    {
                        lastpressed = 1;
                        MenuTimer = 5;
                    }
                    FlagVal = 0;
                    bored = 0;
                    res = -2;
                    ringval = 4;
                }
                // On the frame of a first move, the method returns before Fire is read.
                if(lastpressed == 1)
                {
                    lastpressed = -1;
                    return;
                }
                if(key_fire == 1)
                {
                    key_fire = 0;
                    res = menu[changepos];
                    MenuTimer = 5;
                    lastpressed = 1;
                    bored = 0;
                }
            }
        } else
        {
            MenuTimer--;
        }
    }

    /**
     * res is 1 when Fire is pressed after the delay and -1 otherwise; the press is consumed.
     */
    private void MenuWait()
    {
        res = -1;
        if(MenuTimer == 0)
        {
            if(slideyoff == 0 && slideyoff == 0)
            {
                if(key_fire == 1)
                {
                    key_fire = 0;
                    res = 1;
                    MenuTimer = 5;
                }
            }
        } else
        {
            MenuTimer--;
        }
    }

    /**
     * Sets the softkey ids that paint draws and processSK1 and processSK2 act on.
     */
    private void setsoftkeys(int sk1, int sk2)
    {
        this.sk1 = sk1;
        this.sk2 = sk2;
        skupdate = 1;
    }

    /**
     * Acts on the main menu choice using the same offsets as DrawMainMenu. demoMode 1 or 2 puts
     * demo entries first and upsell adds one more; item 0 starts a normal game only when demoMode
     * is "0".
     */
    private void ProcessMainMenu()
    {
        demoStarted = false;
        if(FirstFrame == 1)
        {
            MenuTimer = 10;
            FirstFrame = 0;
            musicwanted = SFX_TITLE;
            setsoftkeys(1, 0);
            bored = 0;
            slidex = -ScnWidth;
            menu[MAINMENU] = 0;
        }
        if(upsell.equals("1") || upsell.equals("2"))
            incUpsell = 1;
        if(demoMode.equals("1"))
            menuFix = 1;
        if(demoMode.equals("2"))
        {
            incDemo = 1;
            menuFix = 2;
        }
        DoMenu(MAINMENU, 6 + cheatactive[0] + incUpsell + incDemo);
        if(res != -1)
            musicwanted = SFX_TITLE;
        if(demoMode.equals("1") && res == 0)
            LoopModeWanted = DEMO_START;
        if(demoMode.equals("2"))
        {
            if(res == 0)
                launchBrowser(demoURL);
            if(res == 1)
                LoopModeWanted = DEMO_START;
        }
        if(incUpsell == 1 && res == 0 + menuFix)
        {
            // Text width for the info box: the screen width less 46.
            stringmax = ScnWidth - 56;
            stringmax += 10;
            textheading = 197;
            // The upsell text depends on whether a link is set.
            if(upsell.equals("1"))
            {
                if(upsellURL != null && !upsellURL.equals(""))
                    inittext(localText[198]);
                else
                    inittext(localText[200]);
            } else
            if(upsell.equals("2"))
            {
                if(upsellURL != null && !upsellURL.equals(""))
                    inittext(localText[199]);
                else
                    inittext(localText[200]);
            } else
            {
                inittext(localText[200]);
            }
            LoopModeWanted = UPSELL;
        }
        if(demoMode.equals("0") && res == 0 + incUpsell)
        {
            initgame();
            LoopModeWanted = ZONESELECT;
        }
        if(res == 1 + incUpsell + incDemo)
        {
            hsx = 0;
            hsy = 0;
            LoopModeWanted = HIGHSCORES;
        }
        if(res == 2 + incUpsell + incDemo)
            LoopModeWanted = OPTIONS;
        if(res == 3 + incUpsell + incDemo)
        {
            stringmax = ScnWidth - 56;
            stringmax += 10;
            textheading = 5;
            inittext(localText[202]);
            LoopModeWanted = INFO;
        }
        if(res == 4 + incUpsell + incDemo)
        {
            stringmax = ScnWidth - 56;
            stringmax += 10;
            textheading = 6;
            inittext(localText[71]);
            LoopModeWanted = INFO;
        }
        // Exit; in the demo modes the end-of-demo text is prepared first.
        if(res == 5 + incUpsell + incDemo)
            if(!demoMode.equals("1") && !demoMode.equals("2"))
                LoopModeWanted = EXITCONFIRM;
            else
            if(vodaDemo.equals("1"))
            {
                processEndDemo();
                LoopModeWanted = EXITCONFIRM;
            } else
            {
                processEndDemo();
                LoopModeWanted = EXITCONFIRM;
            }
    }

    /**
     * Runs the scene at cslist[csnum*5]. Music is the credits tune from scene 86 on, and the text
     * starts at telemax 0 so it appears one letter per frame.
     */
    private void ProcessCutscene()
    {
        int p = csnum * 5;
        if(FirstFrame == 1)
        {
            MenuTimer = 10;
            FirstFrame = 0;
            if(csnum >= 86)
                musicwanted = SFX_CREDITS;
            else
                musicwanted = SFX_CUTSCENE;
            setsoftkeys(3, 5);
            bored = 0;
            stringmax = ScnWidth - 18;
            if(cslist[p + 3] != -1)
                inittext(localText[cslist[p + 3]]);
            else
                inittext(" ");
            telemax = 0;
        }
        if(MenuTimer == 0)
        {
            // Fire first completes a reveal still in progress. After that it scrolls one line or,
            // at the end, leaves through CUTSCENEEXIT so the pictures are freed. Action 0 steps
            // csnum and keeps CUTSCENE wanted, so the next scene loads on the mode change.
            if(key_fire == 1)
            {
                key_fire = 0;
                MenuTimer = 5;
                if(toosoon == 0)
                {
                    if(lineshown + maxlines <= numstrings)
                    {
                        lineshown++;
                    } else
                    {
                        LoopMode = CUTSCENEEXIT;
                        if(cslist[p + 4] == 0)
                            csnum++;
                        if(cslist[p + 4] == -1)
                            LoopModeWanted = MAINMENU;
                        if(cslist[p + 4] == -2)
                            LoopModeWanted = READY;
                        if(cslist[p + 4] == -3)
                            LoopModeWanted = ZONESELECT;
                        if(cslist[p + 4] == -6)
                        {
                            csnum = 0;
                            LoopModeWanted = FIN;
                        }
                    }
                } else
                {
                    telemax = 9999;
                }
            }
            if(key_up > 0)
            {
                if(lineshown > 0)
                    lineshown--;
                MenuTimer = 5;
            }
            if(key_down > 0)
            {
                if(lineshown + maxlines <= numstrings)
                    lineshown++;
                MenuTimer = 5;
            }
        } else
        {
            MenuTimer--;
        }
    }

    private void ProcessFin()
    {
        if(FirstFrame == 1)
        {
            MenuTimer = 10;
            FirstFrame = 0;
            musicwanted = SFX_CREDITS;
            setsoftkeys(1, 0);
        }
        MenuWait();
        if(res != -1)
        {
            LoopMode = CUTSCENEEXIT;
            LoopModeWanted = SPLASH3;
        }
    }

    /**
     * Reads the next word from para at stringptr. A space or line feed ends it, is consumed and is
     * recorded in gapchar. The last character of the text also ends it, is kept, and sets gapchar
     * 0.
     */
    String getword()
    {
        String word = "";
        do
        {
            char i;
            i = para[stringptr];
            stringptr++;
            if(i == '\n')
            {
                gapchar = i;
                return word;
            }
            if(i == ' ')
            {
                gapchar = i;
                return word;
            }
            if(stringptr == paralen)
            {
                String appt = word;
                appt += i;
                gapchar = 0;
                return appt;
            }
            word += i;
        } while(true);
    }

/**
 * Wraps text into stringlist lines no wider than stringmax pixels, measured with tinywid, and
 * resets scrolling. It records the current mode in modefrom for the info screen's Back. A
 * one-character text yields no lines, which is how a blank cutscene page is made.
 */
void inittext(String text) {
	int allwid,wid;
	int nPart,k;
	char[] ch;

	modefrom = LoopMode;
	
	lineshown = 0;
	para = text.toCharArray();
	paralen = text.length();
	
	for (n=0;n<50;n++) stringlist[n] = "";
	
	numstrings = 0;
	stringptr = 0;
	
	if (paralen == 1) return;
	
	allwid = 0;

	while (true) {
		String s;
			
		s = getword();
		wid = tinywid(s);
		
		// A word ended by a line feed starts a new line and goes straight on to the next word.
		if (gapchar == 10) {
			numstrings++;
			allwid = 0;
			continue;
		} else {
			// A word wider than a line is cut into n = ceil(wid/stringmax) pieces of length/n
			// characters, the last taking the remainder, one per line. wid 150 with stringmax 66
			// gives 3 pieces, so 12 characters split 4, 4, 4. numstrings is stepped back so the
			// last piece stays the current line.
			if (wid > stringmax) {					//wider than a whole line
				ch = s.toCharArray();				//lets break it
				nMultiplier = 0;
				// The first part starts a new line when words already stand on this one.
				if (allwid > 0) numstrings++;
				while (nMultiplier*stringmax < wid) nMultiplier++;	//how many parts?
				for (nPart=0;nPart<nMultiplier;nPart++) {
					szHalfWord = "";
					// The last part also takes the characters that the division leaves over.
					for (k = ch.length/nMultiplier*nPart;k < (nPart == nMultiplier-1 ? ch.length : ch.length/nMultiplier * (nPart+1));k++) szHalfWord += ch[k];
					stringlist[numstrings] = szHalfWord;
					numstrings++;
				}
				numstrings--;
				allwid = 0;
			} else {
				// Otherwise the word opens a new line if it would overflow, or is appended to the
				// current one.
				if (allwid + wid > stringmax) {		//too long
					numstrings++;
					stringlist[numstrings] = s;
					allwid = wid;
				} else {					//otherwise continue
					stringlist[numstrings] += s;
					allwid += wid;
				}
			}
		}
		
		if (gapchar == 0) break;
		
		// The gap is counted as props[0]+1 = 6 pixels.
		s = " ";									 //add gap character
		stringlist[numstrings] += s;
		allwid += props[0] + 1;
		
	}
}

/**
 * Locks all 21 act states at highscores[10..30], then opens the first n.
 */
void setlock(int n) {
	for (int k=0;k<21;k++) highscores[10+k] = LEVEL_LOCKED;			//lock everything
	for (int k=0;k<n;k++) highscores[10+k] = LEVEL_OPEN;
}

/**
 * Score for act zone at rank 0 to 2: three bytes at 31 + (zone*3+rank)*3, low byte first, each
 * stored less 128, the value stored plus 10000. Bytes -112, -89, -128 read as 16 + 39*256 + 0 =
 * 10000, which is 0. Act 20 rank 2 uses bytes 217 to 219, the end of the array.
 */
int getscore(int zone,int rank) {
	int a0,a1,a2;
	
	int n = (zone*3+rank)*3;
	n += 31;
	a0 = highscores[n+0];
	a1 = highscores[n+1];
	a2 = highscores[n+2];
	a0 += 128;
	a1 += 128;
	a2 += 128;
	n = a0 + (a1 << 8) + (a2 << 16);
	n -= 10000;
	return n;
}

/**
 * Inverse of getscore. Scores from -10000 to 16767215 fit the 24 bits.
 */
void setscore(int zone,int rank,int score) {
	int a0,a1,a2;
	int n;
	
	n = (zone*3+rank)*3;
	n += 31;
	score += 10000;
	a0 = score & 255;
	a1 = score >> 8;
	a2 = a1 >> 8;
	a1 = a1 & 255;
	a0 -= 128;
	a1 -= 128;
	a2 -= 128;
	highscores[n+0] = (byte)a0;
	highscores[n+1] = (byte)a1;
	highscores[n+2] = (byte)a2;
}

/**
 * Default table of 300, 200 and 100 for each act, stored negative. Readers show and compare their
 * absolute values, and a real score written over them is positive.
 */
void resetscores() {
	int n;
	
	for (n=0;n<21;n++) setscore(n,0,-300);
	for (n=0;n<21;n++) setscore(n,1,-200);
	for (n=0;n<21;n++) setscore(n,2,-100);
}


/**
 * Advances the effects setting. With SoundAvailable 1 it toggles 0 and 1; with 3 it goes 0 to 1, 1
 * to 0 and 2 to 1; with 2 it does nothing. When on, it plays the select sound as confirmation and
 * then asks to resume music; the result goes into highscores[0].
 */
void incsound() {
	if (SoundAvailable == 1) {
		SoundOnOff++;
		if (SoundOnOff >= 2) SoundOnOff = 0;
	}
	
	if (SoundAvailable == 2) return;
	
	if (SoundAvailable == 3) {						//both sound and music available
		SoundOnOff++;
		if (SoundOnOff == 2) SoundOnOff = 0;
		if (SoundOnOff == 3) SoundOnOff = 1;
		
	}
	
	if (SoundOnOff == 0) {
		musicwanted = SFX_OFF;
		processSound(SOUND_STOP,0,0);
	}
	else {
		processSound(SOUND_STOP,0,0);								//stop any long sounds
		musicwanted = SFX_MENU_SELECT;
		processSound(SOUND_PLAY,SFX_MENU_SELECT,LOOP_FALSE);
		musicwanted = SFX_RESUME_IF_POS;
		
	}
	highscores[0] = (byte)SoundOnOff;
}

/**
 * Advances the music setting: with SoundAvailable 2 or 3 it toggles between 0 and 2, and 1 also
 * becomes 2. With 1 it does nothing.
 */
void incmusic() {
	if (SoundAvailable == 1) return;
	
	if (SoundAvailable == 2) {						//just music available
		SoundOnOff++;
		
		if (SoundOnOff == 1) SoundOnOff = 2;
		if (SoundOnOff == 3) SoundOnOff = 0;
		
	}
	
	if (SoundAvailable == 3) {						//both sound and music available
		SoundOnOff++;
		
		if (SoundOnOff == 1) SoundOnOff = 2;
		if (SoundOnOff == 3) SoundOnOff = 0;
		
	}
	
	if (SoundOnOff == 0) {
		musicwanted = SFX_OFF;
		processSound(SOUND_STOP,0,0);
	}
	else {
		processSound(SOUND_STOP,0,0);								//stop any long sounds
		musicwanted = SFX_MENU_SELECT;
		processSound(SOUND_PLAY,SFX_MENU_SELECT,LOOP_FALSE);
		musicwanted = SFX_RESUME_IF_POS;
		
	}
	highscores[0] = (byte)SoundOnOff;
}

/**
 * Options: sound entries first, then language when incLang is 1, then delete records; res numbers
 * follow DrawOptions. Each sound change sets delayedrequest so paint saves on the next frame.
 */
private void ProcessOptions()					//options screen
{
	int nSoundsPresent;
	
	if (FirstFrame == 1)					//are we first in?
	{
		MenuTimer = 10;						//small timer
		FirstFrame = 0;
		setsoftkeys(1,2);

		musicwanted = SFX_TITLE;					//music please
		slidex = ScnWidth;
		menu[OPTIONS] = 0;						//make sure that this starts at the top
	}

	nSoundsPresent = 0;							//tot up sound options present
	if (SoundAvailable == 1 || SoundAvailable == 2) nSoundsPresent = 1;
	if (SoundAvailable == 3) nSoundsPresent = 2;

	DoMenu(OPTIONS,1 + nSoundsPresent + 0 + incLang);

	if (res != -1) musicwanted = SFX_TITLE;
	
	if (nSoundsPresent == 1) {
		if (res == 0) {
			if (SoundAvailable == 1) incsound(); else incmusic();
			delayedrequest = 1;
			clearkeys();
			if (SoundAvailable == 1) {
				musicwanted = SFX_OFF;					//after an fx has been changed I usually turn the background music OFF
				processSound(SOUND_PLAY,SFX_OFF,LOOP_FALSE);
			}
		}
	} else if (nSoundsPresent == 2) {
		if (res == 0) {
			incsound();
			delayedrequest = 1;
			clearkeys();
			musicwanted = SFX_OFF;
			processSound(SOUND_PLAY,SFX_OFF,LOOP_FALSE);
			
		}
		if (res == 1) {
			incmusic();
			delayedrequest = 1;
			clearkeys();
			
		}
	}
	
	if (incLang == 1 && res == 0 + nSoundsPresent) {
		if (multiLang.equals("1")) {
			LoopModeWanted = LANG;					//language selection
		} else {
			initText("lang.dat");
		}
		
	}

	
	if (res == 0 + nSoundsPresent + incLang) LoopModeWanted = DELRECORDS;		//delete records confirmation screen
	if (key_back == 1) LoopModeWanted = MAINMENU;
}

/**
 * Moves between acts with the arrows, only onto acts that are not locked, and slides the page in
 * from the side it came from.
 */
private void ProcessHighScores()				//high scores screen
{
	if (FirstFrame == 1)
	{
		MenuTimer = 10;						//small timer
		FirstFrame = 0;
		setsoftkeys(0,2);

		musicwanted = SFX_TITLE;					//music please
		
		slidex = ScnWidth;
	}

	if (MenuTimer == 0)
	{
		if (key_up == 1 && hsy > 0)
		{
			hsy--; slidey = -ScnHeight;
			if (lastpressed == 0) { lastpressed = 1; MenuTimer = 5; }
			
		}

		if (key_down == 1 && hsy < 6 && highscores[10+hsy*3+hsx+3] != LEVEL_LOCKED)
		{
			hsy++; slidey = ScnHeight;
			if (lastpressed == 0) { lastpressed = 1; MenuTimer = 5; }

		}

		if (key_left == 1 && hsx > 0)
		{
			hsx--; slidex = -ScnWidth;
			if (lastpressed == 0) { lastpressed = 1; MenuTimer = 5; }
			
		}

		if (key_right == 1 && hsx < 2 && highscores[10+hsy*3+hsx+1] != LEVEL_LOCKED)
		{
			hsx++; slidex = ScnWidth;
			if (lastpressed == 0) { lastpressed = 1; MenuTimer = 5; }
			
		}

		if (key_back == 1) LoopModeWanted = MAINMENU;
	}
	else MenuTimer--;
}

/**
 * Counts the displayed rings up one per frame, with a sparkle and sound at 50. The first Fire
 * skips the count; the next one moves on.
 */
private void ProcessResults()								//end of level
{
	if (FirstFrame == 1)
	{
		MenuTimer = 10;									//small timer
		FirstFrame = 0;
		setsoftkeys(1,0);

		musicwanted = SFX_TITLE;								//music please
		slidey = ScnHeight;
	}

	if (ringsshown < rings)								//count the rings up
	{
		ringsshown++;
		if (ringsshown == 50) { spark = 2; musicwanted = SFX_BONUS; }
	}

	MenuWait();

	if (res != -1) musicwanted = SFX_TITLE;

	if (res != -1)
	{
		if (ringsshown < rings) ringsshown = rings;
		else  {
			// Demo: go straight to the next act. lselx is not wrapped, so lselx 3 in row 0 gives
			// ssely 3, the first act of the next zone.
			if (demoMode.equals("1") || demoMode.equals("2")) {
				lselx++;
				
				RestartPoint = 0;						//make sure that you start at the beginning
				
				tutdone = 0;
				key_fire = 0;							//clear this as it was used earlier
				MenuTimer = 5;
				
				ssely = lselx + lsely*3;
				
				zone = ssely/3;
				sect = ssely - zone*3;
				gzone = zone;
				act = sect;
				
				if (gzone > 5) gzone = 5;
				
				if (zone == 6) act = 1;
				
				LoopModeWanted = READY;
			} else {
				// After act 17 or act 20 the first cutscene plays, and act 17 also records
				// highscores[5]. ssely then advances, wrapping 18 to 0 until the bonus zone is
				// open and 21 to 18 after that. Finishing all three bonus acts with shards also
				// plays the cutscene.
				LoopModeWanted = ZONESELECT;

				if (ssely == 17) { csnum = 0; LoopModeWanted = CUTSCENE; highscores[5] = 1; }
				if (ssely == 20) { csnum = 0; LoopModeWanted = CUTSCENE; }

				ssely++;
				
				if (bonusunlocked == 0) {							//not got all unlocked yet
					if (ssely == 18) ssely = 0;
				} else {
					if (ssely == 21) ssely = 18;
					if (ssely >= 18) {
						bdun = 0;
						for (n=18;n<21;n++) if (highscores[n+10] == LEVEL_GOTSHARD) bdun++;
						if (bdun == 3) {
							csnum = 0;
							LoopModeWanted = CUTSCENE;
						}
					}
				}
			}
		}
	}
}

/**
 * Language menu. With no language choice configured, it selects English, saves and moves on at
 * once.
 */
private void ProcessLangMenu()							//language selection menu
{
	
	if (multiLang.equals("lang.dat")) {						//suppressed language menu loads the default
		initText("lang.dat");
		language = 1;
		highscores[3] = (byte)language;
		delayedrequest = 1;
		
		SaveGame();
		
		LoopModeWanted = OPTIONS;								//skip infobox
		
		// During start-up the sound question comes next (or the splashes when there is no sound);
		// from Options it returns there.
		if (splashdone == 0) {									//is this the splash?
			LoopModeWanted = SOUNDMENU;								 //show infobox
			
			if (SoundAvailable == 0) {					//and no sound?
				if (!SkipRotation) {
					LoopModeWanted = BRAND_ROTATION;
				} else LoopModeWanted = SPLASH1;
			}
			
		}
		return;
	}
	
	if (FirstFrame == 1)									//first here
	{
		MenuTimer = 10;
		FirstFrame = 0;
		menu[LANG] = 0;
		
		ilang = language;
		
		if (language > 0) {
			setsoftkeys(1,2);
		} else {
			setsoftkeys(1,0);
		}
		
		if (language > 0) { 
			// The cursor starts on the current language.
			menu[LANG] = (byte)(language-1); slidey = ScnHeight;
				
			}
		}

int bup;

	bup = 0;
	if (ilang > 0) bup = 1;
	
	DoMenu(LANG,6);
	if (bup == 1 && res != -1) musicwanted = SFX_TITLE;
	
	if (res == 6) {							//back
		LoopModeWanted = OPTIONS;
		
	}
	
	// Items 0 to 5 are languages 1 to 6; the choice is saved through delayedrequest.
	if (res >= 0 && res <= 5) {							//language selected
		language = menu[LANG] + 1;
		highscores[3] = (byte)language;
		delayedrequest = 1;
		initLanguage(language);
		
		LoopModeWanted = OPTIONS;								//skip infobox
		
		if (splashdone == 0) {								//is this the splash?
			LoopModeWanted = SOUNDMENU;							//show infobox
			if (SoundAvailable == 0) {					//and no sound?
				if (!SkipRotation) {
					LoopModeWanted = BRAND_ROTATION;
				} else LoopModeWanted = SPLASH1;
			}
			
		}
	}

	if (key_back == 1) {					//back
		LoopModeWanted = OPTIONS;
		
	}

}

/**
 * The cursor starts on item 1, which returns without changes. Item 0 relocks all but the first
 * act, restores the default scores, clears highscores[5] and saves.
 */
private void ProcessDelRecords()							//delete all records screen
{
	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;
		
		menu[DELRECORDS] = 1;
		setsoftkeys(1,2);
		
		slidey = ScnHeight;
		}

	DoMenu(DELRECORDS,2);
		
	if (res != -1) musicwanted = SFX_TITLE;
	
	if (res == 0) {
		ssely = 0;
		setlock(1);
		resetscores();
		ssely = 0;
		highscores[5] = 0;
		delayedrequest = 1;
		LoopModeWanted = OPTIONS;
	}
	

	if (res == 1) LoopModeWanted = OPTIONS;

	if (key_back == 1) {
		LoopModeWanted = OPTIONS;
		
	}
}

/**
 * Start-up sound question. Item 0 turns on the fullest mode available (music for 2 or 3, effects
 * for 1) and item 1 turns sound off; the answer is saved and start-up continues.
 */
private void ProcessSoundMenu()									//sound on/off screen
{
	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;

		menu[SOUNDMENU] = 1;

		setsoftkeys(1,0);
	}

	DoMenu(SOUNDMENU,2);

	if (res >= 0) {									//what they selected?
		if (SoundAvailable == 3) {
			if (res == 0) SoundOnOff = 2; else SoundOnOff = 0;
		}
		else {
			if (SoundAvailable == 2) {
				if (res == 0) SoundOnOff = 2; else SoundOnOff = 0;
			}
			else {
				if (SoundAvailable == 1) {
					if (res == 0) SoundOnOff = 1; else SoundOnOff = 0;
				}
			}
		}
		highscores[0] = (byte)SoundOnOff;
		delayedrequest = 1;
			
			
		if (!SkipRotation) {
			LoopModeWanted = BRAND_ROTATION;
		} else LoopModeWanted = SPLASH1;
		
	}
}

/**
 * Single-item menu. Fire writes the saved mode straight into LoopMode while FirstFrame is 0, so
 * when its wanted mode matches, that mode carries on without rerunning its set-up or reloading
 * images.
 */
private void ProcessInterrupted()						//Interrupted
{
	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;

		setsoftkeys(1,0);
		
		menu[INTERRUPTED] = 0;

		olay = 1;
		musicwanted = SFX_OFF;
	}

	DoMenu(INTERRUPTED,1);

	if (res == 0)									//resume
	{
		clearkeys();

		LoopMode = ResumeMode;
		LoopModeWanted = ResumeModeWanted;
		musicwanted = ResumeSound;
		
		setsoftkeys(ResumeSK1,ResumeSK2);
		
	}
}

/**
 * Item 0 silences music and sets key_exit; item 1, where the cursor starts, returns to the main
 * menu.
 */
private void ProcessExitConfirm()						//exit confirmation screen
{
	if (FirstFrame == 1)								//first 'ere?
	{
		MenuTimer = 10;									//small timer
		FirstFrame = 0;
		setsoftkeys(1,2);
		
		menu[EXITCONFIRM] = 1;
		slidex = ScnWidth;
		}

	DoMenu(EXITCONFIRM,2);
		
	if (res != -1) musicwanted = SFX_TITLE;
	if (res == 0) { musicwanted = SFX_OFF; key_exit = 1; }
	if (res == 1) LoopModeWanted = MAINMENU;

	if (key_back == 1) LoopModeWanted = MAINMENU;			//back to main
}

private void ProcessConfirmMain()						//are you sure you want to abort back to the main menu?
{
	if (FirstFrame == 1)								//first 'ere?
	{
		MenuTimer = 10;									//small timer
		FirstFrame = 0;
		setsoftkeys(1,2);
		
		menu[CONFIRMMAIN] = 1;
		slidex = ScnWidth;
		}

	DoMenu(CONFIRMMAIN,2);
		
	if (res != -1) musicwanted = SFX_OFF;

	if (res == 0) {
		if (demoMode.equals("1") || demoMode.equals("2")) {						//demo mode
			processEndDemo();
			LoopModeWanted = DEMO_END;
		}
		else LoopModeWanted = MAINMENU;
	}
	if (res == 1) LoopModeWanted = PAUSESCREEN;									//no

	if (key_back == 1) LoopModeWanted = PAUSESCREEN;			//back to pause
}

/**
 * Pause menu, silencing sound on entry. Item numbers shift with the number of sound entries, as in
 * DrawPausescreen.
 */
private void ProcessPausescreen()						//pause
{
	int nSoundsPresent = 0;

	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;
		setsoftkeys(1,6);

		menu[PAUSESCREEN] = 0;

		musicwanted = SFX_OFF;

		processSound(SOUND_STOP,0,0);
	}

	
	if (SoundAvailable == 1 || SoundAvailable == 2) nSoundsPresent = 1;
	if (SoundAvailable == 3) nSoundsPresent = 2;

	DoMenu(PAUSESCREEN,4 + nSoundsPresent + 0);

	if (res == 0) LoopModeWanted = GAME;							//continue
	// Retry with 2 lives or fewer calls initgame, which sets lives to 2 and clears the restart
	// point; with more lives only the restart point is cleared.
	if (res == 1) {												//retry
		if (lives <= 2) initgame();
		else RestartPoint = 0;									//so restart the stage
		LoopModeWanted = READY;
	}
	
	if (nSoundsPresent == 1) {
		if (res == 2) {									//what they selected?
			if (SoundAvailable == 1) incsound(); else incmusic();
			delayedrequest = 1;
			clearkeys();
			if (SoundAvailable == 1) {
				musicwanted = SFX_OFF;					//after an fx has been changed I usually turn the background music OFF
				processSound(SOUND_PLAY,SFX_OFF,LOOP_FALSE);
			}
				
		}
	} else if (nSoundsPresent == 2) {
		if (res == 2) {									//what they selected?
			incsound();
			delayedrequest = 1;
			clearkeys();
			musicwanted = SFX_OFF;
			processSound(SOUND_PLAY,SFX_OFF,LOOP_FALSE);
			
		}
		if (res == 3) {
			incmusic();

			delayedrequest = 1;
			clearkeys();
			
		}
	}
	
	if (res == 2 + nSoundsPresent + 0) {	stringmax = (ScnWidth - 56) + 10; textheading = 5; inittext(localText[202]); LoopModeWanted = INFO; }
	if (res == 3 + nSoundsPresent + 0) LoopModeWanted = CONFIRMMAIN;		//quit?


}

private void ProcessInfo()									//info dialogue
{
	if (FirstFrame == 1)
	{
		musicwanted = SFX_TITLE;
		MenuTimer = 10;
		FirstFrame = 0;
		setsoftkeys(0,2);

		slidex = ScnWidth;
		}

	if (MenuTimer == 0)
	{
		if (slideyoff == 0 && slideyoff == 0)
		{
			if (key_back == 1) { key_back = 0; LoopModeWanted = modefrom; }

			if (key_up > 0) {
				if (lineshown > 0) lineshown--;
				MenuTimer = 5;
			}

			if (key_down > 0) {
				if (lineshown+maxlines <= numstrings) lineshown++;
				MenuTimer = 5;
			}
		}
	}
	else MenuTimer--;
}

/**
 * Fire leads to the launch prompt only when upsell is "2".
 */
private void ProcessUpsell() {							//upsell window/message
	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;
		
		if (upsell.equals("2")) setsoftkeys(1,2);
		if (upsell.equals("1")) setsoftkeys(0,2);
		
		slidex = ScnWidth;
		}

	if (MenuTimer == 0) {
		if (key_fire == 1) {
			if (upsell.equals("2")) {					//only deal with this button if two options
				key_fire = 0;
				LoopModeWanted = LAUNCH;						//go to launcher
			}
		}
		
		if (key_back == 1) { key_back = 0; LoopModeWanted = MAINMENU; }

		if (key_up > 0) {
			if (lineshown > 0) lineshown--;
			MenuTimer = 5;
		}

		if (key_down > 0) {
			if (lineshown+maxlines <= numstrings) lineshown++;
			MenuTimer = 5;
		}

	}
	else MenuTimer--;
}

private void ProcessLaunch() {							//launcher
	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;
		setsoftkeys(1,2);
		menu[LAUNCH] = 0;
		
		slidex = ScnWidth;
		}

	if (MenuTimer == 0) {
		DoMenu(LAUNCH,2);
		if (res == 0) launchBrowser(upsellURL);
		if (res == 1) LoopModeWanted = MAINMENU;		//back to main
		
		if (key_back == 1) LoopModeWanted = MAINMENU;
	}
	else MenuTimer--;
}

/**
 * Every 2000 ms loads /brand<n>.png and advances n. The first load repeats brand0, which the
 * constructor already loaded, and a missing file ends the rotation.
 */
private void ProcessRotation() {							//optional splash screen (LoopMode 29)
	setsoftkeys(0, 0);
	
	if (rotating) {
		if (System.currentTimeMillis() - displayTime > 2000) {		//show images for two seconds each
			displayTime = System.currentTimeMillis();
			try {
				brandImage.LoadPic("/brand" + nImageNumber + ".png");
				nImageNumber++;
			} catch (Exception e) {
				//if theres an exception assume we've done all the images
				rotating = false;
				LoopModeWanted = SPLASH1;
				return;
			}
		}
	} else {
		brandImage = null;
		LoopModeWanted = SPLASH1;
	}
}

    /**
     * Fire starts the demo at act 0 with the tutorials reset.
     */
    private void ProcessDemoStart() {
        demoStarted = false;


        if (FirstFrame == 1) {
            MenuTimer = 10;
            FirstFrame = 0;
            setsoftkeys(8, 7);
            if(vodaDemo == null || vodaDemo == ""){
                slidex = ScnWidth;
            }
        }

        if("1".equals(vodaDemo)){
            processSound(SOUND_STOP, 0, 0);
            musicwanted = SFX_OFF;
        }

        if (key_fire == 1) {
            key_fire = 0;

            Shell.sInstance.startDemo();
            lselx = 0;
            lsely = 0;
            ssely = lselx + lsely * 3;
            zone = ssely / 3;
            sect = ssely - zone * 3;
            gzone = zone;
            act = sect;
            initgame();
            LoopModeWanted = READY;
            tut2done = 0;
            tutdone = 0;
        }
        if (key_back == 1) {
            key_exit = 1;
        }
    }

    private void ProcessDemoEnd() {


        if("1".equals(vodaDemo)){
            if (FirstFrame == 1) {
                MenuTimer = 10;
                FirstFrame = 0;
                if(demoURL != "" && demoURL != null && demoMode.equals("2")){
                    setsoftkeys(9, 10);
                }else {
                    setsoftkeys(0, 10);
                }
                processSound(SOUND_STOP, 0, 0);
                musicwanted = SFX_OFF;
            }

            if (key_fire == 1) {
                key_fire = 0;
                if(demoURL != "" && demoURL != null && demoMode.equals("2")){
                    launchBrowser(demoURL);
                }
            }
            if (key_back == 1) {
                LoopModeWanted = MAINMENU;
            }

        }else {

            if (FirstFrame == 1) {
                musicwanted = SFX_TITLE;
                MenuTimer = 10;
                FirstFrame = 0;

                if (demoURL != "" && demoURL != null && !demoMode.equals("1")) {
                    setsoftkeys(9, 10);
                } else {
                    setsoftkeys(0, 10);
                }

                slidex = ScnWidth;

            }


            if (MenuTimer == 0) {
                if (key_fire == 1) {
                    key_fire = 0;

                    if (demoURL != "" && demoURL != null) {
                        if (demoMode.equals("2")) {
                            launchBrowser(demoURL);
                        }
                    }
                }
                if (key_back == 1) {
                    key_back = 0;
                    LoopModeWanted = MAINMENU;
                }


                if (key_up > 0) {
                    if (lineshown > 0) {
                        lineshown--;
                    }
                    MenuTimer = 5;
                }
                if (key_down > 0) {
                    if (lineshown + maxlines <= numstrings) {
                        lineshown++;
                    }
                    MenuTimer = 5;
                }
            } else {
                MenuTimer--;
            }
        }
    }



    /**
     * Text screen shown before language set-up. Fire goes to the rotation or splashes when a
     * language is known, and to the language menu otherwise.
     */
    private void ProcessNokiaSku() {

        if (FirstFrame == 1) {
            MenuTimer = 10;
            FirstFrame = 0;
            setsoftkeys(1, 0);
        }

        if (MenuTimer == 0) {
            if (key_fire == 1) {
                key_fire = 0;

                if(language != 0) {

                    initLanguage(language);

                    if (!SkipRotation){
                        LoopModeWanted = BRAND_ROTATION;
                    }else {
                        LoopModeWanted = SPLASH1;
                    }

                } else {
                    if(multiLang.equals("1")){
                        LoopModeWanted = LANG;
                    }
                    else {
                        LoopModeWanted = LANG;
                    }

                }
            }
            if (key_up > 0) {
                if (lineshown > 0) {
                    lineshown--;
                }
                MenuTimer = 5;
            }
            if (key_down > 0) {
                if (lineshown + maxlines <= numstrings) {
                    lineshown++;
                }
                MenuTimer = 5;
            }
        } else {
            MenuTimer--;
        }
    }

    /**
     * On entry the bonus zone opens when all 18 regular acts have shards, and on the first entry
     * after that the cursor jumps to act 18. The cursor only lands on acts that are not locked.
     */
    private void ProcessZoneSelect() {
        if (FirstFrame == 1) {
            musicwanted = SFX_TITLE;
            MenuTimer = 10;
            FirstFrame = 0;
            setsoftkeys(1, 2);
            RestartPoint = 0;

            int bonusunlocked = this.bonusunlocked;


            // the bonus zone opens once every act is marked with 2 (all rings collected)
            this.bonusunlocked = 1;
            for (  n = 0; n < 18; n++) {

                if (highscores[n + 10] != LEVEL_GOTSHARD)
                    this.bonusunlocked = 0;
            }

            if (this.bonusunlocked == 1 && bonusunlocked == 0) {
                ssely = 18;
            }
            lselx = ssely % 3;
            lsely = ssely / 3;
        }

        if (this.bonusunlocked == 1) {
            this.totalZonesUnlocked = 6;
        } else {
            this.totalZonesUnlocked = 5;
        }

        if (MenuTimer == 0) {
            if (key_up == 1) {

                if (lsely > 0) {
                    lsely--;
                } else if (lselx == 2) {

                    // Up from the top row wraps to the lowest zone with this column open, scanning
                    // up from totalZonesUnlocked. Setting the loop variable to 0 ends the scan
                    // after the match.
                    for (int totalZonesUnlocked = this.totalZonesUnlocked; totalZonesUnlocked >= 0; totalZonesUnlocked--) {

                        if (highscores[10 + totalZonesUnlocked * 3 + 2] != LEVEL_LOCKED) {
                            lsely = totalZonesUnlocked;
                            totalZonesUnlocked = 0;
                        }
                    }
                } else if (lselx == 1) {

                    for (int totalZonesUnlocked = this.totalZonesUnlocked; totalZonesUnlocked >= 0; totalZonesUnlocked--) {

                        if (highscores[10 + totalZonesUnlocked * 3 + 1] != LEVEL_LOCKED) {
                            lsely = totalZonesUnlocked;
                            totalZonesUnlocked = 0;
                        }
                    }
                } else if (lselx == 0) {

                    for (int totalZonesUnlocked = this.totalZonesUnlocked; totalZonesUnlocked >= 0; totalZonesUnlocked--) {

                        if (highscores[10 + totalZonesUnlocked * 3 + 0] != LEVEL_LOCKED) {
                            lsely = totalZonesUnlocked;
                            totalZonesUnlocked = 0;
                        }
                    }
                }

                if (lastpressed == 0) {
                    lastpressed = 1;
                    MenuTimer = 5;
                }
            }

            if (key_down == 1) {

                // Down moves to the act below if it is open, else to an open act further left in
                // the next zone, else back to the top row.
                if (highscores[10 + lsely * 3 + lselx + 3] != LEVEL_LOCKED) {
                    lsely++;
                } else if (lselx == 1) {
                    if (highscores[10 + lsely * 3 + 0 + 3] != LEVEL_LOCKED) {
                        lsely++;
                        lselx = 0;
                    } else {
                        lsely = 0;
                    }
                } else if (lselx == 2) {
                    if (highscores[10 + lsely * 3 + 1 + 3] != LEVEL_LOCKED) {
                        lsely++;
                        lselx = 1;
                    } else if (highscores[10 + lsely * 3 + 0 + 3] != LEVEL_LOCKED) {
                        lsely++;
                        lselx = 0;
                    } else {
                        lsely = 0;
                    }
                } else {
                    lsely = 0;
                }

                if (lsely > this.totalZonesUnlocked) {
                    lsely = 0;
                }

                if (lastpressed == 0) {
                    lastpressed = 1;
                    MenuTimer = 5;
                }
            }

            if (key_left == 1) {
                if (lselx > 0) {
                    lselx--;
                } else if (lsely > 0) {
                    lsely--;
                    lselx = 2;
                } else {

                    // Left from the very first act wraps to the last open act.
                    for (int totalZonesUnlocked = this.totalZonesUnlocked; totalZonesUnlocked >= 0; totalZonesUnlocked--) {

                        if (highscores[10 + totalZonesUnlocked * 3 + 2] != LEVEL_LOCKED) {
                            lsely = totalZonesUnlocked;
                            lselx = 2;
                            totalZonesUnlocked = 0;
                        } else if (highscores[10 + totalZonesUnlocked * 3 + 1] != LEVEL_LOCKED) {
                            lsely = totalZonesUnlocked;
                            lselx = 1;
                            totalZonesUnlocked = 0;
                        } else if (highscores[10 + totalZonesUnlocked * 3 + 0] != LEVEL_LOCKED) {
                            lsely = totalZonesUnlocked;
                            lselx = 0;
                            totalZonesUnlocked = 0;
                        }
                    }
                }

                if (lastpressed == 0) {
                    lastpressed = 1;
                    MenuTimer = 5;
                }
            }

            if (key_right == 1) {
                if (lselx < 2) {

                    if (highscores[10 + lsely * 3 + lselx + 1] != LEVEL_LOCKED) {
                        lselx++;
                    } else {
                        lsely = 0;
                        lselx = 0;
                    }
                } else if (highscores[10 + lsely * 3 + lselx + 1] != LEVEL_LOCKED) {
                    lsely++;
                    if (lsely > this.totalZonesUnlocked)
                        lsely = 0;
                    lselx = 0;
                } else {
                    lsely = 0;
                    lselx = 0;
                }

                if (lastpressed == 0) {
                    lastpressed = 1;
                    MenuTimer = 5;
                }
            }

            if (key_fire == 1) {
                tutdone = 0;
                key_fire = 0;
                MenuTimer = 5;
                // ssely = column + row*3, so row 4, column 2 gives 14: zone 4, act 2.
                ssely = lselx + lsely * 3;
                zone = ssely / 3;
                sect = ssely - zone * 3;
                gzone = zone;
                act = sect;
                if (gzone > 5){
                    gzone = 5;
                }
                if(zone == 6){
                     act = 1;
                }

                LoopModeWanted = READY;
            }

            if (key_back == 1) {
                LoopModeWanted = MAINMENU;
            }

        } else {
            MenuTimer--;
        }
    }

    /**
     * Loads the act on entry. FirstFrame reaches 5 on the third call, and since paint clears
     * StartSoundPlayed every frame, the start jingle is requested then.
     */
    private void ProcessReady() {

        if (FirstFrame == 1) {
            MenuTimer = 10;
            FirstFrame++;
            menu[READY] = 0;
            setsoftkeys(1, 0);

            currentmap = ssely;
            zone = ssely / 3;
            sect = ssely - zone * 3;

            act = sect;

            if(zone == 6){
                act = 1;
            }

            gzone = zone;
            if (gzone > 5){
                gzone = 5;
            }

            InitRoom();
            olay = 1;

            bossmode = BOSSMODE_NONE;
        }
        if (FirstFrame < 6 && FirstFrame != 0) {
            FirstFrame++;
        }
        if (StartSoundPlayed == false && FirstFrame == 5) {
            musicwanted = SFX_START_LEV;
            StartSoundPlayed = true;
            FirstFrame = 0;
        }
        DoMenu(READY, 1);
        if (res == 0) {
            MenuTimer = 5;
            LoopModeWanted = GAME;
        }
        if (key_back == 1) {
            LoopModeWanted = ZONESELECT;
        }
    }

    /**
     * Shows tutorial text index over the game view unless a tutorial was already done; ProcessGame
     * pauses play while tut is set.
     */
    void settut(int index) {
        if (tutdone == 0) {
            tut = 1;
            stringmax = ScnWidth - 30;

            inittext(localText[index]);
        }
    }

    /**
     * livesshown is taken on entry. With lives left, Fire spends one and restarts the act; with
     * none, the menu offers a new game with 2 lives or leaving.
     */
    private void ProcessLevelFailed() {

        if (FirstFrame == 1) {
            MenuTimer = 10;
            FirstFrame = 0;
            setsoftkeys(1, 0);
            menu[LEVELFAILED] = 0;
            olay = 1;
            livesshown = lives;
        }
        if (livesshown == 0) {
            DoMenu(LEVELFAILED, 2);
            if (res == 0) {
                initgame();
                LoopModeWanted = READY;
            }

            if (res == 1) {
                if (demoMode.equals("1") || demoMode.equals("2")) {
                    processEndDemo();
                    LoopModeWanted = DEMO_END;
                } else
                    LoopModeWanted = MAINMENU;
            }

        } else {
            MenuWait();
            if (res != -1) {
                lives--;
                LoopModeWanted = READY;
            }
        }

    }

    /**
     * On entry: opens the next act (act 17 opens act 18 only with 50 rings), awards the shard for
     * 50 rings, works out the time bonus and inserts the score into the act's top three, shifting
     * lower ones down. Any change is saved on the next paint.
     */
    private void ProcessLevelDone() {
        if (FirstFrame == 1) {
            int changed = 0;
            MenuTimer = 10;
            FirstFrame = 0;
            setsoftkeys(1, 0);
            menu[LEVELDONE] = 0;
            olay = 1;
            if (ssely < 20) {
                if (ssely == 17) {
                    if (rings >= 50 && highscores[ssely + 10 + 1] == LEVEL_LOCKED) {
                        highscores[ssely + 10 + 1] = LEVEL_OPEN;
                        changed = 1;
                    }
                } else if (highscores[ssely + 10 + 1] == LEVEL_LOCKED) {
                    highscores[ssely + 10 + 1] = LEVEL_OPEN;
                    changed = 1;
                }

            }

            if (rings >= 50 && highscores[ssely + 10] != LEVEL_GOTSHARD) {
                highscores[ssely + 10] = LEVEL_GOTSHARD;
                changed = 1;
            }

            ringsshown = 0;
            timebonus = 12500;

            int newscore;

            // The time bonus is 12500 below two minutes, then 100 less per second counted from one
            // minute: 2:30 gives 12500 - 9000 = 3500, floored at 0.
            if (mins > 1) {
                timebonus -= 100 * ((mins - 1) * 60 + secs);
                if (timebonus < 0)
                    timebonus = 0;
            }

            newscore = score + (rings * 100) + timebonus;

            int storedscore = getscore(ssely, 0);
            if (storedscore < 0) {
                storedscore = 0 - storedscore;
            }

            gothiscore = 1;

            // Compared with absolute values, so the negative defaults act as 300, 200 and 100.
            if (newscore > storedscore) {
                setscore(ssely, 2, getscore(ssely, 1));
                setscore(ssely, 1, getscore(ssely, 0));
                setscore(ssely, 0, newscore);
                changed = 1;
                lasthiscore = zone * 9 + sect * 3 + 0;
            } else {
                storedscore = getscore(ssely, 1);
                if (storedscore < 0) {
                    storedscore = 0 - storedscore;
                }

                if (newscore > storedscore) {
                    setscore(ssely, 2, getscore(ssely, 1));
                    setscore(ssely, 1, newscore);
                    changed = 1;
                    lasthiscore = zone * 9 + sect * 3 + 1;
                } else {
                    storedscore = getscore(ssely, 2);
                    if (storedscore < 0) {
                        storedscore = 0 - storedscore;
                    }

                    if (newscore > storedscore) {
                        setscore(ssely, 2, newscore);
                        changed = 1;
                        lasthiscore = zone * 9 + sect * 3 + 2;
                    } else {
                        gothiscore = 0;
                    }
                }
            }

            if (changed != 0) {
                delayedrequest = 1;
            }
        }
        DoMenu(LEVELDONE, 2);
        if (res == 0) {
            LoopModeWanted = RESULTS;
        }

        if (res == 1) {
            if (demoMode.equals("1") || demoMode.equals("2")) {

                lselx++;

                RestartPoint = 0;
                tutdone = 0;
                key_fire = 0;
                MenuTimer = 5;
                ssely = lselx + lsely * 3;
                zone = ssely / 3;
                sect = ssely - zone * 3;
                gzone = zone;
                act = sect;
                if (gzone > 5)
                    gzone = 5;

                if(zone == 6){
                    act = 1;
                }

                LoopModeWanted = READY;
            } else {
                LoopModeWanted = ZONESELECT;
            }
        }
    }

    /**
     * Only the first outcome counts: failure after a win, or a win after failure, is ignored. 40
     * frames pass before the failed screen.
     */
    void setlevelfailed() {
        if (levelover == 0) {
            levelover = 2;
            levelovertime = 40;
            musicwanted = SFX_GAME_OVER;
        }
    }

    /**
     * 30 frames pass before the level-done screen.
     */
    void setlevelwon() {
        if (levelover == 0) {
            levelover = 1;
            levelovertime = 30;
            musicwanted = SFX_END_LEV;
        }
    }

    /**
     * Sets chain1x and chain1y to a point ll units from the pivot at angle aa in 256ths of a turn,
     * with y negated. The high four bits pick a sintab step and the low four interpolate towards
     * the next. aa 40 and ll 30 give points (21,21) and (27,11), halfway (24,16), so chain1y is
     * -16. Callers copy the result before a second call for chain 2.
     */
    void rotatechain(int aa, int ll) {
        int a = aa;
        a = a & 0xFF;
        a = a >> 4;
        int a1 = a + 1;
        a1 = a1 & 0x0F;
        int b = aa;
        b = b & 0x0F;
        int x1 = ll;
        x1 = x1 * sintab[a];
        x1 = x1 >> 8;
        int y1 = ll;
        y1 = y1 * sintab[a + 4];
        y1 = y1 >> 8;
        int x2 = ll;
        x2 = x2 * sintab[a1];
        x2 = x2 >> 8;
        int y2 = ll;
        y2 = y2 * sintab[a1 + 4];
        y2 = y2 >> 8;
        int x3 = ((x2 - x1) * b) >> 4;
        x1 += x3;
        int y3 = ((y2 - y1) * b) >> 4;
        y1 += y3;
        chain1x = x1;
        chain1y = -y1;
    }

    /**
     * Starts a bounce: the next two frames crouch, then the player leaves upward with inertia -9.
     * It also clears hurt and the super jump.
     */
    void initjump() {
        firstjump = 0;
        superjump = 0;
        inertia = INERTIA_NORMAL_JUMP;
        hurt = 0;
        sonicmode = SONICMODE_CROUCHING;
    }

    /**
     * Same steps as the ENEMY_PLATFORM case in ProcessGame: the bounce dip counts down by 2 and
     * the item is removed once it is 128 below the view top.
     */
    private void processPlatform(int ii) {
        if (tut == 0) {
            if (enemydata[ii] > 0)
                enemydata[ii] -= 2;

            if (enemyy[ii] >= scrolly + 128) {
                enemytype[ii] = ENEMY_NONE; // Remove if too far down
            }
        }
    }

    /**
     * Once stepped on, the counter runs from 1 to 10, then the platform waits 50 frames as a
     * separate type before returning whole.
     */
    private void processPlatformCrumbly(int ii) {
        if (enemydata[ii] > 0)
            enemydata[ii]++;

        if (enemydata[ii] == 10) {
            enemytype[ii] = ENEMY_PLATFORM_CRUMBLY_WAITING;
            enemydata[ii] = 50;
        }

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = ENEMY_NONE; // Remove if too far down
        }
    }

    private void processPlatformSpikey(int ii) {
        if (enemydata[ii] > 0)
            enemydata[ii] -= 2;

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = ENEMY_NONE; // Remove if too far down
        }
    }

    /**
     * After pickup the counter runs to 6 and then frees the slot.
     */
    private void processRing(int ii) {
        if (enemydata[ii] > 0)
            enemydata[ii]++;

        if (enemydata[ii] == 6)
            enemytype[ii] = ENEMY_NONE; // Remove if vanished
    }

    private void processPlatformSpring(int ii) {
        if (enemydata[ii] > 0)
            enemydata[ii] -= 2;

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = ENEMY_NONE; // Remove if too far down
        }
    }

    /**
     * A green bonus vanishes 12 frames after a touch; a blue one resets after 36 frames and can be
     * used again.
     */
    private void processGreenBonus(int ii) {

        if (enemydata[ii] > 0) {
            enemydata[ii]++;

            if (enemydata[ii] == 12) {
                enemytype[ii] = ENEMY_NONE; // Remove if vanished
            }
        }
    }

    private void processBlueBonus(int ii) {

        if (enemydata[ii] > 0) {
            enemydata[ii]++;

            if (enemydata[ii] == 36) {
                enemydata[ii] = 0;
            }
        }
    }

    /**
     * Patrols enemymove from 0 to 48 and back. A stomp sets enemydata to 1; on the next frame the
     * offset is folded into x (less 9) and the creature becomes an explosion worth 2000.
     */
    private void processFlyingCreature(int ii) {
        if (enemydata[ii] > 0) {
            enemydata[ii]--;

            if (enemydata[ii] == 0) {
                enemyx[ii] += (enemymove[ii] - 9);
                musicwanted = SFX_KILL_ENEMY;
                vibrawanted = 2;
                enemytype[ii] = ENEMY_EXPLOSION;
                enemydata[ii] = 0;
                score += 2000;
            }
        } else {
            if (enemydir[ii] == 0) {
                enemymove[ii]++;
                if (enemymove[ii] == 48)
                    enemydir[ii] = 1;
            } else {
                enemymove[ii]--;
                if (enemymove[ii] == 0)
                    enemydir[ii] = 0;
            }
        }
    }

    /**
     * On the first two acts the spinner turns 32 per frame after a win. From 128, srot reaches 256
     * after 4 frames, switching the frame row, and stops at 384.
     */
    private void processCheckpoint(int ii) {
        if (sect < 2) {
            if (levelover == 1) {
                srot += 32;
                if (srot == 256) {
                    spic = 1;
                }
                if (srot > 384)
                    srot = 384;
            }
        } else {
            if (enemydata[ii] > 0) {
                if (enemymove[ii] < 16) {
                    enemymove[ii] += 2;
                }
            }

            if (enemyy[ii] >= scrolly + 120) {
                enemytype[ii] = ENEMY_NONE; // Remove if too far down
            }
        }
    }

    private void processPlatformSliding(int ii) {
        if (enemydata[ii] > 0)
            enemydata[ii] -= 2;

        if (enemydir[ii] == 0) {
            enemymove[ii]++;
            if (enemymove[ii] == 48)
                enemydir[ii] = 1;
        } else {
            enemymove[ii]--;
            if (enemymove[ii] == 0)
                enemydir[ii] = 0;
        }

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = ENEMY_NONE; // Remove if too far down
        }
    }

    /**
     * Sparkles rise 2 rows per frame and last 6 frames.
     */
    private void processTractor(int ii) {
        enemyy[ii] -= 2;
        enemydata[ii]++;
        if (enemydata[ii] == 6) {
            enemytype[ii] = ENEMY_NONE; // Remove after a few frames
        }
    }

    private void processPlatformCrumblySliding(int ii) {
        if (enemydir[ii] == 0) {
            enemymove[ii]++;
            if (enemymove[ii] == 48)
                enemydir[ii] = 1;
        } else {
            enemymove[ii]--;
            if (enemymove[ii] == 0)
                enemydir[ii] = 0;
        }

        if (enemydata[ii] > 0)
            enemydata[ii]++;

        if (enemydata[ii] == 10) {
            enemytype[ii] = ENEMY_PLATFORM_CRUMBLY_SLIDING_WAITING;
            enemydata[ii] = 50;
        }

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = ENEMY_NONE; // Remove if too far down
        }
    }

    private void processAntenna(int ii) {
        if (enemydata[ii] > 0) {
            if (enemymove[ii] < 16) {
                enemymove[ii] += 2;
            }
        }
        if (enemyy[ii] >= scrolly + 120) {
            enemytype[ii] = ENEMY_NONE; // Remove if too far down
        }
    }

    /**
     * A waiting platform returns whole after 50 frames, or at once while the boss is dying.
     */
    private void processPlatformCrumblyWaiting(int ii) {
        enemydata[ii]--;
        if (bossmode == BOSSMODE_DIE)
            enemydata[ii] = 0;

        if (enemydata[ii] == 0)
            enemytype[ii] = ENEMY_PLATFORM_CRUMBLY;

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = ENEMY_NONE; // Remove if too far down
        }
    }

    private void processPlatformCrumblySlidingWaiting(int ii) {
        enemydata[ii]--;
        if (bossmode == BOSSMODE_DIE)
            enemydata[ii] = 0;

        if (enemydata[ii] == 0)
            enemytype[ii] = ENEMY_PLATFORM_CRUMBLY_SLIDING;

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = ENEMY_NONE; // Remove if too far down
        }
    }

	/**
	 * Debris moves sideways by enemymove and down by enemydata, with enemydata growing by 1 per
	 * frame as gravity. It starts negative, so pieces rise first.
	 */
	private void processDebrisShard(int index) {
		enemyx[index] += enemymove[index];
		enemyy[index] += enemydata[index];
		enemydata[index]++;

		if (enemyy[index] >= scrolly + 128) {
			enemytype[index] = ENEMY_NONE;
		}
	}

	/**
	 * An explosion lasts 8 frames.
	 */
	private void processExplosion(int index) {
		enemydata[index]++;
		if (enemydata[index] == 8) {
			enemytype[index] = ENEMY_NONE;
		}
	}

	/**
	 * Boss step, skipped while a tutorial is shown. Modes run ENTER, GO, DIE and SCARPER, after
	 * which the level is won.
	 */
	private void processBoss(int index) {
		if (tut != 0)
			return;

		if (bossbob > 0)
			bossbob--;
		if (bosshurt > 0)
			bosshurt--;

		switch (bossmode) {
			case BOSSMODE_ENTER:
				// ENTER picks the zone's first move from bossstart and resets both chains.
				bosslistptr = bossstart[zone];
				bosstime = bosslist[bosslistptr * 5 + 2];
				bossmode = BOSSMODE_GO;

				chain1x = 0;
				chain1y = 5;
				chain2x = 0;
				chain2y = 5;
				chainrot1 = 123;
				chainvel = 11;
				chainlen = 24;
				chainfall = 0;
				chainfallg = 0;
				break;

			case BOSSMODE_GO:
				b = bosslistptr * 5;
				dx = bosslist[b + 0];
				dy = bosslist[b + 1];

				bosstime--;
				// perc runs from 19 down to 0 over a move. Speed is halved near both ends (below
				// 3, above 16) and raised by half in the middle (7 to 12), so a step of 4 goes 2,
				// 4, 6, 4, 2 over the move.
				perc = bosstime * 20 / bosslist[b + 2];

				// Accelerate / Decelerate
				if (perc < 3 || perc > 16) {
					dx = dx >> 1;
					dy = dy >> 1;
				}
				if (perc > 6 && perc < 13) {
					dx = dx + (dx>>1);
					dy = dy + (dy>>1);
				}

				// realbossx and realbossy are in half units, and the item position is half of
				// each; realbossx 128 puts the boss at x 64.
				realbossx += dx;
				realbossy += dy;

				enemyx[index] = (byte) (realbossx >> 1);
				enemyy[index] = realbossy >> 1;

				// At the end of a move, its fourth value names the next move.
				if ((bosstime) == 0) {
					bosslistptr = bosslist[b + 3]; // new pattern
					bosstime = bosslist[bosslistptr * 5 + 2];
				}

				// Chain mode of the current move: 1 lowers and raises chain 1, 2 swings it about
				// 128 like a pendulum, 3 and 4 spin it while shrinking to 24 or growing to 60, 5
				// moves both chains up and down, 6 spins two chains opposite each other, 7 spins
				// them at different speeds.
				b = bosslist[bosslistptr * 5 + 4]; // Chain Mode
				if ((b) == 1)
				{ // Chain 1 rise
					if (bosstime < 40) {
						chain1y = 5 + bosstime * 64 / 40;
					} else {
						chain1y = 5 + (50 - bosstime) * 64 / 10;
					}
				}
				if ((b) == 2)
				{ // Chain 1 rise with motion
					if (chainrot1 > 128) {
						chainvel--;
					}
					if (chainrot1 < 128) {
						chainvel++;
					}
					chainrot1 += chainvel;

					rotatechain(chainrot1, 30);
				}
				if ((b) == 3)
				{ // Chain 1 open in
					if (chainlen > 24) {
						chainlen--;
					}
					chainrot1 += 4;

					rotatechain(chainrot1, chainlen);
				}
				if ((b) == 4)
				{ // Chain 1 open fully
					if (chainlen < 60) {
						chainlen++;
					}
					chainrot1 += 4;

					rotatechain(chainrot1, chainlen);
				}
				if ((b) == 5)
				{ // Both Chains rise
					if (bosstime > 40) {
						chain1y = 5 + (50 - bosstime) * 64 / 10;
					} else if (bosstime > 20) {
						chain1y = 5 + (bosstime - 20) * 64 / 20;
					}
					if (bosstime > 20) {
						if (bosstime < 30) {
							chain2y = 5 + (30 - bosstime) * 64 / 10;
						}
					} else {
						chain2y = 5 + bosstime * 64 / 20;
					}
				}
				if ((b) == 6)
				{ // Two Chains rotate together
					chainrot1 += 4;

					rotatechain(chainrot1, 40);

					chain2x = chain1x;
					chain2y = chain1y;
					rotatechain(chainrot1 + 128, 40);
				}
				if ((b) == 7)
				{ // Two Chains fast rotate
					chainrot1 += 2;
					if (zone == 6)
						chainrot1++;

					rotatechain(-chainrot1, 30);

					chain2x = chain1x;
					chain2y = chain1y;
					rotatechain(chainrot1 << 1, 60);
				}
				break;

			// DIE lasts 30 frames, with the chains falling faster each frame (fall 1, 3, 6 and so
			// on).
			case BOSSMODE_DIE:
				bosstime--;
				if (bosstime == 0)
					bossmode = BOSSMODE_SCARPER;
				chainfallg++;
				chainfall += chainfallg;
				break;

			// SCARPER rises one row per frame until at -32 or above, then wins the level.
			case BOSSMODE_SCARPER:
				bossbob = 0;
				enemyy[index] = enemyy[index] - 1;
				chainfallg++;
				chainfall += chainfallg;
				if (enemyy[index] <= -32) {
					setlevelwon();
					bossmode = BOSSMODE_NONE;
				}
				break;
			default:
				break;
		}

		// At 0 health an explosion appears near the boss on about 55 frames in 256.
		if (bosshealth == 0) {
			if ((random.nextInt() & 255) > 200) {
				vibrawanted = 1;
				addsprite(enemyx[index] + random.nextInt() % 16 - 9,
						enemyy[index] + random.nextInt() % 8, ENEMY_EXPLOSION, 0);
			}
		}
		// Smoke grows with damage: when a random byte exceeds the health, one puff is added for
		// each 32 step from 256 down that is still above it, so health 100 gives five.
		if ((random.nextInt() & 255) > bosshealth) {
			h = 256;
			while (h > bosshealth) {
				addsprite(enemyx[index] + 8 + random.nextInt() % 4,
						enemyy[index] + random.nextInt() % 4, ENEMY_SMOKE, 0);
				h -= 32;
			}
		}
	}

	private void processSmoke(int index) {
		enemyx[index] += 2;
		enemyy[index] -= 2;
		enemydata[index]++;
		if (enemydata[index] == 12) {
			enemytype[index] = ENEMY_NONE;
		}
	}

	private void processDebrisRing(int index) {
		enemyx[index] += enemymove[index];
		enemyy[index] += enemydata[index];
		enemydata[index]++;

		if (enemyy[index] >= scrolly + 128) {
			enemytype[index] = ENEMY_NONE;
		}
	}

	/**
	 * One game frame: advance every item in slots 0..si-1, then either the tutorial, which freezes
	 * play, or input, movement, camera and clock, then the countdown to the result screen.
	 */
	private void ProcessGame() {
		if (FirstFrame == 1) {
			FirstFrame = 0;
			setsoftkeys(0, 4);
			MenuTimer = 5;
			musicwanted = SFX_ZONE_TUNE_1 + gzone;
		}

		if (invulnerable > 0) {
			invulnerable--;
		}
		// Item updates follow the same rules as the small per-type process methods.
		for (n = 0; n < si; n++) {
			type = enemytype[n];
			if (type > ENEMY_NONE) {
				mby = enemyy[n] - scrolly;
				switch (type) {
				case ENEMY_PLATFORM: {
					if (mby > 128 && mby < -16 || tut != 0) {
						// NOP
					} else {
						if (enemydata[n] > 0) {
							enemydata[n] = enemydata[n] - 2;
						}

						if (enemyy[n] >= scrolly + 128) {
							enemytype[n] = ENEMY_NONE;
						}
					}
					break;
				}

				case ENEMY_PLATFORM_CRUMBLY: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						if (enemydata[n] > 0) {
							enemydata[n] = enemydata[n] + 1;
						}

						if (enemydata[n] == 10) {
							enemytype[n] = ENEMY_PLATFORM_CRUMBLY_WAITING;
							enemydata[n] = 50;
						}

						if (enemyy[n] >= scrolly + 128) {
							enemytype[n] = ENEMY_NONE;
						}
					}
					break;
				}

				case ENEMY_PLATFORM_SPIKEY: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						if (enemydata[n] > 0) {
							enemydata[n] = enemydata[n] - 2;
						}

						if (enemyy[n] >= scrolly + 128) {
							enemytype[n] = ENEMY_NONE;
						}
					}
					break;
				}

				case ENEMY_RING: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						if (enemydata[n] > 0) {
							enemydata[n] = enemydata[n] + 1;
						}

						if (enemydata[n] == 6) {
							enemytype[n] = ENEMY_NONE;
						}
					}
					break;
				}

				case ENEMY_PLATFORM_SPRING: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						if (enemydata[n] > 0) {
							enemydata[n] = enemydata[n] - 2;
						}

						if (enemyy[n] >= scrolly + 128) {
							enemytype[n] = ENEMY_NONE;
						}
					}
					break;
				}

				case ENEMY_GREEN_BONUS: {
					if (mby > 128 && mby < -16 || enemydata[n] <= 0) {
						// NOP
					} else {
						enemydata[n] = enemydata[n] + 1;
						if (enemydata[n] == 12) {
							enemytype[n] = ENEMY_NONE;
						}
					}
					break;
				}

				case ENEMY_BLUE_BONUS: {
					if (mby > 128 && mby < -16 || enemydata[n] <= 0) {
						// NOP
					} else {
						enemydata[n] = enemydata[n] + 1;
						if (enemydata[n] == 36) {
							enemydata[n] = 0;
						}
					}
					break;
				}

				case ENEMY_FLYING_CREATURE: {

					if (enemydata[n] > 0) {
						enemydata[n] = enemydata[n] - 1;
						if (enemydata[n] == 0) {
							enemyx[n] = (byte) (enemyx[n] + enemymove[n] - 9);
							musicwanted = SFX_KILL_ENEMY;
							vibrawanted = 2;
							enemytype[n] = ENEMY_EXPLOSION;
							enemydata[n] = 0;
							score += 2000;
						}
					} else {
						if (enemydir[n] == 0) {
							enemymove[n] = enemymove[n] + 1;
							if (enemymove[n] == 48) {
								enemydir[n] = 1;
							}
						} else {
							enemymove[n] = enemymove[n] - 1;
							if (enemymove[n] == 0) {
								enemydir[n] = 0;
							}
						}
					}
					break;
				}

				case ENEMY_CHECKPOINT: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						if (sect < 2) { // Normal
							if (levelover == 1) {
								srot = srot + 32;
								if (srot == 256)
									spic = 1;
								if (srot > 384)
									srot = 384;
							}
						} else { // Boss capsule
							if (enemydata[n] > 0) {
								if (enemymove[n] < 16) {
									enemymove[n] = enemymove[n] + 2;
								}
							}
							if (enemyy[n] >= scrolly + 120) {
								enemytype[n] = ENEMY_NONE;
							}
						}
					}
					break;
				}

				case ENEMY_TRACTOR: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						enemyy[n] = enemyy[n] - 2;
						enemydata[n] = enemydata[n] + 1;
						if (enemydata[n] == 6) {
							enemytype[n] = ENEMY_NONE;
						}
					}
					break;
				}

				case ENEMY_PLATFORM_SLIDING:
				case ENEMY_PLATFORM_SPRING_SLIDING:
				case ENEMY_PLATFORM_SPIKEY_SLIDING: {
					if (enemydata[n] > 0) {
						enemydata[n] = enemydata[n] - 2;
					}

					if (enemydir[n] == 0) {
						enemymove[n] = enemymove[n] + 1;
						if (enemymove[n] == 48) {
							enemydir[n] = 1;
						}
					} else {
						enemymove[n] = enemymove[n] - 1;
						if (enemymove[n] == 0) {
							enemydir[n] = 0;
						}
					}

					if (enemyy[n] >= scrolly + 128) {
						enemytype[n] = ENEMY_NONE;
					}
					break;
				}

				case ENEMY_PLATFORM_CRUMBLY_WAITING: {
					enemydata[n] = enemydata[n] - 1;
					if (bossmode == BOSSMODE_DIE)
						enemydata[n] = 0;
					if (enemydata[n] == 0) {
						enemytype[n] = ENEMY_PLATFORM_CRUMBLY;
					}
					if (enemyy[n] >= scrolly + 128) {
						enemytype[n] = ENEMY_NONE;
					}
					break;
				}

				case ENEMY_PLATFORM_CRUMBLY_SLIDING: {
					if (enemydir[n] == 0) {
						enemymove[n] = enemymove[n] + 1;
						if (enemymove[n] == 48) {
							enemydir[n] = 1;
						}
					} else {
						enemymove[n] = enemymove[n] - 1;
						if (enemymove[n] == 0) {
							enemydir[n] = 0;
						}
					}
					if (enemydata[n] > 0) {
						enemydata[n] = enemydata[n] + 1;
					}
					if (enemydata[n] == 10) {
						enemytype[n] = ENEMY_PLATFORM_CRUMBLY_SLIDING_WAITING;
						enemydata[n] = 50;
					}

					if (enemyy[n] >= scrolly + 128) {
						enemytype[n] = ENEMY_NONE;
					}
					break;
				}

				case ENEMY_ANTENNA: {
					if (enemydata[n] > 0) {
						if (enemymove[n] < 16) {
							enemymove[n] = enemymove[n] + 2;
						}
					}
					if (enemyy[n] >= scrolly + 120) {
						enemytype[n] = ENEMY_NONE;
					}
					break;
				}

				case ENEMY_PLATFORM_CRUMBLY_SLIDING_WAITING: {
					enemydata[n] = enemydata[n] - 1;
					if (bossmode == BOSSMODE_DIE)
						enemydata[n] = 0;
					if (enemydata[n] == 0) {
						enemytype[n] = ENEMY_PLATFORM_CRUMBLY_SLIDING;
					}
					if (enemyy[n] >= scrolly + 128) {
						enemytype[n] = ENEMY_NONE;
					}
					break;
				}

				case ENEMY_DEBRIS_RING:
					processDebrisRing(n);
					break;

				case ENEMY_EXPLOSION:
					processExplosion(n);
					break;

				case ENEMY_BOSS:
					processBoss(n);
					break;

				case ENEMY_SMOKE:
					processSmoke(n);
					break;

				case ENEMY_DEBRIS_SHARD:
					processDebrisShard(n);
					break;
				}
			}
		}

		// While a tutorial is up, Fire closes it and Up and Down scroll its text; the player does
		// not move.
		if (tut != 0) {
			setsoftkeys(1, 4);
			if (key_fire == 1) {
				tut = 0;
				key_fire = 0;
				setsoftkeys(0, 4);
			}
			if (key_up > 0) {
				if (lineshown > 0)
					lineshown--;
				MenuTimer = 5;
			}
			if (key_down > 0) {
				if ((lineshown + maxlines) <= numstrings)
					lineshown++;
				MenuTimer = 5;
			}
		} else {
			if (MenuTimer > 0)
				MenuTimer--;
			if (MenuTimer == 0) {
				if (ignorekeys > 0)
					ignorekeys--;

				if (cheatactive[4] != 0 && key_hash == 1) {
					setlevelwon();
				}

				// Steering: reversing first stops, otherwise speed doubles plus 4 up to 10, and
				// friction takes 1 each frame; x moves by speed/2. Holding right from rest leaves
				// speeds 3 then 9 after friction, moving 1 and then 4 per frame.
				if (sonicmode != SONICMODE_DYING && (hurt == 0 || inertia > 0) && ignorekeys == 0) {
					if (key_left == 1 || key_1 == 1) {
						if (sonicacc > 0) {
							sonicacc = 0;
						} else {
							sonicacc = sonicacc + sonicacc - 4;
							if (sonicacc < -10) {
								sonicacc = -10;
							}
						}
						sonicdir = 0;
						drawSonic();
					}
					if (key_right == 1 || key_3 == 1) {
						if (sonicacc < 0) {
							sonicacc = 0;
						} else {
							sonicacc = sonicacc + sonicacc + 4;
							if (sonicacc > 10) {
								sonicacc = 10;
							}
						}
						sonicdir = 1;
						drawSonic();
					}
				}

				if (sonicacc < 0)
					sonicacc = sonicacc + 1;
				if (sonicacc > 0)
					sonicacc = sonicacc - 1;

				// The player state machine: standing starts a bounce, crouching takes two frames,
				// jumping moves and tests collisions, the lift rises, and dying falls.
				switch (sonicmode) {
					case SONICMODE_STANDING:

						processSonicStanding();
						break;
					case SONICMODE_JUMPING:

						processSonicJumping();
						break;
					case SONICMODE_BEINGTRACTORED:

						processSonicTractored();
						break;
					case SONICMODE_CROUCHING:

						processSonicCrouching();
						break;
					case SONICMODE_CROUCHING2:

						processSonicCrouching2();
						break;
					case SONICMODE_DYING:

						processSonicDying();
						break;
				}

				sonicx = sonicx + (sonicacc >> 1);

				if (sonicx < 0)
					sonicx = 0;
				if (sonicx > 127)
					sonicx = 127;

				if (sonicy < scrolly + 56) {
					scrolly = sonicy - 56;
				}

				if (scrolly < 0) {
					scrolly = 0;
				}

				if (sonicy > scrolly + 144 && sonicmode != SONICMODE_DYING) {
					hurt = 0;
					inertia = INERTIA_DYING_FLING;
					sonicacc = 0;
					sonicmode = SONICMODE_DYING;
					sonicy = scrolly + 144 - 1;
					setlevelfailed();
				}
			}
			if (cheatactive[1] == 0) {
				ticks = ticks + 2;
				if (ticks > 40) {
					ticks = 0;
					secs++;
					if (secs > 59) {
						secs = 0;
						if (mins < 9)
							mins++;
					}
				}
			}
		}
		if (levelover == 1) {
			levelovertime--;
			if (levelovertime == 0)
				LoopModeWanted = LEVELDONE;
		}
		if (levelover == 2) {
			levelovertime--;
			if (levelovertime == 0)
				LoopModeWanted = LEVELFAILED;
		}
	}

    private void processSonicDying() {
        sonicy += inertia;

        inertia ++;
        if (inertia > INERTIA_TERMINAL_VELOCITY)
            inertia = INERTIA_TERMINAL_VELOCITY;
    }

    private void processSonicCrouching2() {
        sonicmode = SONICMODE_JUMPING;
        sonicy -= 4;
    }

    private void processSonicCrouching() {
        sonicacc = 0;
        sonicmode = SONICMODE_CROUCHING2;

        ignorekeys = 1;
    }

    private void processSonicStanding() {
        initjump();
        firstjump = 1;
    }

    private void processSonicJumping() {
        if (inertia >= INERTIA_SUPERJUMP_START && inertia <= INERTIA_SUPERJUMP_END && superjump == 0 && hurt == 0 && KEY_RELEASED && (key_1 == 1 || key_2 == 1 || key_3 == 1 || key_fire == 1)) {
            key_fire = 0;
            key_2 = 0;
            superjump = 1;
            inertia = INERTIA_NEW_SUPER_JUMP;
            if (key_1 == 1 || key_3 == 1)
                KEY_RELEASED = false;
            drawSonic();
        }

        sonicy += inertia;

        inertia ++;
        if (inertia > INERTIA_TERMINAL_VELOCITY)
            inertia = INERTIA_TERMINAL_VELOCITY;

        testcollision();
    }

    private void processSonicTractored() {

        addsparkle(10);

        sonicy -= 4;
        tractortime --;
        if (tractortime == 0) {
            sonicmode = SONICMODE_JUMPING;
            hurt = 0;
            inertia = 0;
            addsprite(64,-48,ENEMY_BOSS,(random.nextInt() & 1));
            realbossx = 128;
            realbossy = -96;
            bosshurt = 0;
            bosshealth = 256;
            bossbob = 0;
            bossmode = BOSSMODE_ENTER;

            if (ssely == 2) {
                settut(69);
                tut2done = 1;
                setsoftkeys(1, 4);
            }

        }

        testringonlycollision();
    }


    void addsparkle(int count)
    {
        int width = super.framelist[56] + (this.tractortime >> 1);
        int sonicx = this.sonicx;
        int yOffset = (this.sonicy - this.scrolly) + this.tractortime % 16;

        for (int j = 0; j < count; j++) {
            int offsetX = sonicx + random.nextInt() % (width >> 1);
            int offsetY = (yOffset + random.nextInt() % yOffset) >> 1;
            addsprite(offsetX, this.scrolly + offsetY, ENEMY_TRACTOR, 0);
        }

    }

    boolean stillbouncing(int wonattatch) {
        if (levelover == 1 || bossmode == BOSSMODE_DIE || bossmode == BOSSMODE_SCARPER) {
            sonicmode = SONICMODE_WON;
            sonicacc = 0;
            inertia = 0;
            sonicy = enemyy[wonattatch];
            ignorekeys = 999;
            this.wonattatch = wonattatch;
            wonattatchx = sonicx - (enemyx[wonattatch] + enemymove[wonattatch]);

            return false;
        } else
            return true;
    }

    void hitball(int offsetX, int offsetY) {

        int relX = sonicx - offsetX;
        int relY = sonicy - offsetY;

        if (gzone == 0 || gzone == 3) {
            if (relY >= -6 && relY < 16 && relX >= -16 && relX < 16) {
                DamageSonic(relX);
            }
        }
        else {
            if (relY >= -6 && relY < 20 && relX >= -10 && relX < 10) {
                DamageSonic(relX);
            }
        }
    }

    private void processPlatformCollisions(int index) {
        if (inertia >= 0) {
            if (this.dy - inertia < 2 && this.dy >= 0 && this.dy < 8) {
                this.dx -= this.enemymove[index];
                if (dx >= -6 && dx < 30) {
                    sonicy = enemyy[index];

                    n2 = index - 1;
                    if (n2 >= 0 && this.enemytype[n2] == ENEMY_ANTENNA && this.enemydata[n2] == 0) {
                        musicwanted = SFX_BONUS;

                        this.enemydata[n2] = 1;

                        RestartPoint = 1;
                        RestartPointx = this.enemyx[n2] + 4;
                        RestartPointy = this.enemyy[n2] + 8;
                        RestartSecs = secs;
                        RestartMins = mins;
                        RestartTicks = ticks;
                    }

                    if (stillbouncing(index)) {
                        enemydata[index] = 4;
                        initjump();
                    }

                    if (ssely == 0 && tut2done == 0 && scrolly < 1563) {
                        settut(69);

                        tut2done = 1;
                        tutdone = 1;

                        setsoftkeys(1, 4);
                    }
                }
            }
        }
    }

    private void processPlatformCrumblyCollisions(int index) {
        if (inertia >= 0) {
            if (this.enemydata[index] == 0 && this.dy - inertia < 2 && this.dy >= 0 && this.dy < 8) {
                this.dx -= this.enemymove[index];
                if (dx >= -6 && dx < 30) {
                    if (stillbouncing(index)) {
                        enemydata[index] = 1;
                        initjump();
                    }

                    sonicy = enemyy[index];
                }
            }
        }
    }

    private void processPlatformSpikeyCollisions(int index) {
        if (inertia >= 0) {
            if (this.dy - inertia < 2 && this.dy >= 0 && this.dy < 8) {
                this.dx -= this.enemymove[index];
                if (dx >= -6 && dx < 30) {
                    if (stillbouncing(index)) {
                        enemydata[index] = 4;
                        initjump();
                    }
                }
            }
        }
        else {
            if (this.dy >= 12 && this.dy < 20) {
                this.dx -= this.enemymove[index];
                if (dx >= 0 && dx < 20) {
                    DamageSonic(dx - 12);
                }
            }
        }
    }

    private void processRingCollisions(int index) {
        if (this.enemydata[index] == 0 && this.dy >= 0 && this.dy < 24 && this.dx > -12 && this.dx < 12) {
            this.enemydata[index] = 1;
            rings++;
            musicwanted = SFX_GOT_RING;
            if (rings == bonusat) {
                bonustext = localText[42];
                bonustime = 20;
                lives = lives + 1;
                bonusat += 50;
            }
        }
    }

    private void processPlatformSpringCollisions(int index) {
        if (inertia >= 0) {
            if (this.dy - inertia < 2 && this.dy >= 0 && this.dy < 8) {
                this.dx -= this.enemymove[index];
                if (dx >= -6 && dx < 30) {
                    sonicy = enemyy[index];

                    if (stillbouncing(index)) {
                        enemydata[index] = 8;
                        initjump();
                        superjump = 0;
                        inertia = INERTIA_SPRING_FLING;
                    }
                }
            }
        }
    }

    private void processGreenBonusCollisions(int index) {
        if (this.enemydata[index] == 0 && this.dy >= 0 && this.dy < 14 && this.dx > -18 && this.dx < 18) {
            this.enemydata[index] = 1;
            calchoopbonus(dx);
        }
    }

    private void processBlueBonusCollisions(int index) {
        if (this.enemydata[index] == 0 && inertia <= 0 && this.dy >= 0 && this.dy < 14 && this.dx > -18 && this.dx < 18) {
            sonicmode = SONICMODE_JUMPING;
            superjump = 0;
            hurt = 0;

            inertia = INERTIA_BLUE_BONUS_FLING;

            this.enemydata[index] = 1;
            calchoopbonus(dx);
        }
    }

    private void processFlyingCreatureCollisions(int index) {
        if (this.enemydata[index] == 0) {
            this.dx -= this.enemymove[index];
            if (this.dy >= this.nmetop[this.gzone] && this.dy < this.nmebot[this.gzone] && this.dx > -this.nmehalfwid[this.gzone] && this.dx < this.nmehalfwid[this.gzone]) {
                if (sonicsafe() == 0) {
                    DamageSonic(this.dx);
                }
                else
                    this.enemydata[index] = 1;
            }
        }
    }

    private void processEnemyCheckpointCollisions(int index) {
        if (this.enemydata[index] == 0) {
            if (sect < 2) {
                if (this.dy > -16 && this.dy < 8) {
                    setlevelwon();
                }
            }
            else if (this.dy >= -16 && this.dy < 8) {
                this.enemydata[index] = 1;
                sonicmode = SONICMODE_BEINGTRACTORED;
                si	= 354;
                this.tractortime = 53;
            }
        }
    }

    private void processBossCollisions(int index) {
        if (bosshealth > 0 && hurt == 0 && bosshurt == 0 && bossmode != BOSSMODE_ENTER) {
            if (gzone == 3) {
                hitball(enemyx[index] - 14, enemyy[index] + 10 + chain1y);
                hitball(enemyx[index] + 14, enemyy[index] + 10 + chain2y);
            } else {
                hitball(enemyx[index] + chain1x, enemyy[index] + 10 + chain1y);

                if (gzone >= 4)
                    hitball(enemyx[index] + chain2x, enemyy[index] + 10 + chain2y);
            }

            if (dy >= 0 && dy < 30 && dx > -22 && dx < 22) {
                this.sonicacc = -this.sonicacc;
                if (sonicsafe() == 0) {
                    DamageSonic(dx);
                } else {
                    vibrawanted = 2;
                    addsprite(sonicx - (dx >> 1) - 8, sonicy - (dy >> 1) - 8, ENEMY_EXPLOSION, 0);

                    int hp = 256;
                    while (hp >= bosshealth) {
                        AddShard();
                        hp -= 32;
                    }

                    musicwanted = SFX_KILL_ENEMY;
                    bd = 64;
                    if (zone == 1)
                        bd = 52;
                    if (zone == 6)
                        bd = 52;
                    if (superjump != 0) {
                        bd = bd * 3/2;
                    }
                    bosshealth = bosshealth - bd;
                    if (bosshealth <= 0) {
                        bosshealth = 0;
                        score += 10000;
                        bossmode = BOSSMODE_DIE;
                        bosstime = 30;
                    } else
                        bosshurt = 24;
                }
                if (inertia > 0) {
                    bossbob = 2;
                    inertia = INERTIA_ENEMY_BOUNCE_FLING;
                }
            }
        }
    }

    void testcollision() {
        if (levelover == 2)
            return;

        for (n = 0; n < si; n ++) {
            type = enemytype[n];
            if (type < 0) continue;

            mby = enemyy[n] - scrolly;
            if (mby > 128 && mby < -16) continue;

            dy = sonicy - enemyy[n];
            dx = sonicx - enemyx[n];

            switch (type) {
                case ENEMY_PLATFORM:
                case ENEMY_PLATFORM_SLIDING:
                    // Land on the platform; a checkpoint just before it becomes the restart point
                    if (inertia >= 0 && dy - inertia < 2 && dy >= 0 && dy < 8) {
                        dx -= enemymove[n];
                        if (dx >= -6 && dx < 30) {
                            sonicy = enemyy[n];

                            n2 = n - 1;
                            if (n2 >= 0 && enemytype[n2] == ENEMY_ANTENNA && enemydata[n2] == 0) {
                                musicwanted = SFX_BONUS;

                                enemydata[n2] = 1;

                                RestartPoint = 1;
                                RestartPointx = enemyx[n2] + 4;
                                RestartPointy = enemyy[n2] + 8;
                                RestartSecs = secs;
                                RestartMins = mins;
                                RestartTicks = ticks;
                            }

                            if (stillbouncing(n)) {
                                enemydata[n] = 4;
                                initjump();
                            }

                            if (ssely == 0 && tut2done == 0 && scrolly < 1563) {
                                settut(69);

                                tut2done = 1;
                                tutdone = 1;

                                setsoftkeys(1, 4);
                            }
                        }
                    }
                    break;

                case ENEMY_PLATFORM_CRUMBLY:
                case ENEMY_PLATFORM_CRUMBLY_SLIDING:
                    processPlatformCrumblyCollisions(n);
                    break;

                case ENEMY_PLATFORM_SPIKEY:
                case ENEMY_PLATFORM_SPIKEY_SLIDING:
                    processPlatformSpikeyCollisions(n);
                    break;

                case ENEMY_RING:
                    processRingCollisions(n);
                    break;

                case ENEMY_PLATFORM_SPRING:
                case ENEMY_PLATFORM_SPRING_SLIDING:
                    processPlatformSpringCollisions(n);
                    break;

                case ENEMY_GREEN_BONUS:
                    processGreenBonusCollisions(n);
                    break;

                case ENEMY_BLUE_BONUS:
                    processBlueBonusCollisions(n);
                    break;


                case ENEMY_FLYING_CREATURE:
                    processFlyingCreatureCollisions(n);
                    break;

                case ENEMY_CHECKPOINT:
                    processEnemyCheckpointCollisions(n);
                    break;

                case ENEMY_BOSS:
                    processBossCollisions(n);
                    break;

                default:
                    break;
            }
        }
    }

    void testringonlycollision() {
        for (n = 0; n < 354; n ++) {
            if (enemytype[n] != ENEMY_RING) continue;
            dy = sonicy - enemyy[n];
            dx = sonicx - enemyx[n];
            if (enemydata[n] == 0 && dy >= 0 && dy < 24 && dx > -12 && dx < 12) {
                enemydata[n] = 1;
                rings++;
                musicwanted = SFX_GOT_RING;
                if (rings == bonusat) {
                    bonustext = localText[42];
                    bonustime = 20;
                    lives = lives + 1;
                    bonusat += 50;
                }
            }
        }
    }

    void calchoopbonus(int distance) {
        if (distance < 0)
            distance = -distance;
        distance *= 4;
        distance /= 17;
        int bonusValue = (5 - distance) * 200;
        bonustext = new StringBuffer().append(localText[41]).append(" ").append(bonusValue).toString();
        score += bonusValue;
        bonustime = 20;
        musicwanted = SFX_BONUS;
    }

    int sonicsafe() {
        if (hurt == 1)
            return 0;
        if (cheatactive[5] == 1)
            return 1;
        if (sonicmode == SONICMODE_JUMPING && inertia >= INERTIA_CURL_UP && inertia <= INERTIA_UNCURL)
            return 1;
        else
            return 0;
    }

    void DamageSonic(int push) {
        if (hurt != 0)
            return;
        if (invulnerable != 0)
            return;
        if (cheatactive[5] == 1)
            return;
        int ringsLost = 10;
        if (rings < 10)
            ringsLost = rings;
        rings -= ringsLost;
        for (int k = 0; k < ringsLost; k ++) {
            addsprite(sonicx, sonicy, ENEMY_DEBRIS_RING, random.nextInt());
            if (lastadded != -1) {
                int randomMove = random.nextInt() % 5;
                this.enemymove[lastadded] = randomMove;
                int randomFall = random.nextInt() % 9;
                if (randomFall < 0)
                    randomFall = 0 - randomFall;
                this.enemydata[lastadded] = -randomFall;
            }
        }

        this.superjump = 0;

        sonicacc = -6;
        if (push > 0)
            sonicacc = 6;
        if (ringsLost == 0) {
            inertia = INERTIA_NO_RING_FLING;
            sonicmode = SONICMODE_DYING;
            setlevelfailed();
        } else {
            invulnerable = 50;
            hurt = 1;
            inertia = INERTIA_LOSE_RINGS_FLING;
            sonicmode = SONICMODE_CROUCHING;
            musicwanted = SFX_OUCH;
        }
    }

    void AddShard() {
        addsprite(sonicx, sonicy, ENEMY_DEBRIS_SHARD, (random.nextInt() & 3));
        if (lastadded != -1) {
            int move = random.nextInt() % 5;
            this.enemymove[lastadded] = move;
            int fall = random.nextInt() % 9;
            if (fall < 0)
                fall = 0 - fall;
            this.enemydata[lastadded] = -fall;
        }
    }

    // Puts the sprite in the first free slot; lastadded is -1 when all slots are taken
    public void addsprite(int posX, int posY, int kind, int data) {
        for (int slot = 0; slot < 354; slot ++) {

            if (enemytype[slot] == ENEMY_NONE) {
                enemyx[slot] = (byte) posX;
                enemyy[slot] = posY;
                enemytype[slot] = (byte) kind;
                enemydir[slot] = (byte) data;

                enemymove[slot] = 0;
                enemydata[slot] = 0;

                lastadded = slot;
                return;
            }
        }

        lastadded = -1;
    }

    void initgame() {
        lives = 2;
        RestartPoint = 0;
    }

    public void InitRoom() {
        score = 0;
        rings = 0;
        bonusat = 50;
        levelover = 0;
        bonustime = 0;
        sonicmode = SONICMODE_STANDING;
        hurt = 0;
        sonicacc = 0;
        invulnerable = 0;
        srot = 128;
        spic = 0;
        bossmode = BOSSMODE_NONE;
        ticks = 0;
        mins = 0;
        secs = 0;

        for (n = 0; n < 354; n ++) {
            this.enemytype[n] = ENEMY_NONE;
        }

        LoadMap();
        if (ssely == 0) {
            settut(70);
            setsoftkeys(1, 4);
        }

        tut2done = 0;
        if (RestartPoint != 0) {
            tut = 0;
            tut2done = 1;
            sonicx = RestartPointx;
            sonicy = RestartPointy;
            scrolly = sonicy - 120;
            scrollywanted = scrolly;
            secs = RestartSecs;
            mins = RestartMins;
            ticks = RestartTicks;
            if (RestartPoint == 2) {
                sonicmode = SONICMODE_BEINGTRACTORED;
                si = 354;
                tractortime = 53;
                addsparkle(30);
            }
        }
        int activeCount = 0;
        for (x = 0; x < 354; x ++) {
            if (enemytype[x] != ENEMY_NONE) {
                activeCount ++;
            }
        }
    }

  public void LoadMap()
  {
    int i;
    maxy = 0;
    yoff = 0;
    
    p=roomindex[currentmap];
    
    si=roomsize[currentmap]/2;
   

	if (cheatactive[1]==1)
		{
			si=35;
			rings=50;
		}
    for(i=0;i<si;i++)
      {
        byte dis=realmap[p];
		p++;
        byte dephi=realmap[p];
		p++;
		  AddEnemy(dis,dephi);
      }
  }
  
  void AddEnemy(int dis, int dephi)
  {
    int x, y;
    
	x = dis + 128;
    
	y = (x >> 4);
	x &= 0x0F ;
	if (dephi <0)
      {
		  dephi = dephi + 256;
      }

    // a row lower than the previous one starts the next 256-row page
    if(dephi<maxy)
	{
	      yoff=yoff + 256;
	}
	 
    maxy = dephi;
	dephi = dephi + yoff;
    x = x * 8;
    x = x + 4;
    dephi = dephi * 8;
    
    if(y==3)
      {
		  x = x + 4;
      }
    if(y==5)
      {
		  x = x + 4;
      }
    
    if(y==6)
      {
		  x = x + 4;
      }
    if(y==7)
      {
		  x = x + 4;
      }
    
	addsprite(x,dephi,y,0);
	if(y==0 || y==8)
      {
		  sonicx = x + 12;   
		  if (y==8)
			  {
				x -= 12;
				dephi += 32;
			  }

		  sonicy=dephi;
		  scrolly = dephi-120;
		  scrollywanted = scrolly;
		  maxscrolly = scrolly;
      }
    
    
    if(y==14 && RestartPoint!=0 && RestartPointy==(dephi+8))
      {
		  enemymove[lastadded] = 0x10;
      }
    
    int randy = (random.nextInt()%48);
    if(randy<0)
      {
		  randy = randy + 48;
      }
    
	if(y==7)
      {
	enemymove[lastadded] = enemymove[lastadded]+randy;
      }
    if(y==9)
      {
	enemymove[lastadded] = enemymove[lastadded]+randy;
      }
    if(y==11)
      {
			enemymove[lastadded] = enemymove[lastadded]+randy;
      }
    if(y==12)
      {
	enemymove[lastadded] = enemymove[lastadded]+randy;
      }
    if(y==13)
      {
			enemymove[lastadded] = enemymove[lastadded]+randy;
      }
  }

  private boolean OpenFile()
  {
    try
      {
		rs=RecordStore.openRecordStore("CCR",true);
		return true;
      }
    catch(RecordStoreNotFoundException rsnfe)
      {
		return false;
      }
    catch(RecordStoreException rse)
      {
		return false;
      }
  }
  private void CloseFile()
  {
      try
	{
	  rs.closeRecordStore();
	}
      catch (RecordStoreNotOpenException rsnoe)
	{
	}
      catch (RecordStoreException rse)
	{
	}
  }
  
  private void LoadGame()
  {
      if(OpenFile())
	{
		try
		  {
			// Record 1 must fit the 211-byte buffer; a longer record returns early without
			// decoding.
			rs.getRecord(1,highscoresbuffer,0);
		  }
		catch(ArrayIndexOutOfBoundsException e)
		  {
			return;
		  }
		catch(InvalidRecordIDException e)
		  {
			try
			  {
				rs.addRecord(highscoresbuffer,0,highscoresbuffer.length);
				CloseFile();
	  		  }
			catch(RecordStoreFullException e1)
			  {
				return;
			  }
			catch(RecordStoreNotOpenException e1)
			  {
				return;
			  }
			catch(RecordStoreException e1)
			  {
				return;
			  }
			return;
		  }
		catch (RecordStoreNotOpenException e)
		  {
			return;
		  }
		catch(RecordStoreException e)
		  {
			return;
		  }
		CloseFile();
		DeCrunch();
	  }
  }
  
  private void Crunch()
  {
    int offset=0;
    int temp;

    // highscores[0] must be 0..2, [1] 0 or 1 and highscores[3] 0..7, as DeCrunch reads bits 5..6,
    // 4 and 0..2. Example: 1, 0, 5 packs to 37.
    temp=highscores[0]*32+highscores[1]*16+highscores[3];
    highscoresbuffer[0]=(byte)temp;
    
    // Bytes 10..219, the act states and the scores, fill buffer bytes 1..210.
    for(int n=0;n<210;n++)
      {
        highscoresbuffer[offset+1+n]=highscores[offset+10+n];
      }
  }
  

  private void DeCrunch()
  {
    int offset=0;
    byte rawTemp;

    rawTemp=highscoresbuffer[0];
    highscores[0]=(byte)((rawTemp&96)>>5);
    highscores[1]=(byte)((rawTemp&16)>>4);
    highscores[3]=(byte)((rawTemp&7));

    for(int n=0;n<210;n++)
      {
        highscores[offset+10+n]=highscoresbuffer[offset+1+n];
      }
  }

  private void SaveGame()
  {
    if ((demoMode.equals("1") == false) && (demoMode.equals("2") == false)){
      Crunch();
      
      if(OpenFile())
	  {
		  try
		  {
			  rs.setRecord(1,highscoresbuffer,0,highscoresbuffer.length);
                }
		  catch(RecordStoreFullException e)
		  {
			  CloseFile();
			  return;
		  }
		  catch (InvalidRecordIDException e)
		  {
			  CloseFile();
			  return;
		  }
		  catch(RecordStoreNotOpenException e)
		  {
			  CloseFile();
			  return;
		  }
		  catch(RecordStoreException e)
		  {
			  CloseFile();
			  return;
		  }
		  CloseFile();
	  }
    }
  }
  public void initText (String langfile){
    try {
       ldin = null;
       InputStream is = this.getClass().getResourceAsStream(langfile);
       ldin = new DataInputStream(is);
       localText = new String[ldin.readInt()];
      for (int i=0; i < localText.length; ++i){
        String line = ldin.readUTF();
	//Version number
	if(i==71)
	{
		if(version!=null)
		{
			try
			{
				line = replaceText(line,"%v",version);
			}
			catch(Exception e){}
		}
	}
	//Upsell
	if(i==198)
	{
		if(upsellURL!=null)
		{
			try
			{
				line = replaceText(line,"%@",replaceText(upsellURL,"http://","").toUpperCase());
			}
			catch(Exception e){}
		}
	}
	//Demo download address
	if(i==181)
	{
		if(demoURL!=null)
		{
			try
			{
				line = replaceText(line,"%U",replaceText(demoURL,"http://","").toUpperCase());
			}
			catch(Exception e){}
		}
	}

        localText[i] = "";
        char[] strChar = line.toCharArray();
        for (int j=0; j< strChar.length; ++j) {
          strChar[j] = stringReplace(strChar[j]);
          String strChar1 = specialCharacterReplace(strChar[j]);
          localText[i] = localText[i] + strChar1;
        }
      }
      ldin.close();
    } catch (Exception e) {
    }
  }

  public String specialCharacterReplace(char ch){
    this.ch = ch;
    switch (this.ch) {
    case 161:
      returnString = new String(new char[]{'+'}); break;
    case 191:
      returnString = new String(new char[]{'-'}); break;
    case 192:
      returnString = new String(new char[]{'A','j'}); break;
    case 193:
       returnString = new String(new char[]{'A','i'}); break;
     case 194:
       returnString = new String(new char[]{'A','h'}); break;
     case 196:
       returnString = new String(new char[]{'A','g'}); break;
     case 199:
       returnString = new String(new char[]{'k','C'}); break;
     case 200:
       returnString = new String(new char[]{'E','j'}); break;
     case 201:
       returnString = new String(new char[]{'E','i'}); break;
     case 202:
       returnString = new String(new char[]{'E','h'}); break;
     case 203:
       returnString = new String(new char[]{'E','g'}); break;
     case 204:
       returnString = new String(new char[]{'I','j'}); break;
     case 205:
       returnString = new String(new char[]{'I','i'}); break;
     case 206:
       returnString = new String(new char[]{'I','h'}); break;
     case 207:
       returnString = new String(new char[]{'I','g'}); break;
     case 209:
       returnString = new String(new char[]{'I','f'}); break;
     case 210:
       returnString = new String(new char[]{'O','j'}); break;
     case 211:
       returnString = new String(new char[]{'O','i'}); break;
     case 212:
       returnString = new String(new char[]{'O','h'}); break;
     case 214:
       returnString = new String(new char[]{'O','g'}); break;
     case 217:
       returnString = new String(new char[]{'U','j'}); break;
     case 218:
       returnString = new String(new char[]{'U','i'}); break;
     case 219:
       returnString = new String(new char[]{'U','h'}); break;
     case 220:
       returnString = new String(new char[]{'U','g'}); break;
     case 221:
       returnString = new String(new char[]{'Y','i'}); break;
     case 195:
       returnString = new String(new char[]{'A','f'}); break;
     case 213:
       returnString = new String(new char[]{'O','f'}); break;
   default:
      returnString = new String(new char[]{(char)this.ch}); break;
    }
    return returnString;
  }

  public char stringReplace(char ch){
    this.ch = ch;
    switch (this.ch) {
    case 33:
      ch2 = 95; break;
    case 34:
      ch2 = 42; break;
    case 39:
      ch2 = 97; break;
    case 40:
      ch2 = 98; break;
    case 41:
      ch2 = 99; break;
    case 45:
      ch2 = 94; break;
    case 58:
      ch2 = 101; break;
    case 60:
      ch2 = 52; break;
    case 62:
      ch2 = 54; break;
    case 63:
      ch2 = 58; break;
    case 94:
      ch2 = 50; break;
    case 118:
      ch2 = 56; break;
    case 121:
      ch2 = 53; break;
    case 122:
      ch2 = 45; break;
    case 123:
      ch2 = 49; break;
    case 125:
      ch2 = 51; break;
    default:
      ch2 = this.ch; break;
    }
    return (char)ch2;
  }

  public static String replaceText(String source,
				   String oldstring,
				   String newstring){
    int offset = source.indexOf(oldstring);
    if (offset!=-1) {
      return (source.substring(0, offset))
	+(newstring)
	+(source.substring(offset+
			   oldstring
			   .length()));
    }
    return source;
  }

  public void initLanguage (int lang){
    String file="";

    switch (lang){
    case 1:
    file="lang.dat"; //EN
	break;
    case 2:
      file="fr.dat"; //FR
      break;
    case 3:
      file="it.dat"; //IT
      break;
    case 4:
      file="de.dat"; //DE
      break;
    case 5:
      file="es.dat"; //ES
      break;
    case 6:
      file="pt.dat"; //PT
      break;
    }
    initText(file);
  }

  public void setupCS()
  {
    cslist = new int[] { 1,0,0,72,-1 };
  }

  public void processEndDemo()
  {
   	setlock(1);
   	ssely = 0;
	if(res != -1)
	  {
		musicwanted = SFX_OFF;
	  }
	if(vodaDemo==null || vodaDemo.equals("0") || vodaDemo.equals(""))
	  {
		textheading = 189;
      	stringmax = ScnWidth-56;
      	stringmax = stringmax + 10;
      	if(demoURL == null || demoURL.equals(""))
		  {
			inittext(localText[184]);
		  }
      	else
		  {
			if (demoMode.equals("2") == true){
				inittext(localText[182]);
			}
			else{
				inittext(localText[181]);
			}
		  }
	  }
	
  }
  
  public void processSound(int soundOperation, int soundAction, int soundLoop){
    switch(soundOperation){
      case SOUND_INIT:
        int intSound = DeviceSound.init();
        if(intSound==0){
          SoundAvailable = 0;
          e700Sound = true;
        }else if(intSound==1){
          e700Sound = true;
        }
        break;
      case SOUND_PLAY:
        if ( (SoundAvailable != 0) && (SoundOnOff != 0) && (musicwanted > 0) )
        {
          mWanted = musicwanted;
          
          if(mWanted>=100)
            mWanted = mWanted - 96;
          
          tFlag = tuneflags[mWanted-1];
          
          if( (SoundOnOff == 1) && (tFlag != 2) )
            DeviceSound.PlaySound(soundAction, soundLoop);
          
          if( (SoundOnOff == 2) && (tFlag != 1) && (musicwanted != DeviceSound.getLastSound()))
            DeviceSound.PlaySound(soundAction, soundLoop);
        }
        break;
      case SOUND_STOP:
        if(SoundAvailable != 0)
          DeviceSound.PlaySound(0, 1);
        break;
      case SOUND_PLAY_STORED:
        if ( (SoundAvailable != 0) && (SoundOnOff != 0) )
          DeviceSound.PlayStoredSound();
        break;
    }
  }
  
  
  public int getLastSound(){
    return DeviceSound.getLastSound();
  }
  
  public int getMusicWanted(){
    return musicwanted;
  }
  
  public int getQed(){
    return DeviceSound.getQed();
  }

  public void drawSonic ()
  {
    sf = GFX_SONIC_STANDING;
    needswish = -1;
    sonicoffset = 0;
    
    
    switch(sonicmode)
      {
        
      case SONICMODE_JUMPING:
        if(hurt==1)
          {
            sf = GFX_SONIC_HURT;
          }
        else if(inertia<INERTIA_CURL_UP)
          {
            sf = GFX_SONIC_JUMPING;
          }
        else if(inertia>INERTIA_UNCURL)
          {
            sf = GFX_SONIC_FALLING;
          }
        else
          {
            sonicoffset = -2;
            sf = GFX_SONIC_SPINNING_A+(((inertia-INERTIA_CURL_UP)%3)<<1);
            if(superjump!=0)
              {
                if(inertia<0)
                  {
                    needswish = GFX_SWISH_A+((inertia-INERTIA_CURL_UP)%4);
                  }
              }
          }
        break;
        
      case SONICMODE_BEINGTRACTORED:
        sf = GFX_SONIC_SPINNING_A+((tractortime%3)<<1);
        break;
        
      case SONICMODE_CROUCHING:
        sf = GFX_SONIC_CROUCHING;
        if( firstjump==0 )
          {
            sonicoffset = 4;
          }
        break;
        
      case SONICMODE_CROUCHING2:
        sf = GFX_SONIC_CROUCHING;
        if(firstjump==0)
          {
            sonicoffset = 4;
          }
        break;
        
      case SONICMODE_DYING:
        sf = GFX_SONIC_DEAD;
        break;
        
      case SONICMODE_WON:
        sonicx = enemyx[wonattatch]+enemymove[wonattatch]+wonattatchx;
      }
    if(sonicdir>0)
      {
        sf++;
      }
    
    if( (invulnerable==0)||(FlagVal&1)==0 )
      {
	BaseCentreScaleBlit(SpritePic,sonicx,(sonicy-scrolly)+sonicoffset+1,sf);
        if(needswish>=0)
          {
            if(sonicdir>0)
	      BaseCentreScaleBlit(SpritePic,sonicx,sonicy-scrolly,needswish+GFX_SWISH_A_FLIP-GFX_SWISH_A);
            else
	      BaseCentreScaleBlit(SpritePic,sonicx,sonicy-scrolly,needswish);
          }
      }
    if(addoverlay>=0)
      {
	CentreScaleBlit(SpritePic,ovx,ovy,addoverlay);
      }
    if(addoverlay2>=0)
      {
	CentreScaleBlit(SpritePic,ovx2,ovy2,addoverlay2);
      }
  }

}
