/*
 * Shows a list of text lines, one per font line, with up and down arrow tiles while text lies
 * above or below the screen. It returns to a given canvas when the user confirms or cancels. One
 * instance can be reused: setup swaps the text and return target and scrolls back to the top, and
 * start opens a one-second window in which keys are ignored. Touches, soft commands and keys all
 * end up in keyPressed.
 */
package com.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextViewerCanvas extends RunningCanvas implements CommandListener{
	String[] textLines;
	RunningCanvas returnCanvas;
	int topLineIndex;
	int linesPerScreen;
	Font font;
	Point topArrowLocation, bottomArrowLocation;
	int textAnchor, textX;
	final int UP_ARROW = 2;
	final int DOWN_ARROW = 3;
	TiledImage arrows;
	private Image kbd;
	public Command  backCommand, okCommand;
	boolean confirmOnly;

	public TextViewerCanvas(String[] textLines, RunningCanvas returnCanvas, boolean centered,boolean confirmOnly) {
		this.textLines = textLines;
		this.returnCanvas = returnCanvas;
		arrows = new TiledImage(GraphicsUtil.getInstance().loadKnownImage("/arrows.png"), 4, 1);
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		// Integer division gives whole lines only; for example, a height of 200 and a 22-pixel
		// font give 9 lines.
		linesPerScreen = MobileDerbyMidlet.HEIGHT / font.getHeight();
		topArrowLocation = new Point(MobileDerbyMidlet.WIDTH - arrows.getTileWidth(), 0);
		bottomArrowLocation = new Point(MobileDerbyMidlet.WIDTH - arrows.getTileWidth(), MobileDerbyMidlet.HEIGHT - arrows.getTileHeight());
		this.confirmOnly=confirmOnly;
		ImageLoader.createImage("/kbd.png");
		kbd = (Image) ImageLoader.get("/kbd.png");
		
		if (centered) {
			textAnchor = Graphics.HCENTER | Graphics.TOP;
			// Centered text is anchored at x = 120 with HCENTER.
			textX = 120;
		} else {
			textAnchor = Graphics.TOP | Graphics.LEFT;
			textX = 0;
		}
		backCommand = new Command(" ", Command.BACK, 1);
		okCommand = new Command("确定", Command.BACK, 1);
		// With confirmOnly set, the back command has a blank label and commandAction ignores it, so
		// only confirming leaves.
		if(!confirmOnly){
			backCommand = new Command("返回", Command.BACK, 1);
			okCommand = new Command("确定", Command.BACK, 1);
			this.addCommand(backCommand);
			this.addCommand(okCommand);
		}else {
			backCommand = new Command(" ", Command.BACK, 1);
			okCommand = new Command("确定", Command.BACK, 1);
			this.addCommand(backCommand);
			this.addCommand(okCommand);
		}
		this.setCommandListener(this);
	}

	public void setup(String[] textLines, RunningCanvas returnCanvas, boolean centered) {
		// Scrolling resets to the top, but confirmOnly and the commands set in the constructor
		// stay as they were.
		topLineIndex = 0;
		this.textLines = textLines;
		this.returnCanvas = returnCanvas;
		if (centered) {
			textAnchor = Graphics.HCENTER | Graphics.TOP;
			textX = 120;
		} else {
			textAnchor = Graphics.TOP | Graphics.LEFT;
			textX = 0;
		}
	}

	public void start(Display display) {
		// Starts the one-second key guard that keyPressed checks.
		startTime = System.currentTimeMillis();
		super.start(display);
	}

	protected void paint(Graphics g) {
		
		g.setColor(Colors.BLACK);
		g.fillRect(0, 0, MobileDerbyMidlet.WIDTH, MobileDerbyMidlet.HEIGHT);
		g.setColor(Colors.WHITE);
		GraphicsUtil.getInstance().resetTranslation(g);

		if (topLineIndex > 0)
			arrows.paint(g, topArrowLocation.x, topArrowLocation.y, UP_ARROW);
		// For example, 12 lines with 9 per screen show the down arrow at top 0 but not at top 3,
		// since 12 > 12 is false.
		if (textLines.length > topLineIndex + linesPerScreen)
			arrows.paint(g, bottomArrowLocation.x, bottomArrowLocation.y, DOWN_ARROW);
		// The arrow tiles leave the clip set to one tile, so it is widened again before the text
		// is drawn.
		g.setClip(0, 0, MobileDerbyMidlet.WIDTH, MobileDerbyMidlet.HEIGHT);
		g.setFont(font);

		for (int l = topLineIndex; l < topLineIndex + linesPerScreen && l < textLines.length; l++) {
			g.drawString(textLines[l], textX, 0, textAnchor);
			// Each line is drawn at y = 0 after a cumulative translate; resetTranslation at the
			// start of the next paint undoes it.
			g.translate(0, font.getHeight());
		}
	}

	protected void keyPressed(int keyCode) {
		System.out.println("textviewercanvas");
		// Keys within a second of start are dropped, so a press made as the viewer opens does not
		// close it at once.
		if (System.currentTimeMillis() - startTime < 1000)
			return;
		if (keyCode == MobileDerbyMidlet.KEY_CANCEL || keyCode == MobileDerbyMidlet.KEY_OK) {
			this.stop();
			returnCanvas.start(display);
			return;
		}
		int action = 0;
		try {
			// getGameAction throws IllegalArgumentException for a key code that is not valid, and
			// such keys are ignored.
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {

			return;
		}
		switch (action) {
		case UP:
			// Decrements, then clamps at 0.
			topLineIndex = Math.max(--topLineIndex, 0);
			System.out.println("top line index = " + topLineIndex);
			break;
		case DOWN:
			// Scrolls only while lines remain below the screen, so the last screen stays full.
			if (textLines.length > topLineIndex + linesPerScreen)
				topLineIndex = Math.min(++topLineIndex, textLines.length - 1);
			System.out.println("top line index = " + topLineIndex);
			break;
		case FIRE:
			this.stop();
			returnCanvas.start(display);
			break;
		}
	}

	protected void pointerPressed(int x, int y) {
		System.out.println("x" + x + "y" + y);
		int key = getPointerKey(x,y);
		// -100 means the touch hit no soft key. KEY_CANCEL and KEY_OK are never produced here, so a
		// touch cannot leave directly.
		if(key!=MobileDerbyMidlet.KEY_CANCEL && key!=MobileDerbyMidlet.KEY_OK && key>-100)
			this.keyPressed(key);
		// Taps on the up and down arrows scroll the text
		if((x>220 && x<241) && (y>0&&y<25)){
			topLineIndex = Math.max(--topLineIndex, 0);
			System.out.println("top line index = " + topLineIndex);
		}else if((x>220 && x<241) && (y>170&&y<191)){
			if (textLines.length > topLineIndex + linesPerScreen)
				topLineIndex = Math.min(++topLineIndex, textLines.length - 1);
		}
	}
	
	// Maps a touch on the soft-key area to a key code, -100 if none
	protected int getPointerKey(int x, int y) {
		int softXAll = 240;
		int softY = 190;
		int key = -100;
		// Rectangles are tried in order and the first match wins: the two centre boxes give -2 and
		// -1, and the left and right corners give -3 and -4.
		if(inRect(x, y, 70, 215, 100, 25))
			key = -2;
		else if(inRect(x, y, 70, 190, 100, 25))
			key = -1;
		else if(inRect(x, y, 0, softY, 70, 50)
				|| inRect(x, y, 0, softY-20, 20, 20))
			key = -3;
		else if(inRect(x, y, softXAll - 70 , softY , 70, 50)
				|| inRect(x, y, softXAll - 20 , softY-20, 20, 20))
			key = -4;
		return key;
	}
	
	/**
	 * All four edges are excluded; with x0 = 0 and width 70, only x from 1 to 69 matches.
	 */
	protected boolean inRect(int x, int y, int x0, int y0, int width, int height){
		if(x>x0 && x< x0+width && y>y0 && y<y0+height)
			return true;
		return false;
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			if(!confirmOnly)
				this.keyPressed(MobileDerbyMidlet.KEY_CANCEL);
		} else if (command == okCommand) {
			// Routes through keyPressed, so the one-second guard also applies to this command.
			this.keyPressed(-5);
		}
	}
}
