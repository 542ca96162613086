/*
 * Runs the title screen as a horizontal carousel of five choices: paint shows the start image, the
 * current choice's label on the bottom edge and an arrow on each side where more choices lie.
 * Keys, touches and the OK command all end in keyPressed, which moves selectedIndex or, on FIRE or
 * KEY_OK, stops this canvas and calls doSelection to start the chosen screen. The race setup and
 * crown menus are built once with this menu as their return screen, and the help and about pages
 * reuse one static text viewer.
 */
package com.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu extends RunningCanvas implements CommandListener {

	String[]   menuOptions;
	MobileDerbyMidlet owner;
	/**
	 * Index into menuOptions, kept within 0..4 by the LEFT and RIGHT handling; doSelection reads
	 * it against the QUICK_RACE..EXIT constants, which follow the array's order.
	 */
	int selectedIndex;
	Image mainImage;
	Font font;
	CommonImages commonImages = CommonImages.getInstance();
	
    private static final int QUICK_RACE = 0;
    private static final int MOBILE_CROWN = 1;
    private static final int HELP = 2;
    private static final int ABOUT = 3;
    private static final int EXIT = 4;

    private Command backCommand;
    private Command okCommand;
    long startTime;
    Image kbd;
    private static final int LEFTKEY = -21;
    private static final int RIGHTKEY = -22;
    
	/**
	 * Both sub-menus are created once, when MainMenu is, and receive this canvas so they can come
	 * back to it.
	 */
	GameSetupMenu menu = GameSetupMenu.create(this);
	MobileCrownMenu mobileCrownMenu = new MobileCrownMenu(this);

	String []help = new String[]{
			"帮助:" , "" ,
			"控制:"  , "上-加速 左-左移" , "右-右移 下-减速","游戏中点返回-暂停" ,
			"当前速度显示在左上角"       ,
			"当前位置显示在右上角"       ,
			"屏幕上部的中间是状态条,"    ,
			"顶部的线显示马当前的力"     ,
			"气,底部的线显示马的体"      ,
			"力.增加马的力气来提升"      ,
			"速度.你的赛马在红色的"      ,
			"区域停留的时间越长它"       ,
			"所失去的体力越多,也将"      ,
			"导致最高速度的减少.通"      ,
			"过使赛马处于绿色或蓝"       ,
			"色区域的方法,你可以重"      ,
			"获能量."                   ,
			"在两种游戏模式间选择."       ,
			"快速比赛模式允许你即"       ,
			"刻进入一场随机比赛,赛"      ,
			"马则是指定的."              ,
			"在皇家马赛模式下,你可"     ,
			"以购买赛马,并在一连五"      ,
			"场的比赛中一路胜利下"       ,
			"去."                      ,
			"选择队服时,左右键选择,"     ,
			"完毕后点“选择”选项保存.", };
	    
	String[]about= new String[]{
			"客服电话:5550100",
			"客服邮箱：support"  , "@mail.example" ,
			"皇家赛马 版本 1.0.0" ,
			"版权所有" ,
			"2003-2004 Sample",
			"Studios," , 
			"Sample Games Co."};
	
	/**
	 * Static, so one pair of viewers serves this menu and other screens such as MobileCrownMenu;
	 * each use calls setup with its own lines before start.
	 */
	static String []placeholderText = new String[]{""};
	static TextViewerCanvas txtViewer = new TextViewerCanvas(placeholderText,null,false,true);
	static TextViewerCanvas txtViewerWithBack = new TextViewerCanvas(placeholderText,null,false,false);
	
	/** Creates a new instance of MainMenu */
	public MainMenu(MobileDerbyMidlet owner) {
	    this.owner = owner;
	    
	    menuOptions = new String[]{"快速比赛","皇家赛马","帮助","关于","退出"};
	    selectedIndex = 0;
	 	ImageLoader.createImage("/StartScreen.png");
        ImageLoader.createImage("/kbd.png");
	 	mainImage = (Image)ImageLoader.get("/StartScreen.png");
        kbd = (Image)ImageLoader.get("/kbd.png" );
	    // Both commands are typed BACK; only okCommand acts, by posting KEY_OK through
	    // commandAction.
	    okCommand =new Command("确定",Command.BACK, 1);
	    backCommand = new Command(" ", Command.BACK, 1);

	    addCommand(backCommand);
	    addCommand(okCommand);
	    setCommandListener(this);
	    font = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_LARGE);
	    startTime = System.currentTimeMillis();
	    
	    
	}

	protected void paint(Graphics g) {
	    // Fixed centre: x 120 is half of WIDTH 240, and the label and arrows sit on the bottom
	    // edge at HEIGHT 190.
	    int centerX = 120;
	    int centerY = 95;
	    GraphicsUtil.getInstance().resetTranslation(g);
	    
	    g.setClip(0,0,MobileDerbyMidlet.WIDTH, MobileDerbyMidlet.HEIGHT);
	    g.setColor(Colors.BLACK);
	    g.fillRect(0,0,MobileDerbyMidlet.WIDTH,MobileDerbyMidlet.HEIGHT);
	    g.setFont(font);
	    
	 	g.drawImage(mainImage,centerX,centerY,Graphics.HCENTER | Graphics.VCENTER); 
	 	g.setColor(Colors.WHITE);
	 	g.drawString(menuOptions[selectedIndex],centerX,MobileDerbyMidlet.HEIGHT,Graphics.HCENTER | Graphics.BOTTOM);
	 	if (selectedIndex > 0)
	 	    g.drawImage(commonImages.leftArrow,0,MobileDerbyMidlet.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
	 	if (selectedIndex < menuOptions.length - 1)
	 	    g.drawImage(commonImages.rightArrow,MobileDerbyMidlet.WIDTH,MobileDerbyMidlet.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
	    g.drawImage(kbd, 0,MobileDerbyMidlet.HEIGHT,0 );
	}
	
	protected void keyPressed(int key) {
	    System.out.println("mainmenu");
	    // KEY_OK is what commandAction also sends. It selects at once,
	    // before getGameAction and before the five-second window.
	    if (key == MobileDerbyMidlet.KEY_OK) {
            stop();
            doSelection();
            return;
        }
	   int gameAction;
	   try
		{
			// getGameAction throws IllegalArgumentException for a code that is not a valid key, so
			// such a press is ignored.
			gameAction = getGameAction( key );
		} 
		catch ( IllegalArgumentException iae )
		{
			return;
		}
	   
	    // The first FIRE press within five seconds of showing the menu is swallowed.
	    if(System.currentTimeMillis() - startTime < 5000 && gameAction == Canvas.FIRE){
            // Moving startTime back 5000 ms ends the window: shown at 0 ms, a FIRE at 1200 ms is
            // dropped and sets startTime to -5000, so a FIRE at 1500 ms measures 6500 ms and
            // selects.
            startTime -= 5000;
            return;
        }
	    
	 switch (gameAction) {
        case Canvas.LEFT:
            if (selectedIndex > 0){
                selectedIndex--;
            }    
            break;
        case Canvas.RIGHT:
            if (selectedIndex < menuOptions.length - 1){
                selectedIndex++;
            }    
            break;
            
        case Canvas.FIRE:
            stop();
            doSelection();
            break;
            
        default:
            break;
        }
	    
	  	
	  	
	}
	
	protected void pointerPressed(int x, int y) {
	    System.out.println("x" + x + "y" + y);
	    // getPointerKey returns -100 when the touch misses every region; the check below drops
	    // that value, so keyPressed only receives -1 to -5.
	    int key = getPointerKey(x,y);
	    
	    if(key !=LEFTKEY && key!= RIGHTKEY && key > -100) {
			keyPressed(key);
			return;
		}
	}
	
	protected int getPointerKey(int x,int y){
        int key = -100;
        int w=100;
        int h=25;
        int keyBottomY=190;
    	
        // Regions are tested in this order and the first hit wins. With WIDTH 240, the centre
        // boxes span x 70..170, with y 215..240 giving -2 and y 190..215 giving -1. The left block
        // x 0..70 and its 20-pixel square give -3, the right block x 170..240 and its square give
        // -4, and x 80..160, y 160..190 gives -5.
        if (inRect(x,y,MobileDerbyMidlet.WIDTH/2-w/2, keyBottomY+25, w,h)){
			key = -2;
		}else if(inRect(x,y,MobileDerbyMidlet.WIDTH/2-w/2, keyBottomY, w,h)) {
			key = -1;	
		}        
		else if(inRect(x,y,0, keyBottomY, 70,50) || inRect(x,y,0, keyBottomY-20, 20,20)){
			key = -3;		
		}		
		else if(inRect(x,y,170, keyBottomY, 70,50) || inRect(x,y,220, keyBottomY-20, 20,20)) {
			key = -4;	
		}else if (inRect(x, y ,80, 190-30, 80,30)) {
            key = -5;
        } 
		return key;
	}
        
        /**
         * Edges are excluded: a point on x0, x0+w, y0 or y0+h is outside, so x 70 falls in neither
         * a centre box nor the left block.
         */
        protected boolean inRect(int x,int y,int x0,int y0,int w,int h){
            if(x > x0 && x <(x0+w) && y >y0 && y<(y0+h))
               return true;
            else
                return false;
        }
	
	protected void doSelection() {
	    // QUICK_RACE and MOBILE_CROWN hand the inherited display to their sub-menu, while HELP and
	    // ABOUT fetch it from the owning MIDlet.
	    switch (selectedIndex) {
        case QUICK_RACE:
            stop();
            menu.start(display);
            break;
        case MOBILE_CROWN:
            mobileCrownMenu.start(display) ;
            break;
        case HELP:
            // The same viewer shows both pages with this menu passed to setup; only the third
            // setup argument differs between them.
            txtViewerWithBack.setup(help, this,false);
            txtViewerWithBack.start(Display.getDisplay(owner));
            break;
        case ABOUT:
            txtViewerWithBack.setup(about,this,true);
            txtViewerWithBack.start(Display.getDisplay(owner));
            break;
        case EXIT:
            owner.notifyDestroyed();
            break;
        }
	}

    public void commandAction(Command c, Displayable d) {
        if (c == okCommand)
            keyPressed(MobileDerbyMidlet.KEY_OK);
        else if (c == backCommand) {
        }
    }

}
