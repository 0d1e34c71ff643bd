/*
 * Runs the MIDlet lifecycle and a single background loop that drives the game canvas frame by
 * frame. The constructor builds the canvas and starts the thread, and startApp only puts the
 * canvas on screen once. On each pass, run reads request fields the canvas has set (music, a
 * queued sound timer, vibration, exit, demo timing) and acts on them, clearing each one-shot
 * request after it is handled. It then asks for a repaint and sleeps so that a frame takes at
 * least MIMIMUM_FRAME_TIME milliseconds. SortLabels rebuilds the two soft-key commands from the
 * canvas's sk1 and sk2 values.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Shell extends MIDlet implements CommandListener, Runnable {

    public static Display display;
    /**
     * The thread is started in the constructor, so the game loop is running before startApp shows
     * the canvas.
     */
    private static Thread thread = null;
    Command leftCommand, rightCommand;
    /**
     * This stays -1 until SortLabels first runs; after that, each call removes the previous pair
     * of commands before it adds new ones.
     */
    int lastcommand = -1;
    public final Game_Draw canvas;
    public static Shell sInstance;
    public Alert mainalert;
    /**
     * Set to 1 on the first startApp; later calls see it as nonzero and return at once, so the
     * canvas is not set again on resume.
     */
    public int GameInterrupted = 0;
    long starttime = 0;
    long currenttime;
    long dif;
    /**
     * With 60 ms per frame, the loop runs at most about 16 frames per second.
     */
    public static long MIMIMUM_FRAME_TIME = 0x3c; //60ms minimum per frame
    public int VibraTime = 0;
    /**
     * If this is above 0, a pass that starts more than this many milliseconds after the previous
     * one calls hideNotify on the canvas; at 0 that check is off.
     */
    public static int INTERRUPTION_DELAY = 0;
    private static boolean running = false;
    private Game_Draw gcanvas;
    /**
     * Starting at -1 skips the gap check on the first pass, since there is no previous tick to
     * measure from.
     */
    private long lastTick = -1;
    private long demoStart;
    public static final int SIXTY_SECONDS = 1000 * 60;
    
    public Shell()
    {
        thread = new Thread(this);
        display = Display.getDisplay(this);
        sInstance = this;
        canvas = new Game_Draw();
        canvas.init();
	// canvas is assigned and initialised before the thread starts, so run never sees it unset.
	thread.start();
    }

    public void startApp() {
        if (GameInterrupted != 0) {
            return;
        }
        GameInterrupted = 1;
	// Switch to the canvas
        display.setCurrent(canvas);
	// Ignore subsequent startApp() calls
    }

    public void pauseApp() {
        // Pause the game
	canvas.reset();
    }

    public void destroyApp(boolean b) {
        // The loop reads this flag only at the top of each pass, so the current pass finishes
        // before run returns.
        running = false;
	thread = null;
    }

    /**
     * OK maps to the first soft key and EXIT to the second, matching the command types that
     * SortLabels gives each side.
     */
    public void commandAction(Command command, Displayable displayable) {
        int ct = command.getCommandType();
        if (ct == Command.OK) {
            canvas.processSK1(canvas.sk1);
        } // check if the first soft key has been pressed
        if (ct == Command.EXIT) {
            canvas.processSK2(canvas.sk2);
        } // check if the second soft key has been pressed
    }

    public void run() {
        gcanvas = canvas;
	running = true;
        while (running) {
            if (INTERRUPTION_DELAY > 0 && lastTick >= 0) {
                if ((System.currentTimeMillis() - lastTick) > INTERRUPTION_DELAY) {
                    gcanvas.hideNotify();
                }
            }
            lastTick = System.currentTimeMillis();
            if (gcanvas != null) {
                // musicwanted is a one-shot request; every branch below tests it, and it is reset
                // to 0 at the end, so a request is acted on once.
                if (canvas.musicwanted != 0) {
                    if ((canvas.musicwanted == Game_Draw.SFX_OFF) || (canvas.musicwanted == Game_Draw.SFX_STOP_MUSIC_UNLESS_ALWAYS_ON)) {
                        Game_Draw.soundtime = 0;
                        canvas.processSound(Game_Draw.SOUND_PLAY, Game_Draw.SFX_OFF, Game_Draw.LOOP_FALSE);
                    }
                    if (canvas.musicwanted == Game_Draw.SFX_RESUME_IF_POS) {
                        canvas.processSound(Game_Draw.SOUND_PLAY, Game_Draw.SFX_MENU_SELECT, Game_Draw.LOOP_FALSE);
                    }
                    if (canvas.musicwanted == Game_Draw.SFX_TITLE) {
                        if (canvas.getLastSound() != Game_Draw.SFX_TITLE) {
                            canvas.processSound(Game_Draw.SOUND_PLAY, Game_Draw.SFX_TITLE, Game_Draw.LOOP_TRUE);
                        }
                    }
                    if (canvas.musicwanted == Game_Draw.SFX_MENU_SELECT) {
                        canvas.processSound(Game_Draw.SOUND_PLAY, Game_Draw.SFX_MENU_SELECT, Game_Draw.LOOP_FALSE);
                    }
                    if (canvas.musicwanted == Game_Draw.SFX_MENU_MOVE) {
                        canvas.processSound(Game_Draw.SOUND_PLAY, Game_Draw.SFX_MENU_MOVE, Game_Draw.LOOP_FALSE);
                    }
                    // Tune requests are offset by 97 in tuneflags; for example, musicwanted 99
                    // reads tuneflags[2]. A flag of 2 plays the tune looped and skips the restart
                    // if it is already the last sound, and any other flag plays it once.
                    if (canvas.musicwanted >= Game_Draw.SFX_START_LEV) {
                        mtry = canvas.musicwanted;
                        if (canvas.tuneflags[mtry - 97] == 2) {
                            if (canvas.getLastSound() != mtry) {
                                canvas.processSound(Game_Draw.SOUND_PLAY, mtry, Game_Draw.LOOP_TRUE);
                            }
                        } else {
                            canvas.processSound(Game_Draw.SOUND_PLAY, mtry, Game_Draw.LOOP_FALSE);
                        }
                    }
                    canvas.musicwanted = 0;
                }
                // soundtime counts down one step per frame, and the stored sound plays only on the
                // pass where it reaches exactly 0.
                if (Game_Draw.soundtime > 0) {
                    Game_Draw.soundtime--;
                    if (Game_Draw.soundtime == 0) {
                        if (canvas.getQed() != 0) {
                            mtry = canvas.getQed();
                            canvas.processSound(Game_Draw.SOUND_PLAY_STORED, 0, 0);
                        }
                    }
                }
                if (canvas.vibrawanted != 0) {
                    if (canvas.VibraOnOff != 0) {
                        // Shifting left by 7 multiplies by 128; for example, vibrawanted 3 asks
                        // for 384.
                        canvas.Vibrate(canvas.vibrawanted << 7, Shell.display);
                    }
                    canvas.vibrawanted = 0;
                }
                if (canvas.gamealert != null) {
                }

                if (canvas.key_exit != 0)
                {
                    destroyApp(false);      // kill the app
                    this.notifyDestroyed();
                }
                Game_Draw.doRepaint();
                trap("T: " + System.currentTimeMillis());
                currenttime = System.currentTimeMillis();

                // Resetting demoStart after the end call makes this fire again every 60 seconds
                // while demo mode stays on, not just once.
                if ((canvas.demoMode.equals("1") || canvas.demoMode.equals("2")) && canvas.demoStarted && (int) (currenttime - demoStart) > SIXTY_SECONDS) {
                    canvas.processEndDemo();
                    canvas.LoopModeWanted = Game_Draw.DEMO_END;
                    demoStart = currenttime;
                }

                // starttime starts at 0, so the first dif is huge and takes the MINIMUM_SLEEP
                // branch. After that, a frame that took 20 ms sleeps 60 - 20 = 40 ms.
                dif = (currenttime - starttime);

                if (dif < MIMIMUM_FRAME_TIME) {
                    try {
                        Thread.sleep(MIMIMUM_FRAME_TIME - dif);
                    } catch (Exception e) {
                    }
                    currenttime = System.currentTimeMillis();
                } else if (Device.MINIMUM_SLEEP != 0) {
                    try {
                        Thread.sleep(Device.MINIMUM_SLEEP);
                    } catch (Exception e) {
                    }
                }
                // Taken after the sleep, so the next frame's time is measured from when this
                // frame's wait ended.
                starttime = currenttime;
            }
        }
    }
    int mtry = 0;

    /**
     * Both sides default to a blank label. sk1 equal to 1 uses localText[9], and larger sk1 or any
     * sk2 above 0 looks up its text through SKptrs.
     */
    public void SortLabels() {
        if (lastcommand != -1) {
            canvas.removeCommand(leftCommand);
            canvas.removeCommand(rightCommand);
        }
        leftCommand = new Command(" ", Command.OK, 2);
        rightCommand = new Command(" ", Command.EXIT, 3);
        if (canvas.sk1 == 1) {
            leftCommand = new Command(canvas.localText[9], Command.OK, 2);
        }
        if (canvas.sk1 > 1) {
            leftCommand = new Command((canvas.localText[canvas.SKptrs[canvas.sk1]]), Command.OK, 2);
        }
        if (canvas.sk2 > 0) {
            rightCommand = new Command(canvas.localText[canvas.SKptrs[canvas.sk2]], Command.EXIT, 3);
        }
        canvas.addCommand(leftCommand);
        canvas.addCommand(rightCommand);
        lastcommand = 0;
    }
    
    /**
     * Marks the start of the 60-second window that run checks against; demoMode must also be "1"
     * or "2" for that check to end the demo.
     */
    public void startDemo() {
        demoStart = System.currentTimeMillis();
        canvas.demoStarted = true;
    }

    public static final void log(String s) {
    }

    public static final void trap(String s) {
    }
}
