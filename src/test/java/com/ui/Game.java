package com.ui;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real game once per test JVM in MicroEmulator's headless mode and drives
 * it as a player does, with every key, touch and command handled on the emulator's event thread.
 */
public final class Game {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, OK = 21, BACK = 22;

    private Game() {
    }

    /** Starts the game in the emulator, once per test JVM. */
    public static synchronized void start() {
        if (MobileDerbyMidlet.instance == null) {
            Headless.main(new String[] {"--device", "derby240/device.xml", "--appclassloader", "system",
                    "com.ui.MobileDerbyMidlet"});
        }
    }

    /** Starts the game and waits for the splash to hand over to the main menu. */
    public static void boot() {
        start();
        long end = System.currentTimeMillis() + 10000;
        while (!(current() instanceof RunningCanvas) && System.currentTimeMillis() < end) {
            sleep(50);
        }
    }

    /** Leaves the shown screen and opens a new main menu, the way the splash hands over. */
    public static MainMenu home() {
        boot();
        run(() -> {
            Displayable d = display().getCurrent();
            if (d instanceof RunningCanvas) {
                ((RunningCanvas) d).stop();
            }
            MobileDerbyMidlet.instance.startAfterLogo();
        });
        return (MainMenu) current();
    }

    public static Display display() {
        return Display.getDisplay(MobileDerbyMidlet.instance);
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(MobileDerbyMidlet.instance).getDisplayAccess();
    }

    /** The shown screen, once the screen changes already asked for have taken place. */
    public static Displayable current() {
        onEventThread(null);
        onEventThread(null);
        return display().getCurrent();
    }

    public static Displayable key(int code) {
        access().keyPressed(code);
        return current();
    }

    public static Displayable release(int code) {
        access().keyReleased(code);
        return current();
    }

    /** A tap: press and release at one point. */
    public static Displayable touch(int x, int y) {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
        return current();
    }

    public static Displayable command(Command c) {
        Displayable d = current();
        run(() -> access().commandAction(c, d));
        return current();
    }

    /** Runs r on the event thread and waits for it and the screen change it asks for. */
    public static void run(Runnable r) {
        onEventThread(r);
        current();
    }

    private static void onEventThread(Runnable r) {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        display().callSerially(() -> {
            try {
                if (r != null) {
                    r.run();
                }
            } catch (Throwable t) {
                failure[0] = t;
            }
            done.countDown();
        });
        try {
            assertTrue("event thread did not answer", done.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    public static Displayable waitFor(Class<?> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        Displayable d = current();
        while (!type.isInstance(d) && System.currentTimeMillis() < end) {
            sleep(50);
            d = current();
        }
        assertTrue("expected " + type.getSimpleName() + " but was " + d, type.isInstance(d));
        return d;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits out the text viewer's one-second key guard. */
    public static void pastGuard() {
        sleep(1100);
    }
}
