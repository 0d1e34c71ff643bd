/*
 * Plays one run on a kept record store, stops it, starts again on the same store, and checks that
 * sound, language, unlocked acts and act 1's score are read back.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.microemu.RecordStoreManager;

public class ProgressTest {
    Phone phone;

    @After
    public void stop() throws Exception {
        if (phone != null) phone.stop();
    }

    /** Sound, language, unlocked acts and a score saved by one run come back on the next start. */
    @Test
    public void whatOneRunSavesTheNextStartReadsBack() throws Exception {
        // The one store is shared by both starts.
        RecordStoreManager store = Phone.flash();
        // One place down the language menu gives French; true answers yes to sound.
        phone = Phone.toMainMenu(Phone.start(store, null), 1, true);
        PlayTest.play(phone, 0);
        PlayTest.untilOver(phone);
        int score = phone.game().getscore(0, 0);
        phone.waitFor(() -> phone.game().delayedrequest == 0);
        phone.stop();

        phone = Phone.start(store, null);
        // With settings saved, the second start goes straight to SPLASH1 without the language and
        // sound prompts.
        phone.mode(Game_Draw.SPLASH1);
        Game_Draw g = phone.game();
        assertEquals(2, g.SoundOnOff);
        assertEquals(2, Game_Draw.language);
        assertEquals("OUI", Game_Draw.localText[25]);
        assertEquals(1, g.highscores[11]);
        assertEquals(0, g.highscores[12]);
        assertEquals(score, g.getscore(0, 0));
        // Act 2 was never played, so it keeps the reset score -300.
        assertEquals(-300, g.getscore(1, 0));
    }
}
