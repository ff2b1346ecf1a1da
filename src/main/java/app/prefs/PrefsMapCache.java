/*
 * Records, for each SharedPreferences editor, the keys held in the first declared Map-typed field
 * of the editor's class, found by reflection. disabled starts true and is set true again on any
 * failure, so recording happens only after something else sets it to false.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class PrefsMapCache {
  public static volatile PrefsMapCache instance;
  /**
   * editor -> keys
   */
  public Hashtable<Integer, ArrayList<String>> editorKeys = new Hashtable<>();
  /**
   * case : editor -> keys  -> mapfield -> set
   */
  public Field mapField;

  public PrefsMapCache() {
    new Vector<>();
    new Hashtable<>();
  }

  public static PrefsMapCache getInstance() {
    if (instance == null) {
      synchronized (PrefsMapCache.class) {
        if (instance == null) {
          instance = new PrefsMapCache();
        }
      }
    }
    return instance;
  }

  /**
   * 是否禁用
   */
  public boolean disabled = true;

  public void recordEditorKeys(SharedPreferences.Editor mapField) {
    if (disabled) return;

    try {

      // The field is looked up once and then reused for every later editor, which relies on all
      // editors sharing one class.
      if (this.mapField == null) {
        Field[] fields = mapField.getClass().getDeclaredFields();
        if (fields != null) {
          for (Field f : fields) {
            if (f.getType() == Map.class) {
              this.mapField = f;
              f.setAccessible(true);
              break;
            }
          }
        }
        if (this.mapField == null) {
          disabled = true;
          return;
        }
      }

      Map map = (Map) this.mapField.get(mapField);
      if (map != null && !map.isEmpty()) {
        final ArrayList<String> keySet = new ArrayList<>(map.keySet());
        // Entries are keyed by the editor's hashCode, so a later call for the same editor replaces
        // its key list, while an empty map leaves any earlier entry in place.
        editorKeys.put(mapField.hashCode(), keySet);
      }
    } catch (Throwable throwable) {
      Log.getStackTraceString(throwable);
      disabled = true;
    }
  }
}
