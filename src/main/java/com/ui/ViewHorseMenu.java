package com.ui;

import com.md.Horse;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu which shows the horses at the racetrack
 *
 */
public class ViewHorseMenu extends RunningCanvas implements CommandListener{
    //The menu to return to when the back button is selected
    VerticalMenu parentMenu;
    //The list of horses this menu is displaying
    Horse[] horses;
    //The current selected horse
    int selectedHorseIndex;
    //The offset for the viewable area
    int startY;
    //If viewing below the viewable area is allowed (to view the stats of the horse)
    boolean canScroll;
    //This font is used by the class
    Font font;
    protected int minimumSelectedIndex;
    private Image kbd;
    public Command backCommand;
    public Command cmdStub;
    
    /**Initialize all fields
     * The font by default is small on all devices
     */
    public ViewHorseMenu(VerticalMenu parentMenu, Horse[] horses){
        this.parentMenu=parentMenu;
        this.horses=horses;
        this.startY=0;
        this.canScroll=false;
        font=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        ImageLoader.createImage("/kbd.png");
        kbd=(Image)ImageLoader.get("/kbd.png");
        
        backCommand = new Command("返回",Command.BACK,1);
        cmdStub = new Command(" ",Command.BACK,1);
		addCommand(backCommand);
		addCommand(cmdStub);
		setCommandListener(this);
    }
    
    /**Paint the menu to the screen, displays all of the stats about the currently selected horse
     * The name and image are center aligned, so we can just display the center extent for the horzontal location
     * For the y location we have to keep track of how much vertical strip we've painted.
     * The top speed and the other stats are represented as a progress bar.
     */
    protected void paint(Graphics g){
        // horses must be non-empty, and selectedHorseIndex must be a valid index into it.
        Horse currentHorse=horses[selectedHorseIndex];
        Image horseImage=CommonImages.getInstance().horseImages[currentHorse.imageIndex];
        g.setColor(Colors.BLACK);
        // Only the top 190 pixels are cleared. The keypad image is drawn below them at the end of
        // paint.
        g.fillRect(0,0,MobileDerbyMidlet.WIDTH,MobileDerbyMidlet.HEIGHT);
        g.setColor(Colors.WHITE);
        int centerX=MobileDerbyMidlet.WIDTH/2;
        // Each later translate moves down by the height just drawn, and startY scrolls the whole
        // column. resetTranslation is needed before the fixed arrows and keypad are drawn.
        g.translate(0,-startY);
        g.drawString(currentHorse.name,centerX,0,Graphics.TOP|Graphics.HCENTER);
        g.translate(0,font.getHeight()+2);
        g.drawImage(horseImage,centerX,0,Graphics.TOP|Graphics.HCENTER);
        if(selectedHorseIndex>minimumSelectedIndex) g.drawImage(CommonImages.getInstance().leftArrow,centerX-horseImage.getWidth()/2-3,horseImage.getHeight()/2,Graphics.VCENTER|Graphics.RIGHT);
        if(selectedHorseIndex<horses.length-1) g.drawImage(CommonImages.getInstance().rightArrow,centerX+horseImage.getWidth()/2+3,horseImage.getHeight()/2,Graphics.VCENTER|Graphics.LEFT);
        g.translate(0,horseImage.getHeight()+2);
        g.drawString("价格 - $"+currentHorse.price,0,0,Graphics.TOP|Graphics.LEFT);
        g.translate(0,font.getHeight()+2);
        g.drawString("最大速度",0,0,Graphics.TOP|Graphics.LEFT);
        g.translate(0,font.getHeight()+2);
        g.setColor(Colors.YELLOW);
        // Multiplying before dividing keeps integer precision. A top speed of 20 gives 20*240/40 =
        // 120 pixels.
        g.fillRect(0,0,currentHorse.topSpeedWhenRested*MobileDerbyMidlet.WIDTH/40,5);
        g.translate(0,5);
        g.setColor(Colors.WHITE);
        g.drawString("加速性能",0,0,Graphics.TOP|Graphics.LEFT);
        g.translate(0,font.getHeight()+2);
        g.setColor(Colors.YELLOW);
        if(currentHorse!=Horse.ALL_HORSES[0])
        g.fillRect(0,0,238,5);
        g.translate(0,5);
        
        g.setColor(Colors.WHITE);
        g.drawString("耐力",0,0,Graphics.TOP|Graphics.LEFT);
        g.translate(0,font.getHeight()+2);
        g.setColor(Colors.YELLOW);
        // A stamina of 50 gives a bar 50*240/100 = 120 pixels wide.
        g.fillRect(0,0,currentHorse.stamina*MobileDerbyMidlet.WIDTH/100,5);
        g.translate(0,5);
        g.setColor(Colors.WHITE);
        g.drawString("训练",0,0,Graphics.TOP|Graphics.LEFT);
        g.translate(0,font.getHeight()+2);
        g.setColor(Colors.YELLOW);
        g.fillRect(0,0,currentHorse.conditioning*MobileDerbyMidlet.WIDTH/100,5);
        g.translate(0,5);
        // The origin now sits just below the last bar, so more than 190 means stats are hidden below.
        canScroll=g.getTranslateY()>MobileDerbyMidlet.HEIGHT;
        GraphicsUtil.getInstance().resetTranslation(g);
        if(startY>0) g.drawImage(CommonImages.getInstance().upArrow,MobileDerbyMidlet.WIDTH,0,Graphics.TOP|Graphics.RIGHT);
        if(canScroll) {g.drawImage(CommonImages.getInstance().downArrow,MobileDerbyMidlet.WIDTH,MobileDerbyMidlet.HEIGHT,Graphics.BOTTOM|Graphics.RIGHT);}
        g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
    }
    
    /**
     * Scroll through the horse list, return to the previous menu if the backward key is pressed
     */
    protected void keyPressed(int keyCode){
        System.out.println("viewhorse");
        // KEY_CANCEL is what commandAction sends for the back command. It is checked before
        // getGameAction so it always returns to the parent menu.
        if(keyCode==MobileDerbyMidlet.KEY_CANCEL){
            stop();
            parentMenu.start(display);
            return;
        }
        int keyAction;
        // getGameAction throws IllegalArgumentException for a key code that is not valid, so such
        // presses are ignored.
        try{
            keyAction=getGameAction(keyCode);
        }catch(IllegalArgumentException iae){
            return;
        }
        switch(keyAction){
            case Canvas.LEFT:
                // The selection stays within minimumSelectedIndex to horses.length-1, the same
                // bounds that decide which arrows paint draws.
                if(selectedHorseIndex>minimumSelectedIndex){
                    // parentMenu.selectedImageIndex moves in step with selectedHorseIndex. Change
                    // both together or the parent menu's selection drifts from this view.
                    selectedHorseIndex--;
                    parentMenu.selectedImageIndex--;
                }
                break;
            case Canvas.RIGHT:
                if(selectedHorseIndex<horses.length-1){
                    selectedHorseIndex++;
                    parentMenu.selectedImageIndex++;
                }
                break;
            case Canvas.UP:
                // startY only moves in steps of 5 from 0, so this check keeps it from going
                // negative.
                if(startY>0) startY-=5;
                break;
            case Canvas.DOWN:
                if(canScroll) startY+=5;
                break;
            case Canvas.FIRE:
                stop();
                parentMenu.start(display);
        }
    }
    
    protected void pointerPressed(int x, int y) {
    	System.out.println("x"+x+"y"+y);
    	// Touches on the keypad are replayed as key presses. -100 means the touch missed every
    	// key.
    	int press = getPointerKey(x,y);
    	if(press > -100) keyPressed(press);
    	
    	// These touch boxes sit beside the horse image and apply the same bounds as the LEFT and
    	// RIGHT keys.
    	if(x > 82 && x < 102 && y > 13 && y < 46) {
            if(selectedHorseIndex>minimumSelectedIndex){
                selectedHorseIndex--;
                parentMenu.selectedImageIndex--;
            }
    	}else if(x > 136 && x < 156 && y > 13 && y < 46){
            if(selectedHorseIndex<horses.length-1){
                selectedHorseIndex++;
                parentMenu.selectedImageIndex++;
            }    		
    	}
    	
    }
    
    //Maps a touch on the on-screen keypad to a key code, or -100 if no key was hit
    protected int getPointerKey(int x, int y){
    	int y0 = 190;
    	int key = -100;
    	// inRect excludes the edges, so y=215 falls in neither row. Key -2 covers x 71..169 and y
    	// 216..239.
    	if(inRect(x,y,70,y0+25,100,25)){
        	key = -2;
        }else if(inRect(x,y,70,y0,100,25)){
        	key = -1;
        }else if(inRect(x,y,0,y0,70,50) || inRect(x,y,0,y0-20,20,20)){
        	key = -3;
        }else if(inRect(x,y,170,y0,70,50) || inRect(x,y,220,y0-20,20,20)){
        	key = -4;
        }
    	return key;
    }
    protected boolean inRect(int x,int y,int x0,int y0,int w0,int h0){
    	if(x>x0 && x<x0+w0 && y>y0 && y<y0+h0) return true;
    	return false;
    }
	public void commandAction(Command c, Displayable s) {
		if(c == backCommand) keyPressed(MobileDerbyMidlet.KEY_CANCEL);	
   	 	else if(c == cmdStub){    	
   	 	}		
	}
}
