/*
 * Checks that a first start on an empty store writes record 1 of "CCR" and reaches the language
 * menu.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

public class StartTest {
    Phone phone;

    @After
    public void stop() throws Exception {
        if (phone != null) phone.stop();
    }

    /** The first start writes the settings record and offers the language menu. */
    @Test
    public void firstStartMakesTheSettingsRecordAndShowsTheLanguageMenu() throws Exception {
        phone = Phone.start();
        phone.mode(Game_Draw.LANG);
        RecordStore rs = RecordStore.openRecordStore("CCR", false);
        // The record only needs to exist and hold at least one byte.
        assertTrue(rs.getRecord(1).length > 0);
        rs.closeRecordStore();
    }
}
