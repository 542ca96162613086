package com.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet class for the game. It shows the logo screen first and then
 * the main menu.
 */

public class MobileDerbyMidlet extends MIDlet {

    /** Flag is whether this is the first invocation of the MIDlet or not. */
    private boolean m_isFirstTime = true;
	
	/** Constant for the first command key. */
	public static final int KEY_SOFTKEY1 = 21;

	/** Constant for the second command key. */
	public static final int KEY_SOFTKEY2 = 22;

	/** Constant for the OK key. */
	public static final int KEY_OK = 21;

	/** Constant for the Cancel key. */
	public static final int KEY_CANCEL = 22;

	/** Constant for the height of the drawable area. */
	public static final int HEIGHT = 190;

	/** Constant for the width of the drawable area. */
	public static final int WIDTH = 240;

    /**
     * Set in the constructor, so other classes can reach the MIDlet without a reference being
     * passed.
     */
    public static MobileDerbyMidlet instance;

    RaceCanvas pausedRace;

    boolean paused;
    
    public MobileDerbyMidlet() {
        instance = this;
        paused = false;
    }

    /** Initialisation function. Shows the logo screen on the first start only. */
    protected void startApp() throws MIDletStateChangeException {

        // startApp is called again when the MIDlet resumes from pause. The flag keeps the logo and
        // its thread to the first start only.
        if (m_isFirstTime){
            m_isFirstTime = false;
            // Show logo screen
            LogoCanvas logoScreen = new LogoCanvas();
            Display.getDisplay(this).setCurrent(logoScreen);
            // The logo runs on its own thread so that startApp returns promptly.
            Thread logoScreenThread = new Thread(logoScreen);
            logoScreenThread.start();
        } // end if
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }

    /**
     * Each call builds a new MainMenu, which reloads its images and creates a new menu state.
     */
    public void startAfterLogo() {
        Display display = Display.getDisplay(this) ;
        MainMenu mainMenu = new MainMenu(this);
        mainMenu.start(display);
    }

}
