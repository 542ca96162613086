package com.ui;

import com.md.Horse;
import com.md.Race;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This canvas draws the actual race.
 */
public class RaceCanvas extends RunningCanvas implements CommandListener{

   /**
    * The race supplies the horses, their positions and the wager; showFinish also writes the
    * results into its saved game.
    */
   protected Race race;
   protected Command backCommand;
   protected Command okCommand;

   /**
    * The number of pixels in height of the grass.
    */
   protected static final int GRASS_HEIGHT = 50;
   /**
    * Index of the player's horse in the race; the other horses are drawn from index 1 upward.
    */
   protected static final int PLAYER_HORSE = 0;

   GraphicsUtil gUtil =  GraphicsUtil.getInstance();
   protected Image grass, finishLine, background, statusTrim, tree;
   protected Image balloonImage;
   protected Point balloonLocation;
   protected Image straightTrack, curvedTrack;
   protected TiledImage countdown, startingGate;
   /**
    * The sprites used for horses close to the player.
    */
   protected HorseSprite[] nearHorseSprites;
   /**
    * The sprites used for horses further up the track.
    */
   protected HorseSprite[] farHorseSprites;
   /**
    * The raw data for the curved track and straight track.
    */
   protected int[] straightTrackX, curvedTrackX;
   protected Image mygrass;
   protected Image lowerStatusBackground, upperStatusBackground;
   protected Point lowerStatusLocation, speedLocation, racePositionLocation;

   public int[] leftSideTreeLocations, rightSideTreeLocations;

   protected RunningCanvas returnCanvas;
   protected Random random;

   Horse playerHorse;
   int[] trackLineColors; // one entry for each step
   GraphicsMemento gMemento;

   Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
      Font.SIZE_SMALL);

   /** Image of the bottom edge of the screen. */
   Image bottomEdge;

   private Image kbd;

   /** Constructor for the RaceCanvas object */
   public RaceCanvas(RunningCanvas returnCanvas, Race race) {
    
      this.returnCanvas = returnCanvas;
      this.race = race;

      // Overrides the 200 ms default in RunningCanvas, so the race repaints about every 20 ms.
      this.delay = 20;

      random = new Random(System.currentTimeMillis());

      ImageLoader.createImage("/mygrass.png");
      this.mygrass = (Image)ImageLoader.get("/mygrass.png");
      ImageLoader.createImage("/kbd.png");
      this.kbd = (Image)ImageLoader.get("/kbd.png");
      ImageLoader.createImage("/finishLine.png");
      this.finishLine = (Image)ImageLoader.get("/finishLine.png");
      ImageLoader.createImage("/status_trim.png");
      this.statusTrim = (Image)ImageLoader.get("/status_trim.png");
      ImageLoader.createImage("/tree.png");
      this.tree = (Image) ImageLoader.get("/tree.png");
      ImageLoader.createImage("/straightTrack.png");
      this.straightTrack = (Image) ImageLoader.get("/straightTrack.png");
      ImageLoader.createImage("/curvedTrack.png");
      this.curvedTrack = (Image)ImageLoader.get("/curvedTrack.png");

      // load the countdown image

      if (this.countdown == null)
         this.countdown = new TiledImage(gUtil.loadKnownImage("/countdown.png"), 2, 2);
         if (startingGate == null)
         this.startingGate =
            new TiledImage(gUtil.loadKnownImage("/starting_gate.png"), 2, 1);

      // precompute horizontal offsets for curved track
      this.curvedTrackX = new int[] {
         0, 2, 4, 6, 9, 10, 13, 15, 17, 19, 22, 23, 26, 27, 29, 30, 32, 33,
         35, 35, 36, 35, 36, 35, 34
      };
      /** raw data for straight track */
      this.straightTrackX = new int[] {
         0, 2, 5, 7, 10, 12, 15, 17, 20, 22, 25, 27, 30, 32, 35, 37, 40, 42,
         45, 47, 50, 52, 55, 57, 60
      };

      /** horizontal offsets for trees */
      this.leftSideTreeLocations = new int[] { 5, 24, 30, 15, 20, 8, 20, 50 };
      this.rightSideTreeLocations = new int[] { 15, 8, 30, 12, 50, 10, 22, 40 };

      // The player's horse is cached here; drawAll reads its position and speed on every frame.
      this.playerHorse = race.getHorse(PLAYER_HORSE);
      if (gMemento == null)
         gMemento = new GraphicsMemento();
      ImageLoader.createImage("/lowerStatus.png");
      
      this.lowerStatusBackground = (Image) ImageLoader.get("/lowerStatus.png");
      // Places the lower status image 2 pixels in from the bottom-right corner of the 240x190 race
      // area.
      if (lowerStatusLocation == null)
         lowerStatusLocation =
            new Point(MobileDerbyMidlet.WIDTH - lowerStatusBackground.getWidth() - 2,
               MobileDerbyMidlet.HEIGHT - lowerStatusBackground.getHeight() - 2);
      // setUpUpperStatus reads statusTrim and playerHorse, so it must come after both are
      // assigned.
      setUpUpperStatus();
      if (trackLineColors == null)
         trackLineColors = new int[curvedTrackX.length];

      // Sprites and the balloon are built here as well as in the constructor; a null race or
      // canvas leaves them unset.
      doCreateUseRace(returnCanvas, race);

      // hook up the commands to the screen.
      this.okCommand = new Command("确定", Command.BACK, 1);
      this.backCommand = new Command("返回", Command.BACK, 1);

      this.addCommand(backCommand);
      this.setCommandListener(this);
   }
   
   public void doCreateUseRace(RunningCanvas startingCanvas, Race race) {
      if ((race == null) || (startingCanvas == null))
         return;
      this.returnCanvas = startingCanvas;

      ImageLoader.createImage("/horse_anims.png");
      Image horseImage = (Image) ImageLoader.get("/horse_anims.png");
      ImageLoader.createImage("/horse_anims_far.png");
      Image horseImageFar = (Image) ImageLoader.get("/horse_anims_far.png");
      ImageLoader.createImage("/silk_paper.png");
      Image silkImage = (Image) ImageLoader.get("/silk_paper.png");

      this.nearHorseSprites = new HorseSprite[race.horses.length];
      this.farHorseSprites = new HorseSprite[race.horses.length];
      for (int i = 0; i < race.horses.length; i++) {
         this.nearHorseSprites[i] =
            new HorseSprite(horseImage, silkImage, race.horses[i], i % 3);
         this.farHorseSprites[i] =
            new HorseSprite(horseImageFar, null, race.horses[i], i % 3);
      }

      // pick a balloon or zeppelin at random
      boolean wantBalloon = (random.nextInt() % 2 == 1);
      // random.nextInt() can be negative, so only a positive odd value picks the zeppelin image.
      String balloonName = wantBalloon ? "zeppellin" : "balloon";
      ImageLoader.createImage("/" + balloonName + ".png");
      this.balloonImage = (Image) ImageLoader.get("/" + balloonName + ".png");
      // pick a random offset for it
      this.balloonLocation =
         new Point(random.nextInt() % MobileDerbyMidlet.WIDTH, 20);

   }



   /** Drops the sprites and background so their memory can be reclaimed. */
   public void release() {

      this.background = null;
      this.nearHorseSprites = null;
      this.farHorseSprites = null;

      // invoke gc so the memory is freed before control moves on
      System.gc();
   }


   /** Paints the race and the on-screen keyboard. */
   protected void paint(Graphics g) {
       try {
            // Any exception from a frame is swallowed, so one failed frame doesn't end painting;
            // the keypad image is still drawn over the bottom.
            this.drawAll(g);
            g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
       } catch (Exception e) {
       }
    }
   
   public boolean pause;
   /**
    * Draws the background, the horses and the borders to the game canvas.
    */
   protected void drawAll(Graphics g) {

      // Returning before updateState means a paused race does not advance; race time moves only
      // while frames are painted.
      if (pause) {
         return;
      }

      if (this.race == null)
         return;

      Image side;
      int[] curve;

      // State and positions are updated before anything is read, so every draw uses this frame's
      // values.
      this.race.updateState();
      this.race.updatePositions();

      long timeSinceStart = race.getTimeSinceStart();

      // Once the player's horse passes the end of the track, painting stops and the result screens
      // take over.
      if (this.playerHorse.trackPixelPosition > Race.TRACK_PIXEL_LENGTH) {
         this.stop();
         this.showFinish();
         return;
      }

      if (this.playerHorse.onCurvedTrack) {
         curve = curvedTrackX;
         side = curvedTrack;
      } else {
         curve = straightTrackX;
         side = straightTrack;
      }

      /** first draw the grass and blank the top */

      int playerPosition = playerHorse.trackPixelPosition;
      // The grass scrolls with track position. For example, with a 40-pixel tile and
      // playerPosition = 95, y = 15 + 140 = 155.
      int y = playerPosition % mygrass.getHeight() + 140;
      this.drawGrass(g, y);

      /** draw the background (which is actually outer scenery. */

      int xoff = (playerHorse.horizonPerspective >> 5) % 70 - 70;
      // For a non-negative perspective, xoff stays between -70 and -1. For example, 3200 >> 5 =
      // 100, and 100 % 70 = 30, giving -40.
      this.drawBack(g, xoff);

      // draw the balloon
      g.drawImage(this.balloonImage,
         (playerHorse.horizonPerspective >> 5) + this.balloonLocation.x +
         ((int) timeSinceStart >> 11),
         this.balloonLocation.y,
         Graphics.TOP|Graphics.LEFT);

      // horizontal offset of the track

      int track = 120 - playerHorse.horizontalPosition - 170 / 17;

      // draw the side of the track whole
      g.drawImage(side, track, MobileDerbyMidlet.HEIGHT, Graphics.BOTTOM|Graphics.LEFT);

      // draw track lines across it
      g.setColor(Colors.DARK_BROWN);

      // Draws every fourth line, starting at the horse's step so the lines appear to move. Rows
      // nearer the horizon are higher and narrower: at i = 20 the line is at y = 148 and 60 pixels
      // wide.
      for (int i = playerHorse.step; i < 25; i += 4) {
         g.fillRect(track + curve[i], MobileDerbyMidlet.HEIGHT - (i + 1) * 2, 160 - i * 5, 2);
      }

      int toFinish = Race.TRACK_PIXEL_LENGTH - playerPosition;

      // The finish line is drawn only within 50 track pixels, so i = toFinish >> 1 stays within
      // the 25 curve entries. For example, toFinish = 31 gives i = 15 and w = 85.
      if ((toFinish < curve.length * 2) && (toFinish >= 0)) {
         int i = toFinish >> 1;
         int w = 160 - i * 5;
         int x = track + curve[i];
         g.setClip(x, 0, w, MobileDerbyMidlet.HEIGHT);
         g.drawImage(this.finishLine, x, MobileDerbyMidlet.HEIGHT - toFinish, Graphics.BOTTOM|Graphics.LEFT);
         g.setClip(0, 0, MobileDerbyMidlet.WIDTH, MobileDerbyMidlet.HEIGHT);
      }

      // draw the trees -- outer scenery

      g.translate(0, 140);
      for (int i = 0; i < this.leftSideTreeLocations.length; i++) {
         // Trees repeat every 200 track pixels. Only pos 0..47 gives an index of 1..24, so nearer
         // trees are skipped.
         int pos = (playerPosition + i * 25) % 200;
         int zi = pos / 2;
         int index = curve.length - zi - 1;
         /** skip indices outside the track data */
         if (index > 0 && index < curve.length) {
            // draw the tree on the left
            int xl = track - leftSideTreeLocations[i] + curve[index];
            // The left tree's right edge sits at xl.
            g.drawImage(this.tree, xl, pos, Graphics.BOTTOM|Graphics.RIGHT);
            // draw the tree on the right
            int pos2 = (pos + 10) % 200;
            int xr = track + curve[index] + rightSideTreeLocations[i] + (160 - index * 5);
            g.drawImage(this.tree, xr, pos2, Graphics.BOTTOM|Graphics.LEFT);
         }
      }
      g.translate(0, -140);

      /** draw the other horses */
      HorseSprite horseSprite;

      int visibleDistance = straightTrackX.length * 2;
      // Horses 1..5 are read directly, so the race must hold at least six horses.
      for (int i = 1; i < 6; i++) {

         int trackSpace = race.horses[i].trackPixelPosition - playerPosition;
         /**   skip this horse if it's out of range */
         if (trackSpace < -48 || trackSpace >= visibleDistance) {
            continue;
         }

         /** pick sprite closer or farther based on distance */

         if (trackSpace < straightTrackX.length) {
            horseSprite = this.nearHorseSprites[i];
         } else {
            horseSprite = this.farHorseSprites[i];
         }

         int y2 = MobileDerbyMidlet.HEIGHT - trackSpace - horseSprite.tiledImage.getTileHeight();
         // A negative trackSpace is clamped to index 0. The maximum, 49 >> 1 = 24, stays inside
         // curve.
         int index = (trackSpace >> 1);
         if (index < 0)
            index = 0;
         // The lateral offset shrinks with distance. At index 16, 16/32 of it is removed, so the
         // horse sits halfway toward the track edge.
         int x2 = track + curve[index] + race.horses[i].horizontalPosition -
            ((race.horses[i].horizontalPosition * index) >> 5);

         // assume player horse within sight of curve
         race.horses[i].direction = playerHorse.onCurvedTrack ? Horse.LEFT : Horse.STRAIGHT;

         // draw the horse on the screen
         if (race.state == Race.STATE_RACING) {
            horseSprite.drawNext(g, x2, y2, race.horses[i].speed );
         } else {
            horseSprite.drawNext(g, x2, y2, 0 );
         }
      }
      
      
      g.setClip(0, 0, MobileDerbyMidlet.WIDTH, MobileDerbyMidlet.HEIGHT); //这里是画马的地方
      
      

      /** draw the player horse */
      int playerHorseX = 110;
      int playerHorseY = 150;

      this.nearHorseSprites[PLAYER_HORSE].drawNext(g, playerHorseX, playerHorseY, playerHorse.speed);
      
      if (playerHorse.whips > 0) {
         g.setColor(Colors.WHITE);
         int px = playerHorseX + 14;
         int py = playerHorseY + 6;
         g.drawLine(px, py, px + 2, py + 2);
      }
      // The gate is visible for the first 48 track pixels and slides down as playerPosition grows.
      // It is drawn for horses 5 down to 0, 20 pixels apart, with frame column 1 where a horse
      // exists.
      if (playerPosition < 48) {
         int x = track + 10;
         for (int i = 5; i >= 0; i--) {
            int alive = (race.getHorse(i) != null) ? 1 : 0;
            x += 20;
            this.startingGate.paint(g, x, MobileDerbyMidlet.HEIGHT + playerPosition - 48, alive, 0);
         }
      }

      if (timeSinceStart < 4000) {
         // Elapsed time in whole seconds picks one of the 4 tiles of the 2x2 countdown image, from
         // 0 to 3.
         this.countdown.paint(g, 110, 83, (int) timeSinceStart / 1000);
      }

      g.setClip(0, 0, MobileDerbyMidlet.WIDTH, 210);
      
      g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);

      /** draw the horse stats overlay */
      gUtil.resetTranslation(g);
      g.translate(77, 1);
      g.drawImage(upperStatusBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
      g.translate(13, 0);
      g.setColor(Colors.RED);
      // An energy of MAX_ENERGY (180) leaves no red; 90 gives x = 30 and a 30-pixel red bar.
      int x = 60 * playerHorse.energy / Horse.MAX_ENERGY;
      g.fillRect(x, 7, 60 - x, 4);
      g.setColor(Colors.YELLOW);
      // The yellow marker reaches x = 60 when speed equals topSpeed.
      x = 60 * playerHorse.speed / playerHorse.topSpeed;
      g.fillRect(x, 1, 2, 4);

      gUtil.resetTranslation(g);
      
      
      speedBuf.delete(0, speedBuf.length());
      speedBuf.append(playerHorse.speed);
      g.setColor(0x000000);
      g.drawString("速度", 0, 0, Graphics.TOP|Graphics.LEFT);
      g.setColor(0xff0000);
      g.drawString(speedBuf.toString(), 7, 19, Graphics.TOP|Graphics.LEFT);
      
      speedBuf.delete(0, speedBuf.length());
      g.setColor(0x000000);
      g.drawString("名次", MobileDerbyMidlet.WIDTH, 0, Graphics.TOP|Graphics.RIGHT);
      speedBuf.append(race.playerRank);
      g.setColor(0xff0000);
      g.drawString(speedBuf.toString(), 230, 19, Graphics.TOP|Graphics.RIGHT);
      
      g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);

   }


   StringBuffer speedBuf = new StringBuffer(64);

   private void drawGrass(Graphics g, int offset) {
      int x = 0;
      int w = mygrass.getWidth();

      for (x = 0; x < MobileDerbyMidlet.WIDTH; x += w) {
         g.drawImage(this.mygrass, x, offset, Graphics.LEFT|Graphics.TOP);
         g.drawImage(this.mygrass, x, offset, Graphics.LEFT|Graphics.BOTTOM);
         g.drawImage(this.mygrass, x, offset + mygrass.getHeight(), Graphics.LEFT|Graphics.BOTTOM);
      }
      g.setClip(0, 0, 240, 240);
      g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
   }


   /**
    * Draws the background scenery for the current level, tiled horizontally.
    *
    * @param g      the graphics to draw on
    * @param xoff   horizontal offset of the first tile
    */
   private void drawBack(Graphics g, int xoff) {
      g.setClip(0, 0, MobileDerbyMidlet.WIDTH, 140);
      
      ImageLoader.createImage("/background_" + race.savedGame.getLevel() + "_8bit.png");
      Image background = (Image) ImageLoader.get("/background_" + race.savedGame.getLevel() + "_8bit.png");
      int width = 310;
      for (int i = 0; i < width; i += 70) {
         g.drawImage(background, i + xoff, 0 , Graphics.TOP|Graphics.LEFT);
      }

      g.setClip(0, 0, MobileDerbyMidlet.WIDTH, MobileDerbyMidlet.HEIGHT);
      
      g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
      
   }


   /**
    * Settles the wager after the race and shows the result text.
    */
   protected void showFinish() {

      // free up the resources
      this.nearHorseSprites = null;
      this.farHorseSprites = null;
      System.gc();

      int winnings = 0;
      boolean alreadyAboveTwoHundred = true;
      boolean youLost = false;

      String messages[] = null;
      String place = "";
      String verb = ""; // won, placed

      // A non-zero payout is never below 200. For example, a wager of 50 at 3:1 gives 150, which
      // is raised to 200; second place then pays 100.
      winnings = race.wager * race.savedGame.getOdds();
      alreadyAboveTwoHundred = winnings > 200;
      if (!alreadyAboveTwoHundred) {
         winnings = 200;
      }

      // so no one can cheat while viewing these text screens
      race.savedGame.setWager(0);
      // a top three finish advances to the next level
      if (race.playerRank <= 3) {
         race.savedGame.setLevel(race.savedGame.getLevel() + 1);
      }

      switch (race.playerRank) {
         case 1:
            place = "第一名";
            verb = "won";
            break;
         case 2:
            winnings /= 2;
            place = "第二名";
            verb = "placed";
            break;
         case 3:
            winnings /= 4;
            place = "第三名";
            verb = "showed";
            break;
         default:
            youLost = true;
            winnings = 0;
            messages = new String[] {
               "",
               "",
               "比赛输了，",
               "祝你下次好运"
            };
            break;
      }

      if (!youLost) {
         if (alreadyAboveTwoHundred) {
            messages = new String[] {
               "",
               "你是" + place,
               "根据你选",
               "择的" + race.savedGame.getOdds() + ":1的赔率",
               "和$" + race.wager + "的赌注金,",
               "你将得到$" + winnings
            };
         } else {
            messages = new String[] {
               "",
               "",
               "你是" + place,
               "你赢了",
               "$" + winnings
            };
         }
      }

      if (!youLost) {
         race.savedGame.setMoney(race.savedGame.getMoney() + winnings);
      } else {
         race.savedGame.setMoney(race.savedGame.getMoney() - race.wager);
      }

      // New odds are drawn for the next wager only after this race's odds have been used above.
      race.savedGame.setOdds(playerHorse.getRandomizedOdds());

      MainMenu.txtViewer.setup(messages, returnCanvas, true);
      MainMenu.txtViewer.start(super.display);
   }


   /** Builds the upper status bar image from the horse's stamina and conditioning. */
   protected void setUpUpperStatus() {
      // 13 pixels on each side of the 60-pixel bar hold the trim images, one left of the bar and
      // the other right of it.
      Image t =
         Image.createImage(86, 13);
      Graphics g = t.getGraphics();

      g.setColor(Colors.BROWN);
      g.translate(13, 0);
      g.fillRect(0, 0, 60, 13);
      g.drawImage(this.statusTrim, 0, 0, Graphics.TOP|Graphics.RIGHT);
      g.drawImage(this.statusTrim, 60, 0, Graphics.TOP|Graphics.LEFT);
      g.setColor(Colors.YELLOW);
      g.fillRect(0, 7, 60, 4);
      g.setColor(Colors.BLUE);
      g.fillRect(0, 1, 60 * playerHorse.stamina / 100, 4);
      g.setColor(Colors.GREEN);
      // Green is drawn before red, so it stays visible only between the conditioning mark and the
      // stamina mark.
      g.fillRect(60 * playerHorse.conditioning / 100, 1, 60 - 60 * playerHorse.conditioning / 100, 4);
      g.setColor(Colors.RED);
      g.fillRect(60 * playerHorse.stamina / 100, 1, 60 - 60 * playerHorse.stamina / 100, 4);
      // Copied to an immutable image. drawAll draws the energy and speed bars over it at the same
      // 13-pixel offset.
      this.upperStatusBackground = Image.createImage(t);
   }

   /**
    * Resumes a paused race or starts a new one, then starts the canvas.
    */
   public void start(Display d) {
      // A paused race is resumed rather than restarted.
      if (this.race.state == Race.STATE_PAUSED) {
         this.race.resume();
      } else {
         this.race.start();
      }
      super.start(d);
   }


   /**
    * Stops the canvas thread and pauses the race.
    */
   protected void pause() {
      super.stop();
      this.race.pause();
   }


   /**
    * Processes the user interaction by translating key presses into horse
    * motions. For example, the up key makes the horse accelerate; the pause
    * keys open the pause menu.
    *
    * @param keyCode   the pressed key
    */
   protected void keyPressed(final int keyCode) {
      System.out.println("racecanvas");
      // '0', '#', '*' and KEY_CANCEL pause the race and open the pause menu. The back command is
      // routed through KEY_CANCEL.
      switch (keyCode) {
         case '0':
         case MobileDerbyMidlet.KEY_CANCEL:
         case '#':
         case '*':
            this.pause();
            new PauseMenu(this).start(super.display);
            return;
         default:
            int action;
            try {
               // getGameAction may throw IllegalArgumentException for a key code that isn't valid;
               // such keys are ignored.
               action = super.getGameAction(keyCode);
            } catch (IllegalArgumentException e) {
               return;
            }

            // Before the race and during the countdown, only the pause keys work.
            if (this.race.state == Race.STATE_BEFORE_RACE || this.race.state == Race.STATE_COUNTDOWN) {
               // the race isn't running yet, consume events here
               return;
            }

            switch (action) {
               case Canvas.UP:
                  this.race.getHorse(PLAYER_HORSE).accelerationState = Horse.ACCELERATING;
                  break;
               case Canvas.RIGHT:
                  this.race.getHorse(PLAYER_HORSE).direction = Horse.RIGHT;
                  break;
               case Canvas.DOWN:
                  this.race.getHorse(PLAYER_HORSE).accelerationState = Horse.DECELERATING;
                  break;
               case Canvas.LEFT:
                  this.race.getHorse(PLAYER_HORSE).direction = Horse.LEFT;
                  break;

               case Canvas.FIRE:
                  this.race.getHorse(PLAYER_HORSE).whip();
                  break;

               default:
                  break;
            }
            break;
      }
   }
   
   protected void pointerPressed(int x, int y) {
       System.out.println("x" + x + "y" + y);
       this.repaint();
       // Any key above -100 is passed on as a key press or release.
       int key = getPointerKey(x, y);
       if (key == MobileDerbyMidlet.KEY_CANCEL) {
            commandAction(this.backCommand, null);
       } else if (key > -100) {
           this.keyPressed(key);//调用事件
       }
   }
   
   protected void pointerReleased(int x, int y) {
       this.repaint();
       int key = getPointerKey(x, y);
       if (key > -100) {
           this.keyReleased(key);//调用事件
      }
   }
   
   protected int getPointerKey(int x, int y) {
       int key = -100;
       // Touch regions below y = 190 map to key codes -1 to -4. Anywhere else returns -100.
       if (inRect(x, y, 70, 215, 100, 25)) {
           key = -2;//下
       } else if (inRect(x, y, 70, 190, 100, 25)) {
           key = -1;//上
       } else if (inRect(x, y, 0, 190, 70, 50) || inRect(x, y, 0, 170, 20, 20)) {
           key = -3;//左
       } else if (inRect(x, y, 170, 190, 70, 50) || inRect(x, y, 220, 170, 20, 20)) {
           key = -4;//右
       }
       return key;
   }
   
   protected boolean inRect(int x, int y, int sx, int sy, int w, int h) {
       // The bounds are strict, so a touch exactly on an edge is outside the rectangle.
       if (x > sx && x < (sx + w) && y > sy && y < (sy + h)) {
           return true;
       }
       return false;
   }
   
   /**
    * If the user has pushed a key that's released now, change the horse's
    * course of action for future re-calculations.
    *
    * @param keyCode   the released key
    */
   protected void keyReleased(final int keyCode) {
      int action;
      try {
         action = super.getGameAction(keyCode);
      } catch (IllegalArgumentException e) {
         return;
      }
      switch (action) {
         case Canvas.UP:
            this.race.getHorse(PLAYER_HORSE).accelerationState = Horse.CONSTANT;
            break;
         case Canvas.RIGHT:
            this.race.getHorse(PLAYER_HORSE).direction = Horse.STRAIGHT;
            break;
         case Canvas.DOWN:

            this.race.getHorse(PLAYER_HORSE).accelerationState = Horse.CONSTANT;
            break;

         case Canvas.LEFT:
            this.race.getHorse(PLAYER_HORSE).direction = Horse.STRAIGHT;
            break;
         default:
            break;
      }
   }

   public void commandAction(Command c, Displayable dp) {
       if (c == this.backCommand) {
           this.keyPressed(MobileDerbyMidlet.KEY_CANCEL);
       } else if (c == this.okCommand) {
           // KEY_OK is not a pause key, so it only goes through the game-action mapping.
           this.keyPressed(MobileDerbyMidlet.KEY_OK);
       }
   }
   
}
