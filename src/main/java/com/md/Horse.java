package com.md;

import java.util.Random;

/**
 * Horse represents a participant in the race. The race periodically prompts
 * each horse to update its current race position with updatePosition().
 * This method reads the values of a bunch of instance variables like speed,
 * acceleration, energy, etc. to determine how far to move them down the track.
 */
public class Horse {
	
	/**
	 * Steering offsets. Each slow update adds direction * 2 to horizontalPosition, so LEFT moves
	 * the horse 4 pixels left and RIGHT 4 pixels right.
	 */
	public static final int STRAIGHT = 0;
	public static final int LEFT = -2;
	public static final int RIGHT = 2;
	
	/**
	 * Multiplied by acceleration on each slow update, so DECELERATING lowers speed by acceleration
	 * and CONSTANT leaves it unchanged.
	 */
	public static final int CONSTANT = 0;
	public static final int ACCELERATING = 1;
	public static final int DECELERATING = -1;
	
	public static Random random = new Random(System.currentTimeMillis());
	
	protected int [] topSpeedAdjustment;
	
	public static final int EMPTY = 0;
	public static final int MAX_ENERGY = 180;
	public static final int EDGE = 4;
	
	/**
	 * Constructor argument order is name, price, topSpeedWhenRested, acceleration, stamina,
	 * conditioning, imageIndex, odds, silk. Saved paddock slots store an index into this array,
	 * and entry 0 is what an unset slot resolves to, so the order must not change.
	 */
	public static final Horse [] ALL_HORSES = {
		new Horse("(空)", 0, 0, 0, 0, 0, 0, 1, 0),
		new Horse("母亲的乳汁", 539, 25, 1, 70, 40, 1, 20, 1),
		new Horse("肯塔基旋风", 955, 40, 1, 90, 80, 2, 4, 2),
		new Horse("醉鬼朱蒂", 705, 29, 1, 80, 74, 3, 16, 3),
		new Horse("杰泽贝尔", 812, 35, 1, 90, 80, 1, 8, 4),
		new Horse("钢铁瑞尔顿", 795, 35, 1, 92, 85, 2, 7, 0),
		new Horse("喷射斗士", 845, 37, 1, 93, 80, 3, 6, 1),
		new Horse("潘趣与朱蒂", 923, 38, 1, 93, 85, 1, 5, 2),
		new Horse("跳跃的加洛", 980, 40, 1, 90, 82, 2, 4, 3),
		new Horse("蜻蜓", 760, 30, 1, 80, 70, 3, 8, 4),
		new Horse("改革者", 888, 37, 1, 90, 77, 1, 7, 0),
		new Horse("毛茛草", 120, 20, 1, 40, 30, 2, 40, 0),		// slow cheap horse
		new Horse("斯洛伐克虎", 975, 40, 1, 90, 80, 3, 4, 1),
		new Horse("游戏时间", 695, 34, 1, 90, 70, 1, 14, 2),		
		new Horse("亨利八世", 683, 28, 1, 75, 65, 2, 12, 3),
		new Horse("无所炫耀", 905, 38, 1, 90, 80, 3, 6, 4),
		new Horse("马达加斯加圣歌", 968, 40, 1, 90, 75, 1, 4, 0),
		new Horse("兰草", 911, 38, 1, 92, 80, 2, 8, 1),
		new Horse("泥浆", 833, 35, 1, 84, 70, 3, 16, 2),
		new Horse("喧闹的酒会", 893, 37, 1, 90, 82, 1, 12, 3),
		new Horse("小不点", 901, 38, 1, 87, 67, 2, 8, 4)
	};
	
	public boolean playerHorse;
	public boolean onCurvedTrack;
	public String name;
	public int speed;
	public int imageIndex;
	public int acceleration;
	public int price;
	private int odds;
	public int silk;
	public int step;			// Image frame number (from 0 to 3) for animation. 
	
	protected int trackPosition;
	public int trackPixelPosition;
	protected int currentTrackSegment;
	protected boolean collisionOnRight;
	public int horizontalPosition;
	public int energy;
	public int stamina;
	public int conditioning;
	
	public int topSpeed;
	public int topSpeedWhenRested;
	public int whips;
	public int direction;
	public int accelerationState;		// current acceleration state: ACCELERATING, DECELERATING, or CONSTANT
	public int horizonPerspective;		// perspective distance accumulated while travelling along a curved track section
		
	// used internally to keep track of recent movements
	protected boolean laggingTooMuch;
	protected long lastUpdate;
	protected long lastSlowUpdate;
	private int lastStep;
	
	private static long SLOW_UPDATE_FREQUENCY = 100;
	
	/**
	 * Constructs a new Horse object with the given properties.
	 * @param name The name of the horse.
	 * @param price The price of the horse.
	 * @param topSpeedWhenRested The top speed of the horse when it is fully rested.
	 * @param acceleration The acceleration of the horse when the acceleration state
	 * 						 is ACCELERATING or DECELERATING.
	 * @param stamina The stamina of the horse.
	 * @param conditioning The conditioning of the horse.
	 * @param imageIndex The index of the illustration to display for this horse.
	 * @param odds The odds of the horse before adding a random factor.
	 * @param silk The index of the colors/silk pattern to paint on the horse's jockey.
	 * @see com.md.Horse#getRandomizedOdds()
	 */
	public Horse(String name, int price, int topSpeedWhenRested, int acceleration, int stamina, int conditioning, int imageIndex, int odds, int silk) {
		this.name = name;
		this.price = price;		
		this.topSpeedWhenRested = topSpeedWhenRested;
		this.acceleration = acceleration;
		this.stamina = stamina;
		this.conditioning = conditioning;
		this.imageIndex = imageIndex;
		this.odds = odds;
		this.silk = silk;
		// One adjustment per track segment.
		topSpeedAdjustment = new int [Race.TRACK_SEGMENTS];
		resetSpeedAdjustments();
		lastUpdate = System.currentTimeMillis();
		energy = MAX_ENERGY;
		topSpeed = topSpeedWhenRested;	// so that a horse won't be slow before the first slow update
		playerHorse = false;
	}
	
	/**
	 * level must be 0 to 4. Any other value leaves horseIndexes null and throws
	 * NullPointerException in the loop. Slot 0 is left null for the caller to fill with the
	 * player's horse.
	 */
	public static Horse [] getHorsesForLevel(int level) {
		int [] horseIndexes = null;
		switch (level){
			case 0: horseIndexes = new int[]{3, 9, 11, 14, 1}; break;
			case 1: horseIndexes = new int[]{3, 9, 15, 14, 1}; break;
			case 2: horseIndexes = new int[]{3, 9, 15, 14, 6}; break;
			case 3: horseIndexes = new int[]{12, 9, 15, 14, 6}; break;
			case 4: horseIndexes = new int[]{12, 16, 15, 14, 6}; break;
		}
		Horse [] horses = new Horse[6];
		for (int i = 0; i < 5; i++) {
			horses[i + 1] = Horse.ALL_HORSES[horseIndexes[i]].copy();
			// Set the topSpeed to a percentage of its topSpeedWhenRested, according to its stamina.
			horses[i + 1].topSpeed = horses[i + 1].topSpeedWhenRested * horses[i + 1].stamina / 100;
		}
		return horses;
	}
	
	/**
	 * Returns a randomized version of this horse's assigned odds.
	 */	
	public int getRandomizedOdds() {
		// Drawn from the shared random, so calls in the same millisecond still differ.
		// nextInt() % 8 lies in -7..7, so the result is odds plus 0 to 7.
		return odds + Math.abs(random.nextInt() % 8);
	}
	
	/**
	 * This method initializes a horse's topSpeedAdjustment which is used to increase/decrease
	 * a horse's max topSpeed in the different segments of the track.
	 */
	protected void resetSpeedAdjustments() {
		for (int i = 0; i < topSpeedAdjustment.length; i++) {
			topSpeedAdjustment[i] = Math.abs(random.nextInt() % 3) - 2;	// from -2 to 0
			if (i < topSpeedAdjustment.length / 2) {
				topSpeedAdjustment[i] += 2;	// from 0 to +2 in the first half of the track
			} else {
				topSpeedAdjustment[i] -= 2;	// from -4 to -2 in the second half of the track
			}
		}
	}
	
	/**
	 * Resets the object to the state it was in when it was constructed.
	 */
	public void reset() {
		accelerationState = ACCELERATING;
		onCurvedTrack = false;
		speed = 0;
		trackPixelPosition = 0;
		trackPosition = 0;
		lastStep = 0;
		energy = MAX_ENERGY;
		direction = STRAIGHT;
		whips = 0;
		horizonPerspective = 0;
		currentTrackSegment = 0;
		resetSpeedAdjustments();
		playerHorse = false;
	}
	
	/**
	 * Copy this horse into a new horse object.
	 */
	public Horse copy() {
		Horse newHorse = new Horse(name, price, topSpeedWhenRested, acceleration, stamina, conditioning, imageIndex, odds, silk);
		return newHorse;
	}

	/**
	 * Update the current position of the horse based on its stats. The method is
	 * invoked by Race periodically. 
	 */
	public void updatePosition(long now) {
		// This fast update changes the object's trackPosition quite often.
		long elapsed = now - lastUpdate;
		// trackPosition is in 1/1024 pixel units and speed is in units per millisecond. For
		// example, speed 40 over 50 ms adds 2000 units, just under 2 pixels. TRACK_LENGTH 2000000
		// >> 10 gives 1953, which is Race.TRACK_PIXEL_LENGTH.
		trackPosition += elapsed * speed;
		trackPixelPosition = (trackPosition >> 10);	// / 1024
		// The animation frame advances only after the horse moves more than one pixel, so a
		// stopped horse stays on one frame.
		if (trackPixelPosition > lastStep + 1) { 
			// Advance the animation frame as the horse moves along the track.
			step++;
			step %= 4;
			lastStep = trackPixelPosition;
		}
		// wait to reset lastUpdate until after using it.
		lastUpdate = now;
		
		if (playerHorse) {
			// topSpeedWhenRested is greatly influenced by energy (but won't fall below 3/4 of top speed when rested).
			topSpeed = ((topSpeedWhenRested * 3 + topSpeedWhenRested * energy / MAX_ENERGY) >> 2) + whips;
		} else {
			// Set the topSpeed to a percentage of its topSpeedWhenRested according to its stamina,
			// adjusted for the current track segment.
			topSpeed = topSpeedWhenRested * stamina / 100;
			// Uses the segment computed at the previous slow update.
			topSpeed += topSpeedAdjustment[currentTrackSegment];
			// AI horses that lag too far behind the player get a speed boost to catch up.
			if (laggingTooMuch) {
				topSpeed += 4;
			}
		}	
		
		// horses adjust their speed every 0.1 seconds or so
		if (now - lastSlowUpdate > SLOW_UPDATE_FREQUENCY) {
			
			if ((horizontalPosition < EDGE || horizontalPosition > Race.TRACK_WIDTH - EDGE) && speed > 20 && playerHorse) {
				speed--; // slow down if close to the rail
			}
			speed += accelerationState * acceleration;
			if (whips > 0) {
				// each whip gives an extra burst of acceleration
				speed += (1 * acceleration) * 2;
				whips--;
			}
			// Get the current track segment by taking the position divided by the track length
			// and multiplying by the number of track segments (0 to 11).
			currentTrackSegment = trackPosition * Race.TRACK_SEGMENTS / Race.TRACK_LENGTH; 
			if (currentTrackSegment >= Race.TRACK_SEGMENTS) {
				currentTrackSegment = Race.TRACK_SEGMENTS - 1; 
			}
			
			// The clamp comes after acceleration and whips so that neither can push speed past
			// topSpeed.
			speed = Math.min(topSpeed, speed);
			
			// speed zero equals stopped
			speed = Math.max(0, speed);
			
			// if the horse moved into a curved track section, keep track of this so we can update the horizon perspective.
			if (playerHorse) {
				onCurvedTrack = (currentTrackSegment == 3) || (currentTrackSegment == 4) || (currentTrackSegment == 7) || (currentTrackSegment == 8);
				
				if (speed > 0) {
					horizontalPosition += direction * 2;
					horizontalPosition = Math.max(0, horizontalPosition);	// Don't go beyond left edge of track.
					horizontalPosition = Math.min(Race.TRACK_WIDTH, horizontalPosition); // Don't go beyond right edge of track.
					if (onCurvedTrack && playerHorse) {
						// Drift outward on curves unless blocked on the right.
						if (!collisionOnRight) {
							horizontalPosition++;
						}
						
						horizonPerspective += speed;
					}
				}
				
				// Energy rises 2 per slow update below conditioning% of topSpeed and falls 1 above
				// stamina%. Between the two it is unchanged. For example, with topSpeed 35 and
				// stamina 90, any speed above 31 drains energy.
				if (speed < conditioning * topSpeed / 100) { 
					energy += 2;
					energy = Math.min(MAX_ENERGY, energy);
				} else if (speed > stamina * topSpeed / 100) {
					energy -= 1;
					energy = Math.max(0, energy);
				}
			}
			
			lastSlowUpdate = now;
		}
		
	}

	/**
	 * The player can use the whip to increase speed. Whips stack.
	 */
	public void whip() {
		whips += 1;
	}
	
}
