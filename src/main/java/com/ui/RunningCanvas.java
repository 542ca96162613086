package com.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class RunningCanvas extends Canvas implements Runnable {

   protected Display display;

   protected Thread runningThread;

   /**
    * sleep cycle interval, in MILLISECONDS
    */
   protected long delay;
   public volatile boolean running;
   protected volatile boolean stop;

   // profiling variables
   long timeSpentPainting;
   int numberOfPaints;
   long startTime;
   long[] milestones;

   /**
    *  Constructor for the RunningCanvas object. Sets up the default timer
    * value and the profiling milestones.
    */
   public RunningCanvas() {
      this.delay = 200;
      this.milestones = new long[] { 0, 0, 0, 0, 0 };
   }


   public boolean isStopped() {
       return this.stop;
   }
   
   /**
    * Repaints the scene every delay ms until stopped. A runtime exception
    * ends the loop.
    */
   public void run() {
      try {
         long frameStart = 0, frameEnd = 0;
         running = true;

         while (!stop) {
            frameStart = System.currentTimeMillis();
            // calc and draw and animate
            this.repaint();

            frameEnd = System.currentTimeMillis();
            // repaint only queues a paint. Subtracting the time it took keeps each cycle close to
            // delay milliseconds.
            if ((frameEnd - frameStart) < delay) {
               try {
                  Thread.sleep(delay - (frameEnd - frameStart));
               } catch (InterruptedException e) {
               }

            }
         }
         running = false;
      } catch (RuntimeException nullGraphicsRace) {
         running = false;
      }
   }


   /**
    * Shows this canvas on the display and starts the painting thread if it
    * isn't already running.
    *
    *@param display   the display to show this canvas on
    */
   public void start(Display display) {
      this.display = display;
      // re-allocate the calculation thread if needed
      this.stop = false;
      if ((this.runningThread != null) && (this.runningThread.isAlive() == true)) {
         return;
      }
      display.setCurrent(this);
      this.runningThread = new Thread(this);
      this.runningThread.start();
   }

   /**
    * Stops the thread
    */
   public void stop() {
      // Waits until the thread has ended, so that start can make a new one. It returns at once if
      // the thread never ran or if it is the thread that calls.
      this.stop = true;
      // wait for game thread to stop
      while ((runningThread != null) && (runningThread != Thread.currentThread()) && runningThread.isAlive()) {
         try {
            runningThread.join();
         } catch (InterruptedException e) {
         }
      }
   }

   /**
    * Records the start of a paint for the time statistics.
    */
   protected void recordStartPaint() {
      this.numberOfPaints++;
      this.startTime = System.currentTimeMillis();
   }

   /**
    * Called after a paint, displays time statistics
    *
    * @param g   the graphics to draw the statistics on
    */
   protected void recordAndDisplayFinishPaint(Graphics g) {
      GraphicsUtil gUtil = GraphicsUtil.getInstance();
      long duration = System.currentTimeMillis() - this.startTime;
      this.timeSpentPainting += duration;
      // recordStartPaint must run first, or numberOfPaints is zero here.
      long averagedt = this.timeSpentPainting / this.numberOfPaints;
      g.setColor(Colors.WHITE);
      Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      gUtil.resetTranslation(g);
      g.drawString("时间 = " + duration, 0, MobileDerbyMidlet.HEIGHT - f.getHeight() * 2, Graphics.BOTTOM | Graphics.LEFT);
      String s = "m[]=";
      long dt = this.startTime;
      for (int i = 0; i < this.milestones.length; i++) {
         // Each value is the gap since the previous milestone, clamped at 0 when a milestone is
         // unset.
         s += Math.max(this.milestones[i] - dt, 0);
         dt = Math.max(dt, this.milestones[i]);
         s += " ";
      }

      g.drawString(s, 0, MobileDerbyMidlet.HEIGHT - f.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
      g.drawString("平均 = " + averagedt, 0, MobileDerbyMidlet.HEIGHT, Graphics.BOTTOM | Graphics.LEFT);
   }

   public int getGameAction(int keyCode) {
    // Keys 2, 4, 6, 8 and 5 are mapped before the platform mapping, so they steer on every device.
    switch (keyCode) {
         case KEY_NUM2:
            return Canvas.UP;
         case KEY_NUM4:
            return Canvas.LEFT;
         case KEY_NUM6:
            return Canvas.RIGHT;
         case KEY_NUM8:
            return Canvas.DOWN;
         case KEY_NUM5:
            return Canvas.FIRE;
     }
     return super.getGameAction(keyCode);
   }

}
