import java.util.Random;

public class Game_Draw extends Device {

    private void processSonicDying() {
        sonicy += inertia;

        inertia ++;
        if (inertia > 7)
            inertia = 7;
    }

    private void processSonicCrouching2() {
        sonicmode = 1;
        sonicy -= 4;
    }

    private void processSonicCrouching() {
        sonicacc = 0;
        sonicmode = 4;

        ignorekeys = 1;
    }

    private void processSonicStanding() {
        initjump();
        firstjump = 1;
    }

    private void processSonicJumping() {
        // The mid-air boost is allowed once per airborne phase, only near the top of the arc
        // (inertia -6..8) and only when not hurt. Reset superjump to 0 to allow another.
        if (inertia >= -6 && inertia <= 8 && superjump == 0 && hurt == 0 && KEY_RELEASED && (key_1 == 1 || key_2 == 1 || key_3 == 1 || key_fire == 1)) {
            key_fire = 0;
            key_2 = 0;
            superjump = 1;
            inertia = -6;
            // Only key_1 and key_3 have to be released again before the next boost. key_fire and
            // key_2 are cleared directly instead.
            if (key_1 == 1 || key_3 == 1)
                KEY_RELEASED = false;
            drawSonic();
        }

        sonicy += inertia;

        // Gravity adds 1 per tick up to a terminal speed of 7. Collisions are tested after the
        // move, so dy - inertia is the previous tick's dy.
        inertia ++;
        if (inertia > 7)
            inertia = 7;

        testcollision();
    }

    private void processSonicTractored() {

        addsparkle(10);

        sonicy -= 4;
        // The player rises 4 per tick while tractortime counts down. From 53 that is 212 units.
        tractortime --;
        // At the end of the lift the boss is reset to full health (256) and bossmode 0.
        if (tractortime == 0) {
            sonicmode = 1;
            hurt = 0;
            inertia = 0;
            addsprite(64,-48,20,(random.nextInt() & 1));
            realbossx = 128;
            realbossy = -96;
            bosshurt = 0;
            bosshealth = 256;
            bossbob = 0;
            bossmode = 0;

            if (ssely == 2) {
                settut(69);
                tut2done = 1;
                setsoftkeys(1, 4);
            }

        }

        // While tractored, only rings are collected. Platforms and enemies are ignored.
        testringonlycollision();
    }


    void addsparkle(int count)
    {
        // Sparkles scatter either side of sonicx, because Java's % keeps the sign of the dividend.
        // Both width >> 1 and yOffset must be nonzero, or the % throws ArithmeticException.
        int width = super.framelist[56] + (this.tractortime >> 1);
        int sonicx = this.sonicx;
        int yOffset = (this.sonicy - this.scrolly) + this.tractortime % 16;

        for (int j = 0; j < count; j++) {
            // The horizontal spread grows with tractortime, so sparkles cluster tighter as the
            // countdown runs out.
            int offsetX = sonicx + random.nextInt() % (width >> 1);
            int offsetY = (yOffset + random.nextInt() % yOffset) >> 1;
            addsprite(offsetX, this.scrolly + offsetY, 10, 0);
        }

    }

    /**
     * Returns false when the level is over or the boss is in mode 2 or 3. In that case the player
     * attaches to the platform instead of bouncing. wonattatchx keeps the horizontal offset,
     * including the platform's enemymove.
     */
    boolean stillbouncing(int wonattatch) {
        if (levelover == 1 || bossmode == 2 || bossmode == 3) {
            sonicmode = 6;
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

    /**
     * The hitbox around the ball is 32 wide and -6..15 tall in gzone 0 and 3. In other zones it is
     * 20 wide and -6..19 tall.
     */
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
            // Lands only when falling: this tick's dy is 0..7 and last tick's dy (dy - inertia)
            // was under 2, so the player crossed the platform top instead of rising through it.
            if (this.dy - inertia < 2 && this.dy >= 0 && this.dy < 8) {
                this.dx -= this.enemymove[index];
                if (dx >= -6 && dx < 30) {
                    sonicy = enemyy[index];

                    // Landing on platform n activates an unused type-14 entry in slot n-1, so map
                    // order ties each checkpoint to the platform after it.
                    n2 = index - 1;
                    if (n2 >= 0 && this.enemytype[n2] == 14 && this.enemydata[n2] == 0) {
                        musicwanted = 105;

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
            // While rising, the underside (dy 12..19) hurts. The push is centred 12 to the right
            // of the platform's x.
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
            musicwanted = 102;
            // One extra life every 50 rings: 50, 100, 150. Only an exact match counts.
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
                        // The spring launch is stronger than a normal bounce. superjump is cleared
                        // so a boost is possible again.
                        inertia = -13;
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
        // The blue bonus only triggers while rising or at the apex (inertia <= 0), and then
        // launches with -19.
        if (this.enemydata[index] == 0 && inertia <= 0 && this.dy >= 0 && this.dy < 14 && this.dx > -18 && this.dx < 18) {
            sonicmode = 1;
            superjump = 0;
            hurt = 0;

            inertia = -19;

            this.enemydata[index] = 1;
            calchoopbonus(dx);
        }
    }

    private void processFlyingCreatureCollisions(int index) {
        if (this.enemydata[index] == 0) {
            this.dx -= this.enemymove[index];
            if (this.dy >= this.nmetop[this.gzone] && this.dy < this.nmebot[this.gzone] && this.dx > -this.nmehalfwid[this.gzone] && this.dx < this.nmehalfwid[this.gzone]) {
                // A safe player defeats the creature (data 1). Otherwise the player takes damage
                // and the creature stays.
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
            // In sect 0 and 1 touching this wins the level. Later sections start the tractor lift
            // instead. si = 354 widens the collision scan to every slot.
            if (sect < 2) {
                if (this.dy > -16 && this.dy < 8) {
                    setlevelwon();
                }
            }
            else if (this.dy >= -16 && this.dy < 8) {
                this.enemydata[index] = 1;
                sonicmode = 2;
                si	= 354;
                this.tractortime = 53;
            }
        }
    }

    private void processBossCollisions(int index) {
        if (bosshealth > 0 && hurt == 0 && bosshurt == 0 && bossmode != 0) {
            if (gzone == 3) {
                hitball(enemyx[index] - 14, enemyy[index] + 10 + chain1y);
                hitball(enemyx[index] + 14, enemyy[index] + 10 + chain2y);
            } else {
                hitball(enemyx[index] + chain1x, enemyy[index] + 10 + chain1y);

                if (gzone >= 4)
                    hitball(enemyx[index] + chain2x, enemyy[index] + 10 + chain2y);
            }

            if (dy >= 0 && dy < 30 && dx > -22 && dx < 22) {
                // Touching the boss reverses horizontal speed whether or not damage is dealt.
                this.sonicacc = -this.sonicacc;
                if (sonicsafe() == 0) {
                    DamageSonic(dx);
                } else {
                    vibrawanted = 2;
                    addsprite(sonicx - (dx >> 1) - 8, sonicy - (dy >> 1) - 8, 19, 0);

                    // Fewer remaining health means more shards. At 256 one shard spawns, at 192
                    // three, and at 1 eight. The guard bosshealth > 0 keeps the loop finite.
                    int hp = 256;
                    while (hp >= bosshealth) {
                        AddShard();
                        hp -= 32;
                    }

                    musicwanted = 103;
                    // A hit costs 64, or 52 in zones 1 and 6. A boost raises it by half, to 96 or
                    // 78, so a full 256 lasts four plain hits in other zones.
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
                        bossmode = 2;
                        bosstime = 30;
                    } else
                        bosshurt = 24;
                }
                // Only a hit from above bounces the player back up.
                if (inertia > 0) {
                    bossbob = 2;
                    inertia = -9;
                }
            }
        }
    }

    void testcollision() {
        if (levelover == 2)
            return;

        // Only the first si slots are scanned. A type below zero marks a free slot.
        for (n = 0; n < si; n ++) {
            type = enemytype[n];
            if (type < 0) continue;

            mby = enemyy[n] - scrolly;
            if (mby > 128 && mby < -16) continue;

            dy = sonicy - enemyy[n];
            dx = sonicx - enemyx[n];

            switch (type) {
                case 0:
                case 9:
                    // Land on the platform; a checkpoint just before it becomes the restart point
                    if (dy - inertia < 2 && dy >= 0 && dy < 8) {
                        dx -= enemymove[n];
                        if (dx >= -6 && dx < 30) {
                            sonicy = enemyy[n];

                            n2 = n - 1;
                            if (n2 >= 0 && enemytype[n2] == 14 && enemydata[n2] == 0) {
                                musicwanted = 105;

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

                case 1:
                case 13:
                    processPlatformCrumblyCollisions(n);
                    break;

                case 2:
                case 12:
                    processPlatformSpikeyCollisions(n);
                    break;

                case 3:
                    processRingCollisions(n);
                    break;

                case 4:
                case 11:
                    processPlatformSpringCollisions(n);
                    break;

                case 5:
                    processGreenBonusCollisions(n);
                    break;

                case 6:
                    processBlueBonusCollisions(n);
                    break;


                case 7:
                    processFlyingCreatureCollisions(n);
                    break;

                case 8:
                    processEnemyCheckpointCollisions(n);
                    break;

                case 20:
                    processBossCollisions(n);
                    break;

                default:
                    break;
            }
        }
    }

    void testringonlycollision() {
        // Unlike testcollision, this scans every slot regardless of si.
        for (n = 0; n < 354; n ++) {
            if (enemytype[n] != 3) continue;
            dy = sonicy - enemyy[n];
            dx = sonicx - enemyx[n];
            if (enemydata[n] == 0 && dy >= 0 && dy < 24 && dx > -12 && dx < 12) {
                enemydata[n] = 1;
                rings++;
                musicwanted = 102;
                if (rings == bonusat) {
                    bonustext = localText[42];
                    bonustime = 20;
                    lives = lives + 1;
                    bonusat += 50;
                }
            }
        }
    }

    /**
     * The score falls with distance from the centre: |d|*4/17 gives 0..4 for |d| < 18. So d=0
     * gives 1000, d=10 gives 600 and d=17 gives 200, never zero or less.
     */
    void calchoopbonus(int distance) {
        if (distance < 0)
            distance = -distance;
        distance *= 4;
        distance /= 17;
        int bonusValue = (5 - distance) * 200;
        bonustext = new StringBuffer().append(localText[41]).append(" ").append(bonusValue).toString();
        score += bonusValue;
        bonustime = 20;
        musicwanted = 105;
    }

    /**
     * Returns 1 when contact should hurt the enemy rather than the player: in mode 1 with inertia
     * -13..3, or with cheat 5 on. A hurt player is never safe.
     */
    int sonicsafe() {
        if (hurt == 1)
            return 0;
        if (cheatactive[5] == 1)
            return 1;
        if (sonicmode == 1 && inertia >= -13 && inertia <= 3)
            return 1;
        else
            return 0;
    }

    void DamageSonic(int push) {
        // No damage while already hurt, invulnerable or with cheat 5 on.
        if (hurt != 0)
            return;
        if (invulnerable != 0)
            return;
        if (cheatactive[5] == 1)
            return;
        // Up to 10 rings are lost. With no rings to lose, the hit is fatal and the level fails.
        int ringsLost = 10;
        if (rings < 10)
            ringsLost = rings;
        rings -= ringsLost;
        for (int k = 0; k < ringsLost; k ++) {
            addsprite(sonicx, sonicy, 18, random.nextInt());
            if (lastadded != -1) {
                // Dropped rings move sideways by -4..4 and get a negative data value of 0..-8.
                int randomMove = random.nextInt() % 5;
                this.enemymove[lastadded] = randomMove;
                int randomFall = random.nextInt() % 9;
                if (randomFall < 0)
                    randomFall = 0 - randomFall;
                this.enemydata[lastadded] = -randomFall;
            }
        }

        this.superjump = 0;

        // The knockback always points away from the source: push > 0 sends the player right,
        // otherwise left.
        sonicacc = -6;
        if (push > 0)
            sonicacc = 6;
        if (ringsLost == 0) {
            inertia = -9;
            sonicmode = 5;
            setlevelfailed();
        } else {
            invulnerable = 50;
            hurt = 1;
            inertia = -6;
            sonicmode = 3;
            musicwanted = 106;
        }
    }

    void AddShard() {
        addsprite(sonicx, sonicy, 22, (random.nextInt() & 3));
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

            if (enemytype[slot] == -1) {
                // posX, kind and data are narrowed to byte, so only values in -128..127 are stored
                // unchanged.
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
        // Clearing the restart point makes the next InitRoom start from the map start.
        RestartPoint = 0;
    }

    public void InitRoom() {
        score = 0;
        rings = 0;
        bonusat = 50;
        levelover = 0;
        bonustime = 0;
        sonicmode = 0;
        hurt = 0;
        sonicacc = 0;
        invulnerable = 0;
        srot = 128;
        spic = 0;
        bossmode = -1;
        ticks = 0;
        mins = 0;
        secs = 0;

        // Every slot is freed before LoadMap, so leftover sprites from the last room never
        // survive.
        for (n = 0; n < 354; n ++) {
            this.enemytype[n] = -1;
        }

        LoadMap();
        if (ssely == 0) {
            settut(70);
            setsoftkeys(1, 4);
        }

        tut2done = 0;
        // A checkpoint restart restores the position and the clock, and marks the second tutorial
        // as done. tut = 0 undoes the settut above.
        if (RestartPoint != 0) {
            tut = 0;
            tut2done = 1;
            sonicx = RestartPointx;
            sonicy = RestartPointy;
            // The view starts 120 above the player and snaps there without scrolling.
            scrolly = sonicy - 120;
            scrollywanted = scrolly;
            secs = RestartSecs;
            mins = RestartMins;
            ticks = RestartTicks;
            // RestartPoint 2 replays the tractor lift from the start.
            if (RestartPoint == 2) {
                sonicmode = 2;
                si = 354;
                tractortime = 53;
                addsparkle(30);
            }
        }
        int activeCount = 0;
        for (x = 0; x < 354; x ++) {
            if (enemytype[x] != -1) {
                activeCount ++;
            }
        }
    }

    public int key_fire = 0;
    public int key_1 = 0;
    public int key_2 = 0;
    public int key_3 = 0;

    public boolean KEY_RELEASED = true;
    private Random random;

    public int vibrawanted = 0;

    int n;

    private int mby;

    byte [] enemyx =			new byte[354];
    int [] enemyy =				new int[354];
    byte [] enemytype =			new byte[355];
    byte [] enemydir =			new byte[354];
    int [] enemymove =			new int[354];
    int [] enemydata =			new int[354];

    int x;

    int [] cheatactive =		{0, 0, 0, 0, 0, 0};
    int ticks;
    int mins;
    int secs;
    int invulnerable;
    int tutdone;
    int zone;
    int sect;
    int gzone;
    int sonicx;
    int sonicy;
    int sonicacc;
    int sonicmode;
    int ignorekeys = 0;
    int superjump;			//	Flag to say if sonic is in jump mode after jumping
    int firstjump;
    int hurt;
    int inertia;
    int scrolly;
    int scrollywanted;
    int tractortime;
    int rings;
    int lives;
    int score;
    int bonusat;
    int bonustime;
    String bonustext;
    int srot;
    int spic;
    int ssely = 0;
    int RestartPoint;
    int RestartPointx;
    int RestartPointy;
    int RestartSecs;
    int RestartMins;
    int RestartTicks;
    int bosshurt;
    int bosshealth;
    int bossbob;
    int bossmode;
    int bosstime;

    int chain1x;
    int chain1y;
    int chain2x;
    int chain2y;
    int realbossx;
    int realbossy;


    public int musicwanted = 0;

    int levelover;

    int [] nmetop =				{0, 0, 0, 0, 0, 0};
    int [] nmebot = 			{26, 21, 24, 26, 21, 24};
    int [] nmehalfwid =			{7, 9, 11, 7, 8, 7};

    int n2;
    int tut;
    int tut2done;

    int type;
    int dx;
    int dy;

    int wonattatch;
    int wonattatchx;

    int bd;

    int lastadded;
    int si;

    public static String[] localText;
}
