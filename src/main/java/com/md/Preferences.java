package com.md;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * This class provides persistent storage for game state and options.
 *
 */
public class Preferences {

	private String recordStoreName;
	/**
	 * All values are stored as strings; integers go through Integer.toString and Integer.parseInt.
	 */
	private Hashtable properties;
	private boolean loaded;
	/**
	 * dirty is true if any preference value has been changed but not saved.
	 */
	private boolean dirty;
	
	/**
	 * Constructs a Preferences object with an assigned record store.
	 * @param recordStoreName The name of the record store to attach to this Preferences object.
	 * @param load Specifies whether or not the Preferences object should immediately
	 *  load the attached record store.
	 */
	public Preferences(String recordStoreName, boolean load) throws RecordStoreException {
		super();
		this.recordStoreName = recordStoreName;
		properties = new Hashtable();
		this.dirty = false;
		this.loaded = false;
		if (load) {
			load();
			// This is reached only if load() returns normally; otherwise the constructor throws.
			loaded = true;
			dirty = false;
		}
	}
	
	/**
	 * Gets the current horse count.
	 */
	public int getHorseCount() {
		return getIntPreference("horsecount", 0);
	}
	
	/**
	 * Sets the current horse count.
	 */
	public void setHorseCount(int newCount) {
		setPreference("horsecount", newCount);
	}
	
	/**
	 * Return's the player's money.
	 */
	public int getMoney() {
		return getIntPreference("money", 800);
	}
	
	/**
	 * Sets the player's money.
	 */
	public void setMoney(int money) {
		setPreference("money", money);
	}
	
	/**
	 * Gets the player's current wager.
	 */
	public int getWager() {
		return getIntPreference("wager", 0);
	}
	
	/**
	 * Sets the player's current wager.
	 * @param wager the player's wager
	 */
	public void setWager(int wager) {
		setPreference("wager", wager);
	}
	
	/**
	 * Gets the horse in the player's paddock for the given slot.
	 */
	public Horse getHorseInPaddock(int slot) {
		// An unset slot yields ALL_HORSES[0]. The entry is returned itself, not a copy. A stored
		// index outside the array throws ArrayIndexOutOfBoundsException.
		return Horse.ALL_HORSES[getIntPreference("horse"+slot, 0)];
	}
	
	/**
	 * Sets the horse in the player's paddock for the given slot.
	 */
	public void setHorseInPaddock(int slot, int horseIndex) {
		setPreference("horse"+slot, horseIndex);
	}
	
	/**
	 * Gets the selected horse in the player's paddock.
	 */
	public int getSelectedPaddock() {
		return getIntPreference("selectedPaddock", 0);
	}
	
	/**
	 * Sets the selected paddock slot.
	 */
	public void setSelectedPaddock(int selectedPaddock) {
		setPreference("selectedPaddock", selectedPaddock);
	}
	
	/**
	 * Sets the silk to use for the next race.
	 */
	public void setSilk(int silk) {
		setPreference("silk", silk);
	}
	
	/**
	 * Gets the selected horse silk for the next race. 
	 */
	public int getSilk() {
		return getIntPreference("silk", 0);
	}
	
	/**
	 * Sets the level (at most 4).
	 */
	public void setLevel(int level) {
		// Capped at 4 to match the levels Horse.getHorsesForLevel accepts. Negative levels are not
		// raised.
		setPreference("level", Math.min(level, 4));
	}
	
	/**
	 * Gets the level.
	 */
	public int getLevel() {
		return getIntPreference("level", 0);
	}
	
	/**
	 * Sets the current odds.
	 */
	public void setOdds(int odds) {
		setPreference("odds", odds);
	}
	
	/**
	 * Gets the current odds.
	 */
	public int getOdds() {
		return getIntPreference("odds", 0);
	}
	
	/**
	 * Get a preference value.
	 * @return the value of the specified preference or defaultValue if
	 * the preference has not been set.
	 */
	protected String getPreference(String name, String defaultValue) {
		String value = getPreference(name);
		return (value == null) ? defaultValue : value;
	}
	
	/**
	 * Gets a preference value. If the preference has been set, this method
	 * is guaranteed to work regardless of whether or not the Preferences
	 * object has been loaded.
	 * @return the value of the specified preference or null if
	 * the preference has not been set.
	 */
	protected String getPreference(String name) {
		return (String) properties.get(name);
	}
	
	/**
	 * Gets an integer preference value, or defaultValue if the preference 
	 * has not been set.
	 */
	protected int getIntPreference(String name, int defaultValue) {
		String value = getPreference(name);
		// A stored value that is not a decimal integer throws NumberFormatException.
		return (value == null) ? defaultValue : Integer.parseInt(value);
	}
	
	/**
	 * Gets a boolean preference value, or defaultValue if the preference 
	 * value has not been set. The value is true only if it equals 'true',
	 * ignoring case.
	 */
	protected boolean getBooleanPreference(String name, boolean defaultValue) {
		String value = (String) getPreference(name);
		return (value == null) ? defaultValue : (value.toLowerCase().equals("true"));
	}
	
	/**
	 * Sets a preference value.
	 */
	protected void setPreference(String name, String value) {
		// Hashtable rejects null keys and values with NullPointerException.
		properties.put(name, value);
		dirty = true;
	}
	
	/**
	 * Sets an integer preference value.
	 */
	protected void setPreference(String name, int value) {
		setPreference(name, Integer.toString(value));
	}
	
	/**
	 * Loads the specified record store.
	 */
	protected void load() throws RecordStoreException {
		RecordStore recordStore = null;
		RecordEnumeration recordEnumeration = null;
		try {
			recordStore = RecordStore.openRecordStore(recordStoreName, true);
			recordEnumeration = recordStore.enumerateRecords(null, null, false);
			while (recordEnumeration.hasNextElement()) {
				byte [] recordBytes = recordEnumeration.nextRecord();
				// Bytes are decoded with the platform default encoding, the same one save()
				// encodes with.
				String keyValuePair = new String(recordBytes);
				// The split is at the first '|', so keys must not contain '|' but values may. A
				// record without '|' makes substring throw.
				int pipeIndex = keyValuePair.indexOf('|');
				// setPreference marks the object dirty; the constructor clears that once loading ends.
				setPreference(keyValuePair.substring(0, pipeIndex), 
							  keyValuePair.substring(pipeIndex + 1));
			}
		} finally {
			if (recordEnumeration != null) {
				// The enumeration is destroyed before the store is closed.
				recordEnumeration.destroy();
			}
			if (recordStore != null) {
				recordStore.closeRecordStore();
			}
		}
	}
	
	/**
	 * Saves the properties stored in this preferences object.
	 */
	public void save() throws RecordStoreException {
		RecordStore recordStore = null;
		RecordEnumeration recordEnumeration = null;
		try {
			recordStore = RecordStore.openRecordStore(recordStoreName, true);
			recordEnumeration = recordStore.enumerateRecords(null, null, false);
			while (recordEnumeration.hasNextElement()) {
				// Every save rewrites the whole store as one record per key. If this throws, dirty
				// stays true.
				recordStore.deleteRecord(recordEnumeration.nextRecordId());
			}
			Enumeration keys = properties.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				String value = getPreference(key);
				String keyValuePair = key + "|" + value;
				byte [] kvpbytes = keyValuePair.getBytes();
				recordStore.addRecord(kvpbytes, 0, kvpbytes.length);
			}
			dirty = false;
		} finally {
			if (recordEnumeration != null) {
				recordEnumeration.destroy();
			}
			if (recordStore != null) {
				recordStore.closeRecordStore();
			}
		}
	}
	
	/**
	 * Gets a value indicating whether this object has changed since
	 * it was last saved.
	 */
	public boolean isDirty() {
		return dirty;
	}
}
