/*
 * Receives a crash's collected details together with its CrashType.
 */
package perf.crash;

import kuaishou.perf.sdk.crash.CrashType;

public interface CrashCallback {
  void onCrash(CrashInfo crashInfo, CrashType type);
}
