import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

// Shared state, key bindings, sound and level constants, and sprite, image and
// enemy data fields of the game.
public class Game_Draw extends Device
{
	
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
	 * Sizes every enemy array below; enemytype takes one extra slot.
	 */
	static final int MAXSPRITES = 354;

	/**
	 * Mode values are distinct but not contiguous: 18, 25 and 30 are unassigned, so the modes
	 * can't be walked as a range. The highest, NOKIA_DEMO, is 33.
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
	 * 34 entries reach index 33, the largest mode value defined below.
	 */
	public byte menu[]=new byte[34];
	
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
	
	public boolean KEY_RELEASED=true;
	int lastpressed=0;
	int keypressed=0;
	public int LoopMode=0;
	public boolean PreviousMenu=false;
	public boolean PreviousLevel=false;
	public int PreviousZone=0;
	public int LoopModeWanted=LANG;
	public int FirstFrame=1;
	public int MenuTimer;
	public int TimeTicks;
	int textend;
	int TextOff;
	public int SoundOnOff=1;
	public int VibraOnOff=0;
	public Alert gamealert=null;
	public RecordStore rs=null;
	public byte highscores[]=new byte[220];
	public byte highscoresbuffer[]=new byte[39];
	private Random random;
	public int vibrawanted=0;
	private DeviceImage TitlePic=null;
	private DeviceImage DiamondPic=null;
	private DeviceImage PubPic=null;
	private DeviceImage DevPic=new DeviceImage(65546);
	private DeviceImage DevPic2=null;
	private DeviceImage MenuPic=null;
	private DeviceImage ZsPic=null;
	public int MainMenuPtr=0;
	/**
	 * Being fields, these keep their values between calls and are shared by every method of the
	 * class. A method that loops on one of them must not call another method that reuses it.
	 */
	int n;     // General purpose counters.
	int p;
	int w;
	protected int fireKey; // Keys used for movement, firing.
	protected int upKey;
	protected int downKey;
	protected int leftKey;
	protected int rightKey;
	static int language;
	private DeviceImage SpritePic;
	private DeviceImage[] BlockPics=new DeviceImage[6];      // All the tiles
	private DeviceImage[] CSPics=new DeviceImage[27];
	private DeviceImage[] StripPics  	= new DeviceImage[6]; // All levels' background strip graphics
	private DeviceImage[] TilesPics  	= new DeviceImage[6]; // All levels' palletised tiles
	private DeviceImage[] EdgePics 	= new DeviceImage[6]; // All levels' background edge graphics
	private DeviceImage StripPic; // Background strip graphics.
	private DeviceImage TilesPic; // Palletised tiles
	private DeviceImage EdgePic;
	private DeviceImage CSPic1;
	private DeviceImage CSPic2;
	private DeviceImage CSPic3;
	private DeviceImage BlockPic;
	private DeviceImage ExtrasPic;
	private DeviceImage staticBG;
	private int mbx; // Map block x pos;
	private int mby; // Map block y pos;
	private int ScnWidth; // Screen buffer width
	private int ScnHeight;// Screen buffer height
	int FlagVal;
	private DeviceImage Font;
	/**
	 * enemyx, enemytype and enemydir are bytes, so values stored in them must lie in -128..127.
	 * enemyy, enemymove and enemydata are ints. enemytype has MAXSPRITES+1 slots, one more than
	 * the other enemy arrays.
	 */
	byte enemyx[]=new byte[MAXSPRITES];
	int enemyy[]=new int[MAXSPRITES];
	byte enemytype[]=new byte[MAXSPRITES+1];
	byte enemydir[]=new byte[MAXSPRITES];
	int enemymove[]=new int[MAXSPRITES];
	int enemydata[]=new int[MAXSPRITES];
	int currentmap;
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
	static int cheat[]= { '1', '3', '9', '7', '3', '1', 0, 0 };
	static int cheat2[]={ '1', '7', '9', '3', '7', '1', 0, 0 };

	// Cheat code activation:
	int cheatactive[]={ 0, 0, 0, 0, 0, 0 };

	int res;
	int ticks, mins, secs;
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

	byte realmap[];
	byte bgrlayer[];
	boolean StartSoundPlayed=true;

    private DeviceImage brandImage  = new DeviceImage();
    private int nImageNumber  = 0;
    private long displayTime = System.currentTimeMillis();
    private boolean rotating = true;
    private boolean SkipRotation = false;
    private DeviceImage demoSplashImage,demoTitleImage ;
    boolean demoStarted = false;

    byte appreset=(byte)0;

    int ResumeMode; // mode to resume at
	int ResumeModeWanted; // loopmode to resume at
	int ResumeSK1,ResumeSK2,ResumeSound;

	int skupdate=0; // keychange?
	int sk1,sk2;
	int splashdone=0;
	int bored;
	Graphics G;
	int ink=0;
	int invulnerable,tutdone;
	int digatalalti=0;

	int zone,sect,act,gzone;

	// Player's position and attributes:
	int sonicx, sonicy, sonicacc, sonicdir, sonicmode;
	int ignorekeys=0;

	int superjump;
	int firstjump; // Flag to tell whether sonic has just launched into a jump or is mid-air.
	int hurt;

	int inertia;
	int scrolly;
	int scrollywanted;
	int maxscrolly;
	int tractortime;
	int rings;
	int lives;

	int score;
	int bonusat;
	int bonustime;
	String bonustext;
	int srot, spic;
	int ssely=0,lselx=0,lsely=0;

	/** Coords of restartpoint and the time that is then recalled */
	int RestartPoint, RestartPointx, RestartPointy;
	/** Time recalled at the restart point */
	int RestartSecs, RestartMins, RestartTicks;
	int bosshurt;
	int bosshealth;

	// Variables used to control the behaviour of the boss in the current level.
	int bossbob, bossmode, bosstime, bosslistptr;

	// Position and rotation of chain for Zone 3's boss
	// Length and gravity for second chain of Zone 3's boss
	int chain1x, chain1y, chain2x, chain2y, chainrot1, chainvel, chainlen;
	int chainfall, chainfallg;
	// Position of the real boss during Zone 3 boss' flashing off/on thing:
	int realbossx, realbossy;

	/**
	 * Sine over 16 steps per turn, 22.5 degrees each, scaled by 256: 256*sin(22.5°) is about 98
	 * and 256*sin(45°) about 181. Entries 16 to 19 repeat entries 0 to 3, so adding 4 to an index
	 * from 0 to 15 reads the cosine without wrapping. The highest valid index is 19.
	 */
	int sintab[]={0,98,181,237,256,237,181,98,0,-98,-181,-237,-256,-237,-181,-98,0,98,181,237};
	/* Sound effect and music identifiers */
	public static final int SFX_RESET_6630=-99;// common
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
	
    public static final int LOOP_TRUE=-1;
	/**
	 * ORed into tuneflags, SOUND_RESUME|LOOP_FALSE gives 3 and SOUND_PLAY|LOOP_FALSE gives 1,
	 * because LOOP_FALSE shares bit 0 with SOUND_PLAY. Every tuneflags entry is therefore 1, 2 or
	 * 3. LOOP_TRUE, being -1, has every bit set, so ORing it into any flag gives -1.
	 */
	public static final int LOOP_FALSE=1;

	public int musicwanted=0;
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

	/**
	 * 16/2 gives -8 and +8, a span 16 across with 8 on each side.
	 */
	private static final int COLL_NME_LEFT = -16/2;
	private static final int COLL_NME_RIGHT = 16/2;
	/**
	 * Both TOP and BOT evaluate to -15 (-16+1).
	 */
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
	
	/**
	 * A _FLIP frame usually sits one index after its frame, but not always. The swish frames 30-33
	 * flip to 98-101, zone 4 enemies 70-71 flip to 102-103, and zone 5 enemies 72-73 flip to
	 * 74-75. Look flip frames up by name rather than adding 1.
	 */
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
	/**
	 * 9999 lies well clear of the real frame indices 0-127.
	 */
	private static final int GFX_last = 9999;


	// Sonic mode stuff
	private static final int SONICMODE_STANDING = 0;
	private static final int SONICMODE_JUMPING = 1;
	private static final int SONICMODE_BEINGTRACTORED = 2;
	private static final int SONICMODE_CROUCHING = 3;
	private static final int SONICMODE_CROUCHING2 = 4;
	private static final int SONICMODE_DYING = 5;
	private static final int SONICMODE_WON = 6;
	
	private static final int BOSSMODE_NONE = -1;
	private static final int BOSSMODE_ENTER = 0;
	private static final int BOSSMODE_GO = 1;
	private static final int BOSSMODE_DIE = 2;
	private static final int BOSSMODE_SCARPER = 3;

	// Level states:
	private static final int LEVEL_LOCKED = 0;
	private static final int LEVEL_OPEN = 1;
	private static final int LEVEL_GOTSHARD = 2;

	private static final int INERTIA_CURL_UP = -13;
	private static final int INERTIA_UNCURL = 3;

	/**
	 * Evaluates to -6, the same value as INERTIA_NEW_SUPER_JUMP.
	 */
	private static final int INERTIA_SUPERJUMP_START= -16+10;
	private static final int INERTIA_SUPERJUMP_END= 8;

	/**
	 * This is the only positive limit among the inertia values; the jump and fling constants below
	 * are all negative.
	 */
	private static final int INERTIA_TERMINAL_VELOCITY = 7;

	/**
	 * Evaluates to -13, the same value as INERTIA_CURL_UP.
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
	 * -1 marks no enemy. Real type codes run 0-14 and 16-22, with 15 unassigned, and all of them
	 * fit the byte enemytype array.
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

	int levelover, levelovertime, olay;

	private DeviceImage PausePic;
	byte[] zonemapptr;
	/**
	 * Listed eight values per row, 76 entries in all. The last row, row 9 counting from 0, holds
	 * only four, so index 76 is already past the end.
	 */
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

}
