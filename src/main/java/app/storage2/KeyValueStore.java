/*
 * Gets the key-value DAO of the DatabaseManager returned for a null biz id.
 */
package app.storage2;

import com.kwai.imsdk.internal.db.KeyValueDao;

public class KeyValueStore {
  public static KeyValueDao getKeyValueStore() {
    return DatabaseManager.getInstance(null).getKeyValueDao();
  }
}
