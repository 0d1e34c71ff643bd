import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class HostTest {
    Phone phone;

    @After
    public void stop() throws Exception {
        if (phone != null) phone.stop();
    }

    /** The host pausing the MIDlet shows the interrupted screen; fire resumes play as it was. */
    @Test
    public void pauseAppInterruptsAndFireResumes() throws Exception {
        phone = Phone.toMainMenu(false);
        PlayTest.play(phone, 0);
        Game_Draw g = phone.game();
        phone.play(() -> g.tut == 0);
        MIDletBridge.getMIDletAccess().pauseApp();
        phone.mode(Game_Draw.INTERRUPTED);
        assertEquals(Game_Draw.GAME, g.ResumeMode);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.GAME);
        assertEquals(0, g.sk1);
        assertEquals(4, g.sk2);
    }

    /** With ms-upSell 2 the main menu offers "more games"; its launcher opens ms-upSellUrl and the MIDlet ends. */
    @Test
    public void upsellLaunchesItsUrl() throws Exception {
        phone = Phone.toMainMenu(Phone.start("ms-upSell", "2", "ms-upSellUrl", "http://localhost/more"), false);
        Game_Draw g = phone.game();
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.UPSELL);
        assertEquals(197, g.textheading);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.LAUNCH);
        phone.game().keyPressed(Phone.FIRE);
        phone.waitFor(() -> phone.destroyed);
        assertEquals("http://localhost/more", phone.requested);
    }

    /** The demo plays act 1 for 60 seconds, then its end screen opens ms-demoUrl; nothing is saved. */
    @Test
    public void demoEndsAfterSixtySecondsAndOpensItsUrl() throws Exception {
        phone = Phone.toMainMenu(Phone.start("ms-demoMode", "2", "ms-demoUrl", "http://localhost/full"), false);
        Game_Draw g = phone.game();
        byte[] saved = Phone.record();
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.DEMO_START);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.READY);
        assertEquals(0, g.ssely);
        long start = System.currentTimeMillis();
        phone.key(Phone.FIRE);
        phone.play(() -> g.LoopMode == Game_Draw.DEMO_END, 9000);
        assertTrue(System.currentTimeMillis() - start >= 59000);
        assertEquals(189, g.textheading);
        assertTrue(Game_Draw.localText[182].startsWith(g.stringlist[0].trim()));
        assertArrayEquals(saved, Phone.record());
        phone.frames(12);
        phone.game().keyPressed(Phone.FIRE);
        phone.waitFor(() -> phone.destroyed);
        assertEquals("http://localhost/full", phone.requested);
    }

    /** With sound on the title and zone tunes get a player; with sound off none is made. */
    @Test
    public void tunesPlayOnlyWithSoundOn() throws Exception {
        phone = Phone.toMainMenu(true);
        assertEquals(Game_Draw.SFX_TITLE, DeviceSound.getLastSound());
        javax.microedition.media.Player title = DeviceSound.lastsfx;
        assertNotNull(title);
        PlayTest.play(phone, 0);
        phone.waitFor(() -> DeviceSound.getLastSound() == Game_Draw.SFX_ZONE_TUNE_1);
        phone.frames(2);
        // the title tune has ended and its player is closed: the zone tune still gets its own
        assertNotNull(DeviceSound.lastsfx);
        assertNotSame(title, DeviceSound.lastsfx);
        phone.stop();

        // A new start on the phone loads DeviceSound afresh; in this JVM its statics carry over.
        DeviceSound.lastsfx = null;
        DeviceSound.LastSound = 0;
        phone = Phone.toMainMenu(false);
        PlayTest.play(phone, 0);
        phone.frames(10);
        assertNull(DeviceSound.lastsfx);
        assertEquals(0, DeviceSound.getLastSound());
    }

    /** With ms-skPos 1 the left soft key takes the right one's role and the right one fires. */
    @Test
    public void softKeysSwapWithSkPos() throws Exception {
        phone = Phone.toMainMenu(Phone.start("ms-skPos", "1"), false);
        assertEquals(1, phone.game().skflip);
        phone.key(Phone.SOFT_RIGHT);
        phone.mode(Game_Draw.ZONESELECT);
        phone.key(Phone.SOFT_LEFT);
        phone.mode(Game_Draw.MAINMENU);
    }
}
