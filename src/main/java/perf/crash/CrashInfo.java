/*
 * Holds crash details in a JSONObject, and toString returns its JSON text.
 */
package perf.crash;

import org.json.JSONObject;

public class CrashInfo {

  public JSONObject json = new JSONObject();

  @Override
  public String toString() {
    return json.toString();
  }
}
