/*
 * Tests of the menus after a first start, each sending keys through Phone, waiting for Game_Draw's
 * LoopMode with mode, then checking fields of the live Game_Draw and the saved "CCR" record. Each
 * test starts its own phone, and the @After method ends that MIDlet so the next test starts
 * afresh.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class MenuTest {
    Phone phone;

    @After
    public void stop() throws Exception {
        if (phone != null) phone.stop();
    }

    /** Yes at the sound prompt turns the music on, saves it, and the first splash follows. */
    @Test
    public void soundPromptYesTurnsMusicOnAndSavesIt() throws Exception {
        phone = Phone.toSoundPrompt(Phone.start(), 0);
        // Before any answer, SoundOnOff is 0.
        assertEquals(0, phone.game().SoundOnOff);
        // UP moves to the yes entry; FIRE alone would answer no.
        phone.key(Phone.UP);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.SPLASH1);
        assertEquals(2, phone.game().SoundOnOff);
        // Bits 5 and 6 of the first byte hold the sound setting: a byte of 64 gives (64 >> 5) & 3
        // = 2.
        assertEquals(2, (Phone.record()[0] >> 5) & 3);
    }

    /** The splashes load the sounds and map.bin; the title waits for a key, then the main menu. */
    @Test
    public void splashesLoadSoundsAndMapsThenTitleWaitsForAKey() throws Exception {
        phone = Phone.toSoundPrompt(Phone.start(), 0);
        phone.key(Phone.FIRE);
        Game_Draw g = phone.game();
        phone.mode(Game_Draw.SPLASH2);
        assertTrue(g.e700Sound);
        phone.mode(Game_Draw.SPLASH2B);
        assertEquals(8858, g.realmap.length);
        assertEquals(2, g.realmap[1]);
        phone.mode(Game_Draw.SPLASH3);
        // Twenty frames with no key pressed must leave the title showing.
        phone.frames(20);
        assertEquals(Game_Draw.SPLASH3, g.LoopMode);
        // Any key leaves the title, not only fire.
        phone.key(Phone.DOWN);
        phone.mode(Game_Draw.MAINMENU);
    }

    /** Every main menu entry leads where it should, and back. */
    @Test
    public void mainMenuEntries() throws Exception {
        phone = Phone.toMainMenu(false);
        Game_Draw g = phone.game();
        // The fourth and fifth entries both open INFO; they are told apart by textheading 5 and by
        // the version text.
        int[] modes = {Game_Draw.ZONESELECT, Game_Draw.HIGHSCORES, Game_Draw.OPTIONS, Game_Draw.INFO, Game_Draw.INFO};
        for (int item = 0; item < modes.length; item++) {
            // DOWN is pressed item times from the top, so this works only if back leaves the
            // cursor on entry 0.
            for (int i = 0; i < item; i++) phone.key(Phone.DOWN);
            phone.key(Phone.FIRE);
            phone.mode(modes[item]);
            if (item == 3) assertEquals(5, g.textheading);
            if (item == 4) assertTrue(String.join(" ", g.stringlist).contains("VERSION 1.0.0 "));
            phone.back(Game_Draw.MAINMENU);
        }
        // menu[2] is the cursor: UP from entry 0 wraps to 5, DOWN wraps back to 0, and UP then
        // FIRE opens the exit prompt.
        phone.key(Phone.UP);
        assertEquals(5, g.menu[2]);
        phone.key(Phone.DOWN);
        assertEquals(0, g.menu[2]);
        phone.key(Phone.UP);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.EXITCONFIRM);
    }

    /** The zone select cursor stays on unlocked acts; fire readies the act, back leaves. */
    @Test
    public void zoneSelectMovesOverUnlockedActsOnly() throws Exception {
        phone = Phone.toMainMenu(false);
        Game_Draw g = phone.game();
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.ZONESELECT);
        // With only act 1 open, RIGHT, DOWN and LEFT all leave the cursor on it.
        phone.keys(Phone.RIGHT, Phone.DOWN, Phone.LEFT);
        // The grid is three acts wide, so the index is lselx + lsely * 3.
        assertEquals(0, g.lselx + g.lsely * 3);
        phone.back(Game_Draw.MAINMENU);
        phone.unlockAll();
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.ZONESELECT);
        // RIGHT then DOWN gives x 1, y 1, index 1 + 1 * 3 = 4, and fire readies act index 4.
        phone.keys(Phone.RIGHT, Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.READY);
        assertEquals(4, g.ssely);
    }

    /** The high score cursor moves over unlocked acts only. */
    @Test
    public void highScoresMoveOverUnlockedActs() throws Exception {
        phone = Phone.toMainMenu(false);
        Game_Draw g = phone.game();
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.HIGHSCORES);
        phone.keys(Phone.RIGHT, Phone.DOWN);
        assertEquals(0, g.hsx + g.hsy);
        phone.unlockAll();
        // Three RIGHTs stop at hsx 2, the last column.
        phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.DOWN);
        assertEquals(2, g.hsx);
        assertEquals(1, g.hsy);
        phone.keys(Phone.LEFT, Phone.UP);
        assertEquals(1, g.hsx);
        assertEquals(0, g.hsy);
        phone.back(Game_Draw.MAINMENU);
    }

    /** Options turn the music on (saved), open the language menu, and delete the records. */
    @Test
    public void optionsSoundLanguageAndDeleteRecords() throws Exception {
        phone = Phone.toMainMenu(false);
        Game_Draw g = phone.game();
        phone.unlockAll();
        phone.keys(Phone.DOWN, Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.OPTIONS);
        // The first option toggles the music from off (0) to on (2), which is saved at once.
        phone.key(Phone.FIRE);
        phone.frames(2);
        assertEquals(2, g.SoundOnOff);
        assertEquals(2, (Phone.record()[0] >> 5) & 3);
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.LANG);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.OPTIONS);
        // The third option deletes records; UP then FIRE picks yes.
        phone.keys(Phone.DOWN, Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.DELRECORDS);
        phone.key(Phone.UP);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.OPTIONS);
        phone.frames(2);
        // Act 1 stays unlocked, act 2 is locked again, the record's third byte is cleared and act
        // 1's score returns to -300.
        assertEquals(1, g.highscores[10]);
        assertEquals(0, g.highscores[11]);
        assertEquals(0, Phone.record()[2]);
        assertEquals(-300, g.getscore(0, 0));
    }

    /** Exit asks first; no returns to the menu, yes ends the MIDlet. */
    @Test
    public void exitAsksThenEndsTheMidlet() throws Exception {
        phone = Phone.toMainMenu(false);
        phone.key(Phone.UP);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.EXITCONFIRM);
        // Fire on the prompt's default entry returns to the menu without ending.
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.MAINMENU);
        phone.key(Phone.UP);
        phone.key(Phone.FIRE);
        phone.mode(Game_Draw.EXITCONFIRM);
        phone.key(Phone.UP);
        // keyPressed is called directly, since key would go on waiting for frames after the MIDlet
        // may have ended.
        phone.game().keyPressed(Phone.FIRE);
        phone.waitFor(() -> phone.destroyed);
    }
}
