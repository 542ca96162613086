package com.md;

/**
 * The Race object manages a set of Horse objects and updates their positions at defined
 * intervals. The Race object also keeps track of the player's rank and the state of
 * the race itself.
 */
public class Race {

	public static final int COLLISION_TOLERANCE = 18;
	
	public static final int STATE_BEFORE_RACE = 0;
	public static final int STATE_COUNTDOWN = 1;
	public static final int STATE_RACING = 2;
	public static final int STATE_PAUSED = 3;
	public static final int STATE_AFTER_RACE = 4;
	
	/**
	 * 2000000 >> 10 = 1953, matching TRACK_PIXEL_LENGTH and Horse's 1/1024 pixel units.
	 */
	public static final int TRACK_LENGTH = 2000000;
	public static final int TRACK_PIXEL_LENGTH = 1953;
	public static final int TRACK_WIDTH = 160;
	public static final int TRACK_SEGMENTS = 12;
	
	public int state;	
	
	private long startTime;
	
	private long lastUpdateTime;
	
	private int pausedState;
	private long pauseTime;
	
	public int horizonPosition;
	
	/**
	 * Rank, 1st place, 2nd place, and so on. Last place is the number of horses in the horse array.
	 */
	public int playerRank;
	
	public int odds;
	
	public int wager;
	
	/**
	 * The preferences object for the current game.
	 */
	public Preferences savedGame;
	
	/**
	 * The horses in this race. The first horse, at horses[0], is the current player's horse.
	 */
	public Horse [] horses;

	public Race(Preferences savedGame) {
		doCreate(savedGame);
	}
	
	public void setup(Preferences savedGame) {
		doCreate(savedGame);
	}
	
	/** 
	 * Initializes the Race from the saved game. Does nothing if savedGame is null,
	 * so initialization can be deferred until setup() is called.
	 */
	private void doCreate(Preferences savedGame) {
		if (savedGame == null) 
			return;
		this.savedGame = savedGame;
		wager = savedGame.getWager();
		
		Horse selectedHorse = savedGame.getHorseInPaddock(savedGame.getSelectedPaddock());
		int level = savedGame.getLevel();
		// An expensive horse forces a harder field regardless of the saved level.
		if (selectedHorse.price > 800) {
			level = Math.max(level, 1);
		}
		if (selectedHorse.price > 900) {
			level = Math.max(level, 2);
		}
		
		horses = Horse.getHorsesForLevel(level);
		// The player's horse is the shared ALL_HORSES entry, so reset() below is what clears state
		// left over from an earlier race.
		horses[0] = selectedHorse;
		
		for (int i = 0; i < horses.length; i++) {// the player's horse is pre-selected as horses[0]
			horses[i].reset();
			// With 6 horses, horses[0] starts at 130 and horses[5] at 30, 20 pixels apart.
			horses[i].horizontalPosition = 10 + horses.length * 20 - i * 20;
		}

		horses[0].accelerationState = Horse.CONSTANT;
		horses[0].playerHorse = true;
		horses[0].silk = savedGame.getSilk();
		System.out.println("Race doCreate OK");
	}


	public void updateState() {
		long timeSinceStart = System.currentTimeMillis() - startTime;
		// The countdown lasts 3 seconds. resume() shifts startTime so that paused time is not
		// counted.
		if (state == STATE_COUNTDOWN && timeSinceStart > 3000) {
			state = STATE_RACING;
		}
	}
	
	public long getTimeSinceStart() {
		return System.currentTimeMillis() - startTime;
	}
	
	public void start() {
		state = STATE_COUNTDOWN;
		startTime = System.currentTimeMillis();
		lastUpdateTime = startTime;
	}
	
	public void pause() {
		pausedState = state;
		pauseTime = System.currentTimeMillis();
		state = STATE_PAUSED;
	}
	
	public void resume() {
		state = pausedState;
		// shift the timing variables by the time spent paused
		long timePaused = System.currentTimeMillis() - pauseTime;
		// All timestamps shift by the pause length, so the next update's elapsed time excludes the
		// pause and horses do not jump forward.
		startTime += timePaused;
		lastUpdateTime += timePaused;
		// and then for each horse
		for (int i = 0; i < horses.length; i++) {
			horses[i].lastSlowUpdate += timePaused;
			horses[i].lastUpdate += timePaused;
		}
	}
	
	public Horse getHorse(int index) {
		return horses[index];
	}
	
	public void updatePositions() {
		Horse playerHorse = horses[0];
		if (state != STATE_RACING) {
			return;
		}
		long now = System.currentTimeMillis();
		long timeSinceLastUpdate = now - lastUpdateTime;
		playerRank = 1;
		
		for (int i = 0; i < horses.length; i++) {
			// update all horses
			horses[i].updatePosition(now);
			
			// AI horses adjust their acceleration depending on how far ahead of the player they are.
			horses[i].laggingTooMuch = false;
			// Difference in pixels. 488 is about a quarter of the 1953 pixel track and 244 about
			// an eighth.
			int difference = horses[i].trackPixelPosition - playerHorse.trackPixelPosition;
			if (difference > 0) {
				
				// Only horses strictly ahead count, so a tie leaves the player the better rank.
				// horses[0] always has difference 0.
				playerRank++;
				if (difference > 488) {
					
					horses[i].accelerationState = Horse.DECELERATING;	
				} else if (difference > 244) {
					
					horses[i].accelerationState = Horse.CONSTANT;
				} else {
					
					horses[i].accelerationState = Horse.ACCELERATING;
				}
			} else if (difference < -244) {
				
				horses[i].laggingTooMuch = true;
			}
			if (horses[0].trackPixelPosition > TRACK_PIXEL_LENGTH) {
				state = STATE_AFTER_RACE; // game over
			}
			
			// A limited form of collision detection.
			// Finds horses that are in close proximity
			playerHorse.collisionOnRight = false;
			if (i > 0) {				
				int xDiff = horses[i].horizontalPosition - playerHorse.horizontalPosition;
				if (Math.abs(xDiff) < COLLISION_TOLERANCE) {
					if ((difference) > 5 && (difference) <= 15) {
						
						// Within 18 pixels sideways and 6 to 15 pixels ahead, the player is held
						// just below that horse's speed.
						playerHorse.speed = Math.min(horses[i].speed - 1, playerHorse.speed);
						
					} else if ((difference) > -35 && (difference) < -30) {
						
						horses[i].speed = Math.min(horses[i].speed, playerHorse.speed - 1);
						if (horses[i].speed > 1) {
							horses[i].speed -= 2;
						}							
					}	
					
					// The horses overlap lengthwise.
					if ((difference) >= -30 && (difference) < 15) {	
						// horses are side by side: keep the player from steering into the other horse
						if (xDiff < 0) {	
							if (playerHorse.direction == Horse.LEFT) {
								playerHorse.direction = Horse.STRAIGHT;
							}
						} else if (playerHorse.onCurvedTrack) {
							playerHorse.direction = Horse.LEFT;
						} else if (playerHorse.direction == Horse.RIGHT) {							
							playerHorse.direction = Horse.STRAIGHT;
						}
					}
				}
			}
				
		} 
				
		lastUpdateTime = now;
	}
	
}
