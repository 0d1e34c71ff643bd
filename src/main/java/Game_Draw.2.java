import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Game_Draw extends Device {
    public static Game_Draw frame;
    Graphics gbuff;
    DeviceImage ibuff=new DeviceImage();

    public int key_up = 0;
    public int key_down = 0;
    public int key_left = 0;
    public int key_right = 0;
    public int key_fire = 0;
    public int key_exit = 0;
    public int key_func1 = 0;
    public int key_func2 = 0;
    public int key_back = 0;
    public int key_star = 0;
    public int key_hash = 0;
    public int key_1 = 0;
    public int key_2 = 0;
    public int key_3 = 0;

    public int LoopMode = 0;
    public int LoopModeWanted = 3;
    public int FirstFrame = 1;

    public byte[] highscores = new byte[220];

    private int ScnWidth;
    private int ScnHeight;
    private boolean SkipRotation=false;


    protected int fireKey;
    protected int upKey;
    protected int downKey;
    protected int leftKey;
    protected int rightKey;

	public int[] cslist;


    public void init() {
        // The off-screen buffer takes the canvas size at the moment init runs, and gbuff draws
        // into it.
        ibuff.MakeBuffer(getWidth(),getHeight());
        gbuff=ibuff.getGraphics();
    }

    public Game_Draw() {
        // Field initializers, including the getAppProperty reads below, run before this body, so
        // these checks only fill in JAD properties that came back absent.
        if (multiLang==null) multiLang="lang.dat";
        if (upsell==null) upsell="0";
        if (switchButtons==null) switchButtons="0";
        if (demoMode==null) demoMode="0";
        if (vodaDemo==null) vodaDemo="0";

        // This static handle refers to the most recently constructed instance.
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
        // coff[i] is the sum of props[10..9+i], so props[10..64] act as glyph widths. For example,
        // coff[0]=0, coff[1]=3, coff[2]=4 and coff[3]=6.
        for (int i = 0; i < 55; i++) {
            coff[i] = nextoff;
            nextoff += props[i + 10];
        }

        try {
            TimerPic = new DeviceImage(-1);
        } catch (Exception e) {
            // Construction goes on without a timer picture. TimerPic stays null, so its users must
            // check for that.
            TimerPic = null;
        }

        try {
            brandImage.LoadPic("/brand"+nImageNumber+".png");
        } catch (Exception e) {
            // A missing brand image is not fatal; rotation is skipped instead.
            SkipRotation = true;
        }

        random = new Random();

        highscores[0] = 0;
        highscores[1] = 1;
        highscores[3] = 0;
        highscores[4] = 1;
        highscores[5] = 0;

        setlock(1);

        resetscores();

        setupCS();
        // An ms-skPos value of "1" swaps the two soft keys; any other value keeps the default
        // layout.
        if (switchButtons.equals("1")) skflip=1;
    }
    DeviceImage TimerPic;
    private DeviceImage Font;
    private DeviceImage brandImage = new DeviceImage();
    private int nImageNumber = 0;

    int ResumeMode;
    int ResumeModeWanted;
    public int musicwanted=0;
    int ResumeSound;
    int sk1;
    int sk2;

    private Random random;

    int delayedrequest = 2;

    int [] SKptrs=new int [] {21, 9, 11, 10, 12, 14, 13, 7,190,192,191};
    private static int LastLoopWanted = 0;

    int[] bossstart=new int[] {1,12,8,19,71,79,79};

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
     * nmetop, nmebot and nmehalfwid are parallel tables of six entries each, read with the same
     * index.
     */
    int[]nmetop=new int[] {0,0,0,0,0,0};
    int[] nmebot=new int[] {26,21,24,26,21,24};
    int[] nmehalfwid=new int[] {7,9,11,7,8,7};

    int SoundAvailable = 2;

    /**
     * These reads need Shell.sInstance to be the running MIDlet before a Game_Draw is constructed.
     * Properties missing from the descriptor come back null.
     */
    public String version = ((MIDlet)Shell.sInstance).getAppProperty("MIDlet-Version");
    public String multiLang = ((MIDlet)Shell.sInstance).getAppProperty("ms-multiLang");
    public String upsell = ((MIDlet)Shell.sInstance).getAppProperty("ms-upSell");
    public String upsellURL= ((MIDlet)Shell.sInstance).getAppProperty("ms-upSellUrl");
    public String switchButtons = ((MIDlet)Shell.sInstance).getAppProperty("ms-skPos");
    public String demoMode = ((MIDlet)Shell.sInstance).getAppProperty("ms-demoMode");
    public String demoURL = ((MIDlet)Shell.sInstance).getAppProperty("ms-demoUrl");
    public String vodaDemo = ((MIDlet)Shell.sInstance).getAppProperty("ms-vodaDemo");

    int incLang = 0;
    int incUpsell = 0;
    int incDemo = 0;
    int skflip = 0;
    int activaterequest = 0;
    int jarexists = 0;

    int csnum = 1;
    byte[] picflags = {0, 4, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 3, 3, 3, 1};
    int slidex = 0;
    int slidey = 0;
    int slidexoff = 0;
    int slideyoff = 0;
    private static boolean isPainting;
    int SplashCount = 0;
    int testCount = 0;
    int lastxprint;
    /**
     * Only entries 10 onward feed the font offsets; the 65 entries cover the 55 glyphs.
     */
    int[] props = {5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 1, 2, 5, 2, 4, 4, 3, 4, 4, 5, 4, 4, 4, 4, 4, 5, 8, 4, 4, 4, 4, 3, 3,
            4, 4, 3, 4, 4, 3, 5, 4, 4, 4, 5, 4, 3, 3, 4, 5, 5, 3, 3, 4, 6, 5, 6, 2, 1, 5, 1, 2, 2, 2, 1};
    int[] coff = new int[55];
    String[] stringlist = new String[50];
    int numstrings;
    int teletype;
    int telemax;
    int toosoon;
    int ringval = 0;
    int o;
    int boxh;
    int lefttodraw = 0;
    int remaining = 0;
    int cshigh;
    int panhigh;
    int spark;
    int livesshown;
    int addoverlay;
    int addoverlay2;
    int ovx;
    int ovy;
    int ovx2;
    int ovy2;
    int mo;
    int mye;
    int my;
    int zm;
    int mx;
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
    char[] para;
    int stringmax;
    int paralen;
    int lineshown;
    int maxlines;
    int textheading;
    int modefrom;
    String szHalfWord = "";
    int nMultiplier = 0;
    int hsx;
    int hsy;
    int ilang;
    int bonusunlocked = 0;
    int totalZonesUnlocked = 0;
    int tut;
    int tut2done;
    int gothiscore;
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
    int lastadded;
    int maxy;
    int yoff;
    int si;
    private static int langSelected;
    public static String[] localText;
    int ch;
    int ch2;
    String returnString;
    int mWanted;
    int tFlag;

    /**
     * With skflip set, the soft keys swap roles: this key performs the sk2 actions and processSK2
     * only fires. Otherwise this key only fires.
     */
    void processSK1(int nKey) {
        if (skflip != 0) {
            if (sk2==2) key_back=1;
            if (sk2==4) LoopModeWanted=13;
            if (sk2==5) {
				while(cslist[csnum*5+4]==0) csnum++;
                key_fire = 1;
				toosoon=0;
				telemax=0;
            }
            if (sk2==6) LoopModeWanted=1;
            if (sk2==7) key_exit=1;
			if (sk2==10) LoopModeWanted=2;
        } else {
            key_fire = 1;
        }
    }


    void processSK2(int nKey) {
        if (skflip != 0) {
            key_fire = 1;
        } else {
            if (nKey==2) key_back=1;
            if (nKey==4) LoopModeWanted=13;
            if (nKey==5) {
				while(cslist[csnum*5+4]==0) csnum++;
                // LoopMode switches to 23 at once. LoopModeWanted changes only for the codes -1,
                // -2, -3 and -6; any other nonzero code leaves it as it was.
                LoopMode=23;
                if (cslist[csnum*5+4]==-1) LoopModeWanted=2;
                if (cslist[csnum*5+4]==-2) LoopModeWanted=9;
                if (cslist[csnum*5+4]==-3) LoopModeWanted=5;
                if (cslist[csnum*5+4]==-6) {csnum=0; LoopModeWanted=20;}
            }
            if (nKey==6) LoopModeWanted=1;
            if (nKey==7) key_exit=1;
			if (nKey==10) LoopModeWanted=2;
        }
    }


    /**
     * key_exit is not reset here, so a pending exit request survives a clear.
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

    int ResumeSK1;
    int ResumeSK2;
    protected void reset() {
        if (LoopMode != 10 && LoopMode != 11 && LoopMode != 19 && LoopMode != 0) {
            // Mode 7 is the paused state. A second call while already paused does nothing, so the
            // saved resume state is not overwritten. Modes 0, 10, 11 and 19 are never paused.
            if (LoopMode!=7)	{
                ResumeMode = LoopMode;
				ResumeModeWanted=LoopModeWanted;
                ResumeSK1 = sk1;
                ResumeSK2 = sk2;
                ResumeSound=DeviceSound.getLastSound();
                processSound(2,0,0);
				musicwanted=-1;
				processSound(1,-1,1);
                LoopModeWanted=7;
                LoopMode = 7;
                // FirstFrame is raised for the new mode. Keys are cleared so that a press held
                // during the interruption is not acted on after it.
                FirstFrame = 1;
                clearkeys();
            }
        }
    }

    boolean e700Sound = false;
    int t;

}
