import java.io.FileInputStream;
import java.util.Map;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Test harness: MicroEmulator 2.0.1's own classes play the phone. The suite's JAD is the
 * descriptor (a test may change its properties), Shell is started as the emulator starts a
 * MIDlet, keys go in through keyPressed and keyReleased, and waits poll Game_Draw's state.
 */
class Phone extends Common {
    static final int POLLS = 3000;

    static final EmulatorContext CONTEXT = new EmulatorContext() {
        final InputMethod input = new J2SEInputMethod();
        final DeviceDisplay display = new J2SEDeviceDisplay(this);
        final FontManager fonts = new J2SEFontManager();
        final DisplayComponent component = new NoUiDisplayComponent();
        public DisplayComponent getDisplayComponent() { return component; }
        public InputMethod getDeviceInputMethod() { return input; }
        public DeviceDisplay getDeviceDisplay() { return display; }
        public FontManager getDeviceFontManager() { return fonts; }
    };

    final RecordStoreManager store;
    String requested;
    boolean destroyed;

    Phone(RecordStoreManager store, Map<String, String> props) throws Exception {
        super(CONTEXT);
        J2SEDevice device = new J2SEDevice();
        device.init(CONTEXT);
        setDevice(device);
        this.store = store;
        setRecordStoreManager(store);
        try (FileInputStream in = new FileInputStream("target/game.jad")) {
            jad.load(in);
        }
        if (props != null) jad.putAll(props);
    }

    /** A first start on an empty record store, with the suite's own descriptor. */
    static Phone start() throws Exception {
        return start(flash(), null);
    }

    /**
     * The phone's record stores, kept from one start to the next: MIDlet.startApp calls init,
     * which on the emulator's memory store would delete them.
     */
    static RecordStoreManager flash() {
        return new MemoryRecordStoreManager() {
            public void init() {
            }
        };
    }

    /** A first start with these descriptor properties, as the JAD would give them. */
    static Phone start(String... props) throws Exception {
        Map<String, String> map = new java.util.HashMap<>();
        for (int i = 0; i < props.length; i += 2) map.put(props[i], props[i + 1]);
        return start(flash(), map);
    }

    static Phone start(RecordStoreManager store, Map<String, String> props) throws Exception {
        Shell.MIMIMUM_FRAME_TIME = 15;
        Phone phone = new Phone(store, props);
        phone.startMidlet(Shell.class, MIDletBridge.getMIDletAccess());
        phone.waitFor(() -> Game_Draw.frame != null && Game_Draw.frame.LoopMode != 0);
        return phone;
    }

    public boolean platformRequest(String url) {
        requested = url;
        return false;
    }

    public void notifyDestroyed(org.microemu.MIDletContext context) {
        destroyed = true;
    }

    Game_Draw game() {
        return Game_Draw.frame;
    }

    /** Ends the MIDlet as the host does and waits for its loop to stop. */
    void stop() throws Exception {
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        if (access != null) access.destroyApp(true);
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t ->
                java.util.Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().equals("Shell"))));
    }

    void key(int code) throws Exception {
        Game_Draw g = game();
        for (int i = 0; i < 20 && g.MenuTimer != 0; i++) frames(1);
        g.keyPressed(code);
        frames(2);
        g.keyReleased(code);
        frames(1);
    }

    void keys(int... codes) throws Exception {
        for (int c : codes) key(c);
    }

    /** Waits until paint has run n more times. */
    void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            int before = game().ringval;
            waitFor(() -> game().ringval != before);
        }
    }

    void waitFor(java.util.function.BooleanSupplier state) throws Exception {
        waitFor(state, POLLS);
    }

    void waitFor(java.util.function.BooleanSupplier state, int polls) throws Exception {
        for (int i = 0; i < polls; i++) {
            if (state.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("state not reached; LoopMode " + (game() == null ? -1 : game().LoopMode));
    }

    /** First start: English, the sound answer given, splashes and title, to the main menu. */
    static Phone toMainMenu(boolean sound) throws Exception {
        return toMainMenu(start(), sound);
    }

    static Phone toMainMenu(Phone phone, boolean sound) throws Exception {
        return toMainMenu(phone, 0, sound);
    }

    /** First start: the language that many places down the menu, the sound answer, to the main menu. */
    static Phone toMainMenu(Phone phone, int language, boolean sound) throws Exception {
        toSoundPrompt(phone, language);
        if (sound) phone.key(UP);
        phone.key(FIRE);
        phone.mode(Game_Draw.SPLASH3);
        phone.key(FIRE);
        phone.mode(Game_Draw.MAINMENU);
        return phone;
    }

    /** The first cheat: every act unlocked. */
    void unlockAll() throws Exception {
        keys(49, 51, 57, 55, 51, 49);
    }

    /** The settings record as saved. */
    static byte[] record() throws Exception {
        javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore("CCR", false);
        byte[] r = rs.getRecord(1);
        rs.closeRecordStore();
        return r;
    }

    /** First start: the language that many places down the menu, then the sound prompt. */
    static Phone toSoundPrompt(Phone phone, int language) throws Exception {
        phone.mode(Game_Draw.LANG);
        for (int i = 0; i < language; i++) phone.key(DOWN);
        phone.key(FIRE);
        phone.mode(Game_Draw.SOUNDMENU);
        return phone;
    }

    /** The right soft key, back to the given mode. */
    void back(int to) throws Exception {
        key(SOFT_RIGHT);
        mode(to);
    }

    static final int FIRE = -5, SOFT_LEFT = -1, SOFT_RIGHT = -4, UP = 50, DOWN = 56, LEFT = 52, RIGHT = 54;

    /** Waits for the mode, and for the frame that entered it to finish. */
    void mode(int loopMode) throws Exception {
        waitFor(() -> game().LoopMode == loopMode);
        frames(1);
    }

    /** Waits in play, closing each tutorial box with fire as a player would. */
    void play(java.util.function.BooleanSupplier state) throws Exception {
        play(state, 4 * POLLS);
    }

    void play(java.util.function.BooleanSupplier state, int polls) throws Exception {
        waitFor(() -> {
            if (game().tut != 0) game().key_fire = 1;
            return state.getAsBoolean();
        }, polls);
    }
}
