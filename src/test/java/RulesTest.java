import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, on a Game_Draw whose MIDlet has stopped, so no frame runs beside them. */
public class RulesTest {
    static Game_Draw g;

    @BeforeClass
    public static void startAndStop() throws Exception {
        Phone phone = Phone.start();
        phone.mode(Game_Draw.LANG);
        phone.stop();
        g = phone.game();
    }

    /** Scores are three bytes each, stored plus 10000; setscore and getscore must agree across the byte edges. */
    @Test
    public void scoresRoundTrip() {
        int[] scores = {-300, 0, 255, 256, 65535, 123456, 16000000};
        for (int s : scores) {
            g.setscore(20, 2, s);
            g.setscore(20, 1, 7);
            assertEquals(s, g.getscore(20, 2));
            assertEquals(7, g.getscore(20, 1));
        }
        g.resetscores();
        assertEquals(-300, g.getscore(0, 0));
        assertEquals(-100, g.getscore(20, 2));
    }

    /** inittext wraps at stringmax, breaks at " \n", and splits a word wider than a line. */
    @Test
    public void textWrapping() {
        g.stringmax = 60;
        g.inittext("ONE TWO THREE FOUR FIVE SIX SEVEN");
        assertTrue(g.numstrings > 0);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i <= g.numstrings; i++) {
            assertTrue(g.stringlist[i], g.stringlist[i].trim().length() <= 12);
            all.append(g.stringlist[i]);
        }
        assertEquals("ONE TWO THREE FOUR FIVE SIX SEVEN", all.toString().trim());

        g.inittext("A \nB");
        assertEquals(1, g.numstrings);
        assertEquals("B", g.stringlist[1]);

        g.inittext("ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGH");
        assertTrue(g.numstrings >= 1);
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGH", String.join("", g.stringlist).trim());
    }

    /** A panel's box is centred on its own height, not on the height of the panel shown before it. */
    @Test
    public void panelBoxIsCentredOnItsOwnHeight() {
        g.bluebox(39);
        g.bluebox(99);
        assertEquals((g.getHeight() - 9 - 99) >> 1, g.drawY);
    }
}
