import java.io.DataInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Game_Draw extends Device
{

	static int language;
	public byte menu[] = new byte[34];
	public int key_up = 0;
	public int key_down = 0;
	public int key_left = 0;
	public int key_right = 0;
	public int key_fire = 0;
	public int key_func1 = 0;
	public int key_func2 = 0;
	public int key_back = 0;
	public int key_star = 0;
	public int key_hash = 0;
	public int key_1 = 0;
	public int key_2 = 0;
	public int key_3 = 0;
	public int key_others = 0;
	public boolean KEY_RELEASED = true;
	int lastpressed = 0;
	int keypressed = 0;
	public int LoopMode = 0;
	public int LoopModeWanted = 3;
	public int FirstFrame = 1;
	public int MenuTimer;
	public byte highscores[] = new byte[220];
	private DeviceImage PubPic = null;
	private DeviceImage DevPic = new DeviceImage(65546);
	private DeviceImage DevPic2 = null;
	int n;
	private DeviceImage SpritePic;
	private DeviceImage ExtrasPic;
	private int ScnWidth;
	private int ScnHeight;
	int FlagVal;
	byte enemyx[] = new byte[354];
	int enemyy[] = new int[354];
	byte enemytype[] = new byte[355];
	int enemymove[] = new int[354];
	int enemydata[] = new int[354];
	int cheatptr = 0;
	int cheatptr2 = 0;
	// key codes of the cheat sequences, terminated by 0
	static int cheat[] = {
        49, 51, 57, 55, 51, 49, 0, 0
    };
	static int cheat2[] = {
        49, 55, 57, 51, 55, 49, 0, 0
    };
	int cheatactive[] = {
        0, 0, 0, 0, 0, 0
    };
	int res;
	int TOTMAPBINSIZE;
	short roomsize[] = new short[21];
	short roomindex[] = new short[21];
	byte realmap[];
	boolean demoStarted = false;
	int skupdate = 0;
	int sk1;
	int sk2;
	int splashdone = 0;
	int bored;
	Graphics G;
	int digatalalti = 0;
	int scrolly;
	int srot;
	int spic;
	// sine table scaled by 256, 16 steps per turn, with 4 extra entries for cosine lookups
	int sintab[] = {
        0, 98, 181, 237, 256, 237, 181, 98, 0, -98, 
        -181, -237, -256, -237, -181, -98, 0, 98, 181, 237
    };
	public int musicwanted = 0;
	int SoundAvailable = 2;
	public String upsell = ((MIDlet)Shell.sInstance).getAppProperty("ms-upSell");
	public String upsellURL = ((MIDlet)Shell.sInstance).getAppProperty("ms-upSellUrl");
	public String demoMode = ((MIDlet)Shell.sInstance).getAppProperty("ms-demoMode");
	public String demoURL = ((MIDlet)Shell.sInstance).getAppProperty("ms-demoUrl");
	public String vodaDemo = ((MIDlet)Shell.sInstance).getAppProperty("ms-vodaDemo");
	int incUpsell = 0;
	int incDemo = 0;
	public int cslist[];
	int csnum = 1;
	int slidex = 0;
	int slideyoff = 0;
	int numstrings;
	int telemax;
	int toosoon;
	int ringval = 0;
	int menuFix = 0;
	int stringptr;
	int gapchar;
	char para[];
	int stringmax;
	int paralen;
	int lineshown;
	int maxlines;
	int textheading;
	int hsx;
	int hsy;
	int bonusunlocked = 0;
	public static String localText[];
    boolean e700Sound = false;

    /**
     * Draws frame 118 of ExtrasPic with its top-left corner 2 pixels up and left of the given
     * screen point.
     */
    void dolink(int wx, int wy)
    {
        FBlit(ExtrasPic, wx - 2, wy - 2, 118);
    }

    /**
     * Draws the antenna of enemy sp. Its angle comes from the low 4 bits of enemymove[sp], which
     * index the 16-step sintab.
     */
    void drawantenna(int sp, int wx, int wy, int spif)
    {
        // The slot after sp is checked, or the one after that if enemytype there is nonzero; a
        // positive enemydata in it drops the antenna 4 pixels.
        int mi = sp + 1;
        int s = 0;
        int r;
        if(enemytype[mi] != 0)
            mi++;
        if(enemydata[mi] > 0)
            s = 4;
        // r is 0..15, so r + 4 is at most 19 and stays inside sintab's 20 entries.
        r = enemymove[sp] & 0xf;
        wx += 4;
        wy += 8;
        BaseCentreScaleBlit(SpritePic, wx, wy + s, 42);
        int mx;
        int my;
        int mx2;
        int my2;
        mx = enemyx[sp];
        my = (enemyy[sp] + spif + s) - scrolly;
        // Logical coordinates run 0..128 across the screen. For example, x = 64 on a 176 pixel
        // wide screen gives 64 * 176 >> 7 = 88.
        mx *= ScnWidth;
        my *= ScnHeight;
        mx >>= 7;
        my >>= 7;
        mx += 4;
        my -= 4;
        // The tip is 8 pixels from the base. For r = 2, sin and cos are both 181, so each offset
        // is 8 * 181 >> 8 = 5.
        mx2 = (8 * sintab[r]) >> 8;
        my2 = (8 * sintab[r + 4]) >> 8;
        // Blit leaves the clip set to the last frame rectangle, so it must be reset to the whole
        // screen before the lines are drawn.
        G.setClip(0, 0, ScnWidth, ScnHeight);
        G.setColor(132, 132, 132);
        // Two darker lines offset by one pixel sit under the lighter main line.
        G.drawLine(mx + 1, my, (mx + 1) + mx2, my - my2);
        G.drawLine(mx, my + 1, mx + mx2, (my + 1) - my2);
        G.setColor(214, 214, 214);
        G.drawLine(mx, my, mx + mx2, my - my2);
        r = 40;
        // Frame 41 replaces 40 for the tip only while enemymove is above 15 and bit 4 of FlagVal
        // is clear.
        if(enemymove[sp] > 15 && (FlagVal & 4) == 0)
            r = 41;
        FBlit(SpritePic, (mx + mx2) - 2, (my - my2) - 3, r);
    }

    void drawspinner(int wx, int wy)
    {
        // The low byte of srot is folded into a triangle wave 0..127..0, so the spinner narrows
        // and widens as srot counts up.
        int r = srot & 0xff;
        int p = 0;
        int mw = 3175;
        if(r > 127)
            r = 255 - r;
        if(spic == 0)
            p++;
        int my = 38 + 14 * p;
        wx *= ScnWidth;
        wy *= ScnHeight;
        wx >>= 7;
        wy >>= 7;
        wy -= 14;
        // 3175 is 25 * 127, so mw / 128 is how many source columns are skipped per drawn column.
        // For example, mx = 12 gives mw = 264, and columns 0, 2, 4 … 22 are taken.
        int mx = 25 * r >> 7;
        if(mx == 25)
        {
            Blit(SpritePic, wx - 12, wy, 25, 14, 40, my);
            return;
        }
        // Keeps the division below away from zero when the spinner is edge-on.
        if(mx == 0)
            mx = 1;
        // squeeze the 25 pixel wide frame into mx columns, one column at a time
        mw /= mx;
        int c = 0;
        // Centres the squeezed image horizontally on wx.
        wx -= mx >> 1;
        for(int v = 0; v < mx; v++)
        {
            // The source row is 38, or 52 when spic is 0.
            Blit(SpritePic, wx, wy, 1, 14, 40 + (c >> 7), my);
            c += mw;
            wx++;
        }
    }

    /**
     * framelist holds 4 ints per frame: width, height, source x and source y.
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

    void FBlit(DeviceImage s, int dx, int dy, int p)
    {
        int ww = p << 2;
        Blit(s, dx, dy, framelist[ww], framelist[ww + 1], framelist[ww + 2], framelist[ww + 3]);
    }

    /**
     * Centres the frame horizontally and puts its bottom edge on dy.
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
     * Centres the frame horizontally and puts its top edge on dy.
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

    void Blit(DeviceImage s, int ax, int ay, int bx, int by, int sx, int sy)
    {
        // Clips to the destination rectangle and draws the whole sheet shifted, so only the source
        // rectangle shows. Anchor 20 is TOP | LEFT. The clip is left set afterwards.
        G.setClip(ax, ay, bx, by);
        s.drawImage(G, ax - sx, ay - sy, 20);
    }

    public void keyPressed(int kp)
    {
        keypressed = kp;
        // The mismatching key resets the pointer but is not tried as the first key of a new match.
        if(kp == cheat[cheatptr])
        {
            cheatptr++;
            if(cheat[cheatptr] == 0)
            {
                cheatptr = 0;
                // The first cheat sets every entry of highscores 10..29 to 2 and sets both bonus
                // flags.
                setlock(21);
                for(n = 0; n < 20; n++)
                    highscores[10 + n] = 2;

                bonusunlocked = 1;
                digatalalti = 1;
            }
        } else
        {
            cheatptr = 0;
        }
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
        // Once cheatactive[3] is set, the star key cycles language through 1..6.
        if(cheatactive[3] > 0 && kp == 42)
        {
            language++;
            if(language == 7)
                language = 1;
            initLanguage(language);
        }
        // Keys -1 and -4 go only to the soft key handlers and never reach processkey.
        if(kp == -1)
        {
            processSK1(sk1);
            return;
        }
        if(kp == -4)
        {
            processSK2(sk2);
            return;
        } else
        {
            processkey(1, kp);
            return;
        }
    }

    public void keyReleased(int kr)
    {
        lastpressed = 0;
        processkey(0, kr);
        // Releasing a key clears the menu delay, so the next press acts at once, except in modes
        // 10, 11 and 19.
        if(LoopMode != 10 && LoopMode != 11 && LoopMode != 19)
            MenuTimer = 0;
        if(kr == 49 || kr == 51)
            KEY_RELEASED = true;
    }

    public void keyRepeated(int i)
    {
    }

    /**
     * val is 1 on press and 0 on release. Digit codes are matched directly and also through
     * getGameAction, so one key can set the same flag twice.
     */
    void processkey(int val, int key)
    {
        if(key == -5)
        {
            key_fire = val;
            return;
        }
        int i1;
        if(key == 42)
            key_star = val;
        if(key == 35)
            key_hash = val;
        if(key == 50)
            key_up = val;
        if(key == 52)
            key_left = val;
        if(key == 54)
            key_right = val;
        if(key == 56)
            key_down = val;
        if(key == 53)
            key_fire = val;
        if(key == 49)
            key_1 = val;
        // Key 50 sets both key_up and key_2.
        if(key == 50)
            key_2 = val;
        if(key == 51)
            key_3 = val;
        if(key == 55 || key == 57 || key == 48)
            key_others = val;
        i1 = getGameAction(key);
        if(i1 == 1)
            key_up = val;
        if(i1 == 6)
            key_down = val;
        if(i1 == 2)
            key_left = val;
        if(i1 == 5)
            key_right = val;
        if(i1 == 8)
            key_fire = val;
    }

    private void ProcessThirdSplash()
    {
        if(FirstFrame == 1)
        {
            splashdone = 1;
            FirstFrame = 0;
            MenuTimer = 280;
            setsoftkeys(0, 0);
            MenuTimer = 10;
            musicwanted = 1;
            keypressed = 0;
        }
        if(MenuTimer == 0)
        {
            // Every flag is cleared so the key that left the splash does not also act on the next
            // screen.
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
                LoopModeWanted = 2;
            }
        } else
        {
            MenuTimer--;
        }
    }

    private void ProcessSecondSplash()
    {
        if(FirstFrame == 1)
        {
            FirstFrame++;
            MenuTimer = 280;
            PubPic = new DeviceImage(65548);
            // TOTMAPBINSIZE must already be set by state 4 of ProcessFirstSplash, and readFully
            // needs that many bytes in map.bin.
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
        // 280 / 4 gives 70 frames before mode 19.
        MenuTimer -= 4;
        if(MenuTimer <= 0)
            LoopModeWanted = 19;
    }

    private void ProcessSecondSplashB()
    {
        if(FirstFrame == 1)
        {
            FirstFrame++;
            MenuTimer = 280;
            DevPic2 = new DeviceImage(65544);
            // Collects garbage right after the image is loaded.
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
        // 70 frames, then mode 12.
        MenuTimer -= 4;
        if(MenuTimer <= 0)
            LoopModeWanted = 12;
    }

    private void ProcessFirstSplash()
    {
        if(FirstFrame == 1)
        {
            FirstFrame++;
            MenuTimer = 320;
            if(DevPic != null)
                DevPic = new DeviceImage(65546);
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
            // roomindex holds the running sum of room sizes: 0, 288, 612 and so on. TOTMAPBINSIZE
            // ends at 8858, which still fits the short.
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
                // While e700Sound is false, this state repeats and the timer falls by 8 per frame
                // until it runs out. A failing sound call only turns SoundAvailable off.
                if(!e700Sound)
                {
                    processSound(0, 0, 0);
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
        // State 1 returns early, so the timer starts falling on the second frame.
        MenuTimer -= 4;
        if(MenuTimer <= 0)
            LoopModeWanted = 11;
    }

    /**
     * Sets res to -1 for no input, -2 when the cursor moved, or the chosen index. menu is a byte
     * array, so maxval must stay below 128.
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
                    // The cursor wraps at both ends.
                    if(menu[changepos] == -1)
                        menu[changepos] = (byte)(maxval - 1);
                    // The first move waits 5 frames. While the key stays held, lastpressed stays
                    // -1 and the cursor moves every frame until a release resets it.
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
                // Fire is ignored on the same frame as a move.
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
     * Sets res to 1 when fire is pressed after the timer runs out, and to -1 otherwise.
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

    private void setsoftkeys(int sk1, int sk2)
    {
        this.sk1 = sk1;
        this.sk2 = sk2;
        // skupdate tells the drawing code the soft key labels changed.
        skupdate = 1;
    }

    private void ProcessMainMenu()
    {
        demoStarted = false;
        if(FirstFrame == 1)
        {
            MenuTimer = 10;
            FirstFrame = 0;
            musicwanted = 1;
            setsoftkeys(1, 0);
            bored = 0;
            slidex = -ScnWidth;
            menu[2] = 0;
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
        // The demo and upsell entries come first and push the standard entries down. menuFix is
        // the upsell's index: 0, 1 after the demo entry, or 2 after the demo link and the demo.
        DoMenu(2, 6 + cheatactive[0] + incUpsell + incDemo);
        if(res != -1)
            musicwanted = 1;
        if(demoMode.equals("1") && res == 0)
            LoopModeWanted = 31;
        if(demoMode.equals("2"))
        {
            if(res == 0)
                launchBrowser(demoURL);
            if(res == 1)
                LoopModeWanted = 31;
        }
        if(incUpsell == 1 && res == 0 + menuFix)
        {
            stringmax = ScnWidth - 56;
            stringmax += 10;
            textheading = 197;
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
            LoopModeWanted = 27;
        }
        // With no demo entries, the game starts at index 0, or at 1 after an upsell entry.
        if(demoMode.equals("0") && res == 0 + incUpsell)
        {
            initgame();
            LoopModeWanted = 5;
        }
        if(res == 1 + incUpsell + incDemo)
        {
            hsx = 0;
            hsy = 0;
            LoopModeWanted = 4;
        }
        if(res == 2 + incUpsell + incDemo)
            LoopModeWanted = 15;
        if(res == 3 + incUpsell + incDemo)
        {
            stringmax = ScnWidth - 56;
            stringmax += 10;
            textheading = 5;
            inittext(localText[202]);
            LoopModeWanted = 16;
        }
        if(res == 4 + incUpsell + incDemo)
        {
            stringmax = ScnWidth - 56;
            stringmax += 10;
            textheading = 6;
            inittext(localText[71]);
            LoopModeWanted = 16;
        }
        if(res == 5 + incUpsell + incDemo)
            if(!demoMode.equals("1") && !demoMode.equals("2"))
                LoopModeWanted = 8;
            else
            if(vodaDemo.equals("1"))
            {
                processEndDemo();
                LoopModeWanted = 8;
            } else
            {
                processEndDemo();
                LoopModeWanted = 8;
            }
    }

    private void ProcessCutscene()
    {
        // cslist has 5 ints per cutscene. Entry 3 is a localText index, or -1 for blank. Entry 4
        // gives what follows: 0 for the next cutscene, or -1, -2, -3 and -6 for the mode changes
        // below.
        int p = csnum * 5;
        if(FirstFrame == 1)
        {
            MenuTimer = 10;
            FirstFrame = 0;
            // Cutscenes from 86 on play track 113.
            if(csnum >= 86)
                musicwanted = 113;
            else
                musicwanted = 114;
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
            if(key_fire == 1)
            {
                key_fire = 0;
                MenuTimer = 5;
                // While toosoon is nonzero, fire only raises telemax so the whole text shows at
                // once.
                if(toosoon == 0)
                {
                    if(lineshown + maxlines <= numstrings)
                    {
                        lineshown++;
                    } else
                    {
                        LoopMode = 23;
                        if(cslist[p + 4] == 0)
                            csnum++;
                        if(cslist[p + 4] == -1)
                            LoopModeWanted = 2;
                        if(cslist[p + 4] == -2)
                            LoopModeWanted = 9;
                        if(cslist[p + 4] == -3)
                            LoopModeWanted = 5;
                        if(cslist[p + 4] == -6)
                        {
                            csnum = 0;
                            LoopModeWanted = 20;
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
        int p = csnum * 5;
        if(FirstFrame == 1)
        {
            MenuTimer = 10;
            FirstFrame = 0;
            musicwanted = 113;
            setsoftkeys(1, 0);
        }
        MenuWait();
        if(res != -1)
        {
            LoopMode = 23;
            LoopModeWanted = 12;
        }
    }

    /**
     * Returns the next word from para and moves stringptr past its delimiter. gapchar is set to
     * the space or newline, or to 0 when the word ends para. Call only while stringptr < paralen.
     * For example, "ab cd" gives "ab" with a space, then "cd" with 0.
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
            // The last character of para is kept in the word instead of being treated as a
            // delimiter.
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

}
