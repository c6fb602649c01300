/*
 * Stores string preferences in RMS as UTF-8. get returns "" on any failure, while set throws an
 * unchecked exception.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/** Each preference is a record store with its value in record 1. */
public final class Prefs {
  public static String get(String key) {
    try {
      // The create flag means reading an unknown key creates an empty store; getRecord(1) then
      // throws, and the method returns "".
      RecordStore store = RecordStore.openRecordStore(key, true);
      String value = new String(store.getRecord(1), "UTF-8");
      store.closeRecordStore();
      return value;
    } catch (Exception e) {
      return "";
    }
  }

  public static void set(String key, String value) {
    try {
      RecordStore store = RecordStore.openRecordStore(key, true);
      byte[] bytes = value.getBytes("UTF-8");
      // The first write adds a record, which in a new store gets id 1, the id that later reads and
      // setRecord use.
      if (store.getNumRecords() == 0) {
        store.addRecord(bytes, 0, bytes.length);
      } else {
        store.setRecord(1, bytes, 0, bytes.length);
      }
      store.closeRecordStore();
    } catch (Exception e) {
      throw new RuntimeException(e.toString());
    }
  }
}
