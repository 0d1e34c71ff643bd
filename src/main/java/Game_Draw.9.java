import javax.microedition.midlet.MIDlet;

public class Game_Draw extends Device {
    static int language = 0 ;

    public byte[] menu = new byte[34];
    public int key_up = 0;
    public int key_down = 0;
    public int key_left = 0;
    public int key_right = 0;
    public int key_fire = 0;
    public int key_exit = 0;
    public int key_back = 0;
    int lastpressed = 0;

    public int LoopModeWanted = 3;
    public int FirstFrame = 1;
    public int MenuTimer = 0;

    public byte[] highscores = new byte[220];
    public int vibrawanted = 0;
    int n;
    private int ScnWidth;

    byte[] enemyx = new byte[354];
    int[] enemyy = new int[354];
    byte[] enemytype = new byte[355];
    byte[] enemydir = new byte[354];
    int[] enemymove = new int[354];
    int[] enemydata = new int[354];

    int currentmap;
    int res;
    int mins;
    int secs;

    boolean StartSoundPlayed = true;
    private boolean SkipRotation = false;

    boolean demoStarted = false;

    int tutdone;

    int zone;
    int sect;
    int act;
    int gzone;
    int sonicmode;
    int superjump;
    int firstjump;
    int hurt;
    int inertia;
    int scrolly;
    int rings;
    int lives;
    int score;
    int srot;
    int spic;

    int ssely = 0;
    int lselx = 0;
    int lsely = 0;
    int RestartPoint;
    int bossmode;
    int chain1x;
    int chain1y;
    /**
     * Sine in 8.8 fixed point, where 256 stands for 1.0, in 16 steps per turn. The last four
     * entries repeat the first four, so the cosine lookup at index+4 stays in range up to index
     * 19.
     */
    int[] sintab = {0,98,181,237,256,237,181,98,0,-98,-181,-237,-256,-237,-181,-98,0,98,181,237};
    public int musicwanted = 0;
    int levelover;
    int levelovertime;
    int olay;
    public String multiLang = ((MIDlet)Shell.sInstance).getAppProperty("ms-multiLang");
    public String demoMode = ((MIDlet)Shell.sInstance).getAppProperty("ms-demoMode");
    public String demoURL = ((MIDlet)Shell.sInstance).getAppProperty("ms-demoUrl");
    public String vodaDemo = ((MIDlet)Shell.sInstance).getAppProperty("ms-vodaDemo");

    int delayedrequest = 2;
    int slidex = 0;
    int numstrings;
    int livesshown;
    int stringmax;
    int lineshown;
    int maxlines;
    int bonusunlocked = 0;
    int totalZonesUnlocked = 0;

    int tut;
    int tut2done;

    int gothiscore;
    int lasthiscore = -1;
    int ringsshown;
    int timebonus;

    public static String[] localText;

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
            processSound(2, 0, 0);
            musicwanted = -1;
        }

        if (key_fire == 1) {
            key_fire = 0;

            Shell.sInstance.startDemo();
            lselx = 0;
            lsely = 0;
            // The demo always starts from the first act: ssely 0, zone 0, act 0.
            ssely = lselx + lsely * 3;
            zone = ssely / 3;
            sect = ssely - zone * 3;
            gzone = zone;
            act = sect;
            initgame();
            LoopModeWanted = 9;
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
                processSound(2, 0, 0);
                musicwanted = -1;
            }

            if (key_fire == 1) {
                key_fire = 0;
                if(demoURL != "" && demoURL != null && demoMode.equals("2")){
                    launchBrowser(demoURL);
                }
            }
            if (key_back == 1) {
                LoopModeWanted = 2;
            }

        }else {

            if (FirstFrame == 1) {
                musicwanted = 1;
                MenuTimer = 10;
                FirstFrame = 0;

                if (demoURL != "" && demoURL != null && !demoMode.equals("1")) {
                    setsoftkeys(9, 10);
                } else {
                    setsoftkeys(0, 10);
                }

                slidex = ScnWidth;

            }


            // Input is only read once the delay reaches 0. Until then it counts down one per
            // frame.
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
                    LoopModeWanted = 2;
                }


                if (key_up > 0) {
                    if (lineshown > 0) {
                        lineshown--;
                    }
                    // Set the delay even when already at the top, so held keys scroll at a fixed
                    // rate.
                    MenuTimer = 5;
                }
                if (key_down > 0) {
                    // Allow scrolling while the window end is within the text. Example: numstrings
                    // 10, maxlines 4 stops at lineshown 7.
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
                        LoopModeWanted = 29;
                    }else {
                        LoopModeWanted = 10;
                    }

                } else {
                    if(multiLang.equals("1")){
                        LoopModeWanted = 3;
                    }
                    else {
                        LoopModeWanted = 3;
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

    private void ProcessZoneSelect() {
        if (FirstFrame == 1) {
            musicwanted = 1;
            MenuTimer = 10;
            FirstFrame = 0;
            setsoftkeys(1, 2);
            RestartPoint = 0;
            lselx = ssely % 3;
            lsely = ssely / 3;

            // Keep the value from before this frame's recount. This lets the unlock be detected
            // only on the frame where it first changes from 0 to 1.
            int bonusunlocked = this.bonusunlocked;


            // the bonus zone opens once every act is marked with 2 (all rings collected)
            this.bonusunlocked = 1;
            for (  n = 0; n < 18; n++) {

                if (highscores[n + 10] != 2)
                    this.bonusunlocked = 0;
            }

            if (this.bonusunlocked == 1 && bonusunlocked == 0) {
                // Entry 18 is zone 6, act 0, which is the first bonus slot.
                ssely = 18;
            }
        }

        // Highest row the cursor may reach: 5 normally, or 6 once the bonus row is open.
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

                    // Scan rows from the bottom for the last unlocked entry in this column.
                    // Setting the counter to 0 ends the loop after the decrement.
                    for (int totalZonesUnlocked = this.totalZonesUnlocked; totalZonesUnlocked >= 0; totalZonesUnlocked--) {

                        if (highscores[10 + totalZonesUnlocked * 3 + 2] != 0) {
                            lsely = totalZonesUnlocked;
                            totalZonesUnlocked = 0;
                        }
                    }
                } else if (lselx == 1) {

                    for (int totalZonesUnlocked = this.totalZonesUnlocked; totalZonesUnlocked >= 0; totalZonesUnlocked--) {

                        if (highscores[10 + totalZonesUnlocked * 3 + 1] != 0) {
                            lsely = totalZonesUnlocked;
                            totalZonesUnlocked = 0;
                        }
                    }
                } else if (lselx == 0) {

                    for (int totalZonesUnlocked = this.totalZonesUnlocked; totalZonesUnlocked >= 0; totalZonesUnlocked--) {

                        if (highscores[10 + totalZonesUnlocked * 3 + 0] != 0) {
                            lsely = totalZonesUnlocked;
                            totalZonesUnlocked = 0;
                        }
                    }
                }

                // The repeat delay is only armed when lastpressed was 0. Clearing lastpressed
                // happens outside this method.
                if (lastpressed == 0) {
                    lastpressed = 1;
                    MenuTimer = 5;
                }
            }

            if (key_down == 1) {

                // Offset +3 is the same column one row down. If it is locked, try the lower
                // columns of that row, otherwise wrap to row 0.
                if (highscores[10 + lsely * 3 + lselx + 3] != 0) {
                    lsely++;
                } else if (lselx == 1) {
                    if (highscores[10 + lsely * 3 + 0 + 3] != 0) {
                        lsely++;
                        lselx = 0;
                    } else {
                        lsely = 0;
                    }
                } else if (lselx == 2) {
                    if (highscores[10 + lsely * 3 + 1 + 3] != 0) {
                        lsely++;
                        lselx = 1;
                    } else if (highscores[10 + lsely * 3 + 0 + 3] != 0) {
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

                    for (int totalZonesUnlocked = this.totalZonesUnlocked; totalZonesUnlocked >= 0; totalZonesUnlocked--) {

                        if (highscores[10 + totalZonesUnlocked * 3 + 2] != 0) {
                            lsely = totalZonesUnlocked;
                            lselx = 2;
                            totalZonesUnlocked = 0;
                        } else if (highscores[10 + totalZonesUnlocked * 3 + 1] != 0) {
                            lsely = totalZonesUnlocked;
                            lselx = 1;
                            totalZonesUnlocked = 0;
                        } else if (highscores[10 + totalZonesUnlocked * 3 + 0] != 0) {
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

                    if (highscores[10 + lsely * 3 + lselx + 1] != 0) {
                        lselx++;
                    } else {
                        lsely = 0;
                        lselx = 0;
                    }
                } else if (highscores[10 + lsely * 3 + lselx + 1] != 0) {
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
                ssely = lselx + lsely * 3;
                zone = ssely / 3;
                sect = ssely - zone * 3;
                gzone = zone;
                act = sect;
                // Zone 6 reuses the zone 5 value for gzone and always plays as act 1.
                if (gzone > 5){
                    gzone = 5;
                }
                if(zone == 6){
                     act = 1;
                }

                LoopModeWanted = 9;
            }

            if (key_back == 1) {
                LoopModeWanted = 2;
            }

        } else {
            MenuTimer--;
        }
    }

    private void ProcessReady() {

        if (FirstFrame == 1) {
            MenuTimer = 10;
            // FirstFrame keeps counting up to 6 instead of dropping to 0. This counter times the
            // start sound at frame 5.
            FirstFrame++;
            menu[9] = 0;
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

            bossmode = -1;
        }
        if (FirstFrame < 6 && FirstFrame != 0) {
            FirstFrame++;
        }
        // Play the start sound once, only when StartSoundPlayed was cleared beforehand. Setting
        // FirstFrame to 0 stops the counter.
        if (StartSoundPlayed == false && FirstFrame == 5) {
            musicwanted = 100;
            StartSoundPlayed = true;
            FirstFrame = 0;
        }
        DoMenu(9, 1);
        if (res == 0) {
            MenuTimer = 5;
            LoopModeWanted = 1;
        }
        if (key_back == 1) {
            LoopModeWanted = 5;
        }
    }

    void settut(int index) {
        if (tutdone == 0) {
            tut = 1;
            // Wrap the tutorial text 30 pixels narrower than the screen.
            stringmax = ScnWidth - 30;

            inittext(localText[index]);
        }
    }

    private void ProcessLevelFailed() {

        if (FirstFrame == 1) {
            MenuTimer = 10;
            FirstFrame = 0;
            setsoftkeys(1, 0);
            menu[6] = 0;
            olay = 1;
            // Snapshot lives for the display, because lives is only decremented after the wait
            // screen returns.
            livesshown = lives;
        }
        // With no lives left, offer the two-option menu. Otherwise wait, then retry with one life
        // fewer.
        if (livesshown == 0) {
            DoMenu(6, 2);
            if (res == 0) {
                initgame();
                LoopModeWanted = 9;
            }

            if (res == 1) {
                if (demoMode.equals("1") || demoMode.equals("2")) {
                    processEndDemo();
                    LoopModeWanted = 32;
                } else
                    LoopModeWanted = 2;
            }

        } else {
            MenuWait();
            if (res != -1) {
                lives--;
                LoopModeWanted = 9;
            }
        }

    }

    private void ProcessLevelDone() {
        if (FirstFrame == 1) {
            int changed = 0;
            MenuTimer = 10;
            FirstFrame = 0;
            setsoftkeys(1, 0);
            menu[14] = 0;
            olay = 1;
            // Unlock the following act. From 17, the last regular act, the bonus entry 18 opens
            // only with at least 50 rings.
            if (ssely < 20) {
                if (ssely == 17) {
                    if (rings >= 50 && highscores[ssely + 10 + 1] == 0) {
                        highscores[ssely + 10 + 1] = 1;
                        changed = 1;
                    }
                } else if (highscores[ssely + 10 + 1] == 0) {
                    highscores[ssely + 10 + 1] = 1;
                    changed = 1;
                }

            }

            // Mark 2 means every ring was collected. At least 50 rings counts as all, and the
            // bonus unlock test above depends on this mark.
            if (rings >= 50 && highscores[ssely + 10] != 2) {
                highscores[ssely + 10] = 2;
                changed = 1;
            }

            ringsshown = 0;
            timebonus = 12500;

            int newscore;

            // Lose 100 points per second past the first minute, never going below 0. Example: 2:30
            // gives 12500-100*90=3500. Any time under 2:00 keeps the full 12500.
            if (mins > 1) {
                timebonus -= 100 * ((mins - 1) * 60 + secs);
                if (timebonus < 0)
                    timebonus = 0;
            }

            newscore = score + (rings * 100) + timebonus;

            // Stored scores may be negative, so compare against their magnitude.
            int getscore = getscore(ssely, 0);
            if (getscore < 0) {
                getscore = 0 - getscore;
            }

            gothiscore = 1;

            // Three slots per act, kept in descending order. A new score shifts the lower slots
            // down and the third slot falls off.
            if (newscore > getscore) {
                setscore(ssely, 2, getscore(ssely, 1));
                setscore(ssely, 1, getscore(ssely, 0));
                setscore(ssely, 0, newscore);
                changed = 1;
                // Index into the 9-per-zone score list: zone*9 + act*3 + slot.
                lasthiscore = zone * 9 + sect * 3 + 0;
            } else {
                getscore = getscore(ssely, 1);
                if (getscore < 0) {
                    getscore = 0 - getscore;
                }

                if (newscore > getscore) {
                    setscore(ssely, 2, getscore(ssely, 1));
                    setscore(ssely, 1, newscore);
                    changed = 1;
                    lasthiscore = zone * 9 + sect * 3 + 1;
                } else {
                    getscore = getscore(ssely, 2);
                    if (getscore < 0) {
                        getscore = 0 - getscore;
                    }

                    if (newscore > getscore) {
                        setscore(ssely, 2, newscore);
                        changed = 1;
                        lasthiscore = zone * 9 + sect * 3 + 2;
                    } else {
                        gothiscore = 0;
                    }
                }
            }

            if (changed != 0) {
                // Only flag the change here; the request is handled later.
                delayedrequest = 1;
            }
        }
        DoMenu(14, 2);
        if (res == 0) {
            LoopModeWanted = 24;
        }

        if (res == 1) {
            if (demoMode.equals("1") || demoMode.equals("2")) {

                // lselx is not wrapped. ssely = lselx + lsely*3 still moves to the next act, e.g.
                // lselx 3 in row 0 gives ssely 3, which is zone 1, act 0.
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

                LoopModeWanted = 9;
            } else {
                LoopModeWanted = 5;
            }
        }
    }

    void setlevelfailed() {
        // The first outcome wins. Later won or failed calls are ignored while levelover is
        // nonzero.
        if (levelover == 0) {
            levelover = 2;
            levelovertime = 40;
            musicwanted = 104;
        }
    }

    void setlevelwon() {
        if (levelover == 0) {
            levelover = 1;
            levelovertime = 30;
            musicwanted = 101;
        }
    }

    /**
     * Angle aa uses its low 8 bits as a full turn. The top 4 bits pick one of 16 table steps and
     * the low 4 bits interpolate toward the next step, wrapping 15 to 0. Example: aa=0x48, ll=32
     * gives a=4, b=8, x1=32+((29-32)*8>>4)=30, y1=0+((-13)*8>>4)=-7, so chain1y=7.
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
        // The shifts are arithmetic, so negative results round toward minus infinity, e.g. -24>>4
        // is -2.
        int x3 = ((x2 - x1) * b) >> 4;
        x1 += x3;
        int y3 = ((y2 - y1) * b) >> 4;
        y1 += y3;
        chain1x = x1;
        chain1y = -y1;
    }

    void initjump() {
        firstjump = 0;
        superjump = 0;
        inertia = -9;
        hurt = 0;
        sonicmode = 3;
    }

    private void processPlatform(int ii) {
        if (tut == 0) {
            if (enemydata[ii] > 0)
                enemydata[ii] -= 2;

            if (enemyy[ii] >= scrolly + 128) {
                enemytype[ii] = -1; // Remove if too far down
            }
        }
    }

    private void processPlatformCrumbly(int ii) {
        if (enemydata[ii] > 0)
            enemydata[ii]++;

        // Count up from 1 until 10, then switch to type 16 with a 50-frame wait.
        if (enemydata[ii] == 10) {
            enemytype[ii] = 16;
            enemydata[ii] = 50;
        }

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = -1; // Remove if too far down
        }
    }

    private void processPlatformSpikey(int ii) {
        if (enemydata[ii] > 0)
            enemydata[ii] -= 2;

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = -1; // Remove if too far down
        }
    }

    private void processRing(int ii) {
        if (enemydata[ii] > 0)
            enemydata[ii]++;

        // Removed 5 frames after the count starts at 1.
        if (enemydata[ii] == 6)
            enemytype[ii] = -1; // Remove if vanished
    }

    private void processPlatformSpring(int ii) {
        if (enemydata[ii] > 0)
            enemydata[ii] -= 2;

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = -1; // Remove if too far down
        }
    }

    private void processGreenBonus(int ii) {

        if (enemydata[ii] > 0) {
            enemydata[ii]++;

            if (enemydata[ii] == 12) {
                enemytype[ii] = -1; // Remove if vanished
            }
        }
    }

    private void processBlueBonus(int ii) {

        if (enemydata[ii] > 0) {
            enemydata[ii]++;

            // Unlike the other bonus, this one is not removed: its counter resets to 0 after
            // reaching 36.
            if (enemydata[ii] == 36) {
                enemydata[ii] = 0;
            }
        }
    }

    private void processFlyingCreature(int ii) {
        if (enemydata[ii] > 0) {
            enemydata[ii]--;

            if (enemydata[ii] == 0) {
                // enemyx is a byte, so the compound add narrows the result to -128..127.
                enemyx[ii] += (enemymove[ii] - 9);
                musicwanted = 103;
                vibrawanted = 2;
                enemytype[ii] = 19;
                enemydata[ii] = 0;
                // Once the countdown hits 0, the creature becomes type 19 and awards 2000.
                score += 2000;
            }
        } else {
            // Ping-pong enemymove between 0 and 48, giving a 96-frame cycle.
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

    private void processCheckpoint(int ii) {
        if (sect < 2) {
            if (levelover == 1) {
                srot += 32;
                // srot must land exactly on 256 to set spic, so it has to start on a multiple of
                // 32. It is capped at 384.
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

            // Checkpoints and antennas are dropped at 120 below scrolly rather than 128.
            if (enemyy[ii] >= scrolly + 120) {
                enemytype[ii] = -1; // Remove if too far down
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
            enemytype[ii] = -1; // Remove if too far down
        }
    }

    private void processTractor(int ii) {
        // Rises 2 per frame and is removed on the 6th frame.
        enemyy[ii] -= 2;
        enemydata[ii]++;
        if (enemydata[ii] == 6) {
            enemytype[ii] = -1; // Remove after a few frames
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
            enemytype[ii] = 17;
            enemydata[ii] = 50;
        }

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = -1; // Remove if too far down
        }
    }

    private void processAntenna(int ii) {
        if (enemydata[ii] > 0) {
            if (enemymove[ii] < 16) {
                enemymove[ii] += 2;
            }
        }
        if (enemyy[ii] >= scrolly + 120) {
            enemytype[ii] = -1; // Remove if too far down
        }
    }

    private void processPlatformCrumblyWaiting(int ii) {
        // Relies on enemydata being positive on entry. It reverts to type 1 when the count reaches
        // 0, or at once during bossmode 2.
        enemydata[ii]--;
        if (bossmode == 2)
            enemydata[ii] = 0;

        if (enemydata[ii] == 0)
            enemytype[ii] = 1;

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = -1; // Remove if too far down
        }
    }

    private void processPlatformCrumblySlidingWaiting(int ii) {
        // As above, but reverts to type 13.
        enemydata[ii]--;
        if (bossmode == 2)
            enemydata[ii] = 0;

        if (enemydata[ii] == 0)
            enemytype[ii] = 13;

        if (enemyy[ii] >= scrolly + 128) {
            enemytype[ii] = -1; // Remove if too far down
        }
    }

}
