/*
 * Supplies default policy checks that accept every URL, access request and package name by always
 * returning true.
 */
package yoda.hybrid;

public final class HybridDefaultPolicy {
  public static boolean checkUrl(HybridPolicy policy,  String url) {
    return true;
  }

  public static boolean checkAccess(HybridPolicy policy, String hyId,  String id) {
    return true;
  }

  public static boolean checkName(HybridPolicy policy,  String hyId) {
    return true;
  }
}
