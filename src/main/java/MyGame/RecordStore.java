package MyGame;

import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one string value as the single record of the phone's record store of the same name.
 */
public final class RecordStore {

	public static void save(String name, String value) {
		try {
			javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
			// load decodes with the same default encoding through new String(bytes).
			byte[] data = value.getBytes();
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				// Record IDs start at 1, so the first save adds record 1 and later saves overwrite
				// it.
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored value, or "" when the store or its record does not exist.
	 */
	public static String load(String name) {
		try {
			// With false, a missing store throws RecordStoreNotFoundException, a
			// RecordStoreException, and so gives "".
			javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(name, false);
			String value = store.getNumRecords() == 0 ? "" : new String(store.getRecord(1));
			store.closeRecordStore();
			return value;
		} catch (RecordStoreException e) {
			return "";
		}
	}
}
