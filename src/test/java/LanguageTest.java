/*
 * Drives a first start through the Phone harness to the language menu, picks the second entry, and
 * checks the loaded text, Game_Draw.language and the saved "CCR" record.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class LanguageTest {
    Phone phone;

    @After
    public void stop() throws Exception {
        if (phone != null) phone.stop();
    }

    /** Choosing French on the first start loads fr.dat, saves the language, asks about sound. */
    @Test
    public void choosingALanguageLoadsItsTextSavesItAndAsksAboutSound() throws Exception {
        phone = Phone.toSoundPrompt(Phone.start(), 1);
        assertEquals("OUI", Game_Draw.localText[25]);
        assertEquals(2, Game_Draw.language);
        // The record is read only after delayedrequest falls to 0.
        phone.waitFor(() -> phone.game().delayedrequest == 0);
        javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore("CCR", false);
        // The low three bits of the first byte hold the language: a first byte of 2 gives 2 & 7 =
        // 2.
        assertEquals(2, rs.getRecord(1)[0] & 7);
        rs.closeRecordStore();
    }
}
