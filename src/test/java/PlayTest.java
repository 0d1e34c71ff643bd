import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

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

    /** J7: the first act, played to its goal, shows level done and results, unlocks act 2, keeps the score. */
    @Test
    public void firstActPlayedToItsGoal() throws Exception {
        phone = Phone.toMainMenu(false);
        play(phone, 0);
        untilOver(phone);
        Game_Draw g = phone.game();
        assertEquals(Game_Draw.LEVELDONE, g.LoopMode);
        assertTrue(g.rings >= 50);
        assertEquals(1, g.highscores[11]);
        int total = g.score + g.rings * 100 + g.timebonus;
        assertEquals(total, g.getscore(0, 0));
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.RESULTS);
    }

    /** J8: a third act: capsule, lift, the boss beaten by bounces, act won. */
    @Test
    public void bossActWon() throws Exception {
        phone = Phone.toMainMenu(false);
        phone.keys(49, 51, 57, 55, 51, 49);
        play(phone, 2);
        Game_Draw g = phone.game();
        phone.play(() -> g.sonicmode == 2 || g.LoopMode != Game_Draw.GAME);
        phone.play(() -> g.bossmode == 1 || g.LoopMode != Game_Draw.GAME);
        phone.play(() -> {
            int boss = -1;
            for (int i = 0; i < 354; i++) if (g.enemytype[i] == 20) boss = g.enemyx[i];
            g.key_left = boss >= 0 && boss < g.sonicx - 4 ? 1 : 0;
            g.key_right = boss >= 0 && boss > g.sonicx + 4 ? 1 : 0;
            return g.bosshealth == 0 || g.LoopMode != Game_Draw.GAME;
        });
        g.key_left = g.key_right = 0;
        untilOver(phone);
        assertEquals(Game_Draw.LEVELDONE, g.LoopMode);
    }

    /** J9: falling off the bottom costs a life; with none left the game-over menu offers retry and main menu. */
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
}
