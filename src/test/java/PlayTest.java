import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.microemu.RecordStoreManager;

public class PlayTest {
    Phone phone;

    @After
    public void stop() throws Exception {
        if (phone != null) phone.stop();
    }

    /** Main menu -> start game -> zone select -> the chosen act on the ready screen -> play. */
    static void play(Phone phone, int act) throws Exception {
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.ZONESELECT);
        for (int i = 0; i < act; i++) phone.key(Phone.RIGHT);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.READY);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.GAME);
    }

    static void untilOver(Phone phone) throws Exception {
        phone.play(() -> phone.game().LoopMode != Game_Draw.GAME);
        phone.frames(1);
    }

    /** Waits out an act, steering under the boss once it is there. */
    static void beatTheBoss(Phone phone) throws Exception {
        Game_Draw g = phone.game();
        phone.play(() -> {
            int boss = -1;
            for (int i = 0; i < 354; i++) if (g.enemytype[i] == 20) boss = g.enemyx[i];
            g.key_left = boss >= 0 && boss < g.sonicx - 4 ? 1 : 0;
            g.key_right = boss >= 0 && boss > g.sonicx + 4 ? 1 : 0;
            return g.bosshealth == 0 && g.bossmode >= 2 || g.LoopMode != Game_Draw.GAME;
        });
        g.key_left = g.key_right = 0;
        untilOver(phone);
    }

    /** The first act, played to its goal, shows level done and results, unlocks act 2, keeps the score. */
    @Test
    public void firstActPlayedToItsGoal() throws Exception {
        phone = Phone.toMainMenu(false);
        play(phone, 0);
        untilOver(phone);
        Game_Draw g = phone.game();
        assertEquals(Game_Draw.LEVELDONE, g.LoopMode);
        assertTrue(g.rings >= 50);
        assertEquals(2, g.highscores[10]);
        assertEquals(1, g.highscores[11]);
        int total = g.score + g.rings * 100 + g.timebonus;
        assertEquals(total, g.getscore(0, 0));
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.RESULTS);
    }

    /** A third act: capsule, lift, the boss beaten by bounces, act won. */
    @Test
    public void bossActWon() throws Exception {
        phone = Phone.toMainMenu(false);
        phone.unlockAll();
        play(phone, 2);
        Game_Draw g = phone.game();
        phone.play(() -> g.sonicmode == 2 || g.LoopMode != Game_Draw.GAME);
        phone.play(() -> g.bossmode == 1 || g.LoopMode != Game_Draw.GAME);
        assertEquals(256, g.bosshealth);
        beatTheBoss(phone);
        assertEquals(Game_Draw.LEVELDONE, g.LoopMode);
    }

    /** Falling off the bottom costs a life; with none left the game-over menu offers retry and main menu. */
    @Test
    public void fallingOffCostsALifeThenTheGameIsOver() throws Exception {
        phone = Phone.toMainMenu(false);
        play(phone, 0);
        Game_Draw g = phone.game();
        for (int life = 2; life >= 0; life--) {
            phone.play(() -> {
                g.key_right = 1;
                return g.LoopMode == Game_Draw.LEVELFAILED;
            });
            g.key_right = 0;
            assertEquals(life, g.lives);
            if (life > 0) {
                phone.key(Phone.FIRE);
                phone.mode(Game_Draw.READY);
                assertEquals(life - 1, g.lives);
                phone.key(Phone.FIRE);
                phone.mode(Game_Draw.GAME);
            }
        }
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.READY);
        assertEquals(2, g.lives);
    }

    /** With the music on, the right soft key pauses play; continue resumes, quit asks, then the main menu. */
    @Test
    public void pauseContinueAndQuit() throws Exception {
        phone = Phone.toMainMenu(true);
        play(phone, 0);
        Game_Draw g = phone.game();
        phone.play(() -> g.tut == 0);
        phone.key(Phone.SOFT_RIGHT);
        phone.mode(Game_Draw.PAUSESCREEN);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.GAME);
        phone.key(Phone.SOFT_RIGHT);
        phone.mode(Game_Draw.PAUSESCREEN);
        phone.key(Phone.UP);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.CONFIRMMAIN);
        phone.key(Phone.UP);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.MAINMENU);
    }

    /** After act 18 the cutscene shows its picture and text 72, fire pages to the end, then the main menu. */
    @Test
    public void cutsceneAfterAct18() throws Exception {
        phone = Phone.toMainMenu(false);
        phone.unlockAll();
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.ZONESELECT);
        phone.keys(Phone.UP, Phone.LEFT);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.READY);
        Game_Draw g = phone.game();
        assertEquals(17, g.ssely);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.GAME);
        beatTheBoss(phone);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.RESULTS);
        phone.keys(Phone.FIRE, Phone.FIRE);
        phone.mode(Game_Draw.CUTSCENE);
        assertTrue(String.join(" ", g.stringlist).startsWith(Game_Draw.localText[72].substring(0, 10)));
        for (int i = 0; i < 20 && g.LoopMode == Game_Draw.CUTSCENE; i++) phone.key(Phone.FIRE);
        phone.mode(Game_Draw.MAINMENU);
    }

    /** Once all 18 acts are saved cleared with 50 rings, the next zone select opens the bonus row on act 19. */
    @Test
    public void bonusRowOpensWhenEveryActHasAllRings() throws Exception {
        RecordStoreManager store = Phone.flash();
        phone = Phone.toMainMenu(Phone.start(store, null), false);
        Game_Draw g = phone.game();
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.ZONESELECT);
        assertEquals(5, g.totalZonesUnlocked);
        phone.back(Game_Draw.MAINMENU);
        phone.unlockAll();
        phone.keys(Phone.DOWN, Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.OPTIONS);
        phone.keys(Phone.FIRE, Phone.FIRE);
        phone.frames(2);
        phone.stop();

        phone = Phone.start(store, null);
        phone.mode(Game_Draw.SPLASH3);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.MAINMENU);
        g = phone.game();
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.ZONESELECT);
        assertEquals(6, g.totalZonesUnlocked);
        assertEquals(6, g.lsely);
        assertEquals(0, g.lselx);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.READY);
        assertEquals(18, g.ssely);
        assertEquals(6, g.zone);
        assertEquals(5, g.gzone);
    }

    /** 1 3 9 7 3 1 unlocks every act and shows the altitude; 1 7 9 3 7 1 toggles invincibility; a wrong key starts over. */
    @Test
    public void cheatSequences() throws Exception {
        phone = Phone.toMainMenu(false);
        Game_Draw g = phone.game();
        phone.keys(49, 51, 57, 52, 51, 49, 48);
        assertEquals(0, g.highscores[11]);
        phone.unlockAll();
        for (int act = 0; act < 20; act++) assertEquals(2, g.highscores[10 + act]);
        assertEquals(1, g.highscores[30]);
        assertEquals(1, g.digatalalti);
        phone.keys(48, 49, 55, 57, 51, 55, 49);
        assertEquals(1, g.cheatactive[5]);
        phone.keys(49, 55, 57, 51, 55, 49);
        assertEquals(0, g.cheatactive[5]);
    }
}
