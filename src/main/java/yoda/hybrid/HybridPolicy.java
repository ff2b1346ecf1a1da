/*
 * Defines checks on package names, URLs and access, with a default instance that forwards each
 * check to HybridDefaultPolicy, which accepts everything.
 */
package yoda.hybrid;

public interface HybridPolicy {
  HybridPolicy DEFAULT_POLICY = new HybridPolicy() {
    @Override
    public boolean checkAccess(String id, String name) {
      return HybridDefaultPolicy.checkAccess(this, id, name);
    }

    @Override
    public boolean checkUrl(String url) {
      return HybridDefaultPolicy.checkUrl(this, url);
    }

    @Override
    public boolean checkName(String name) {
      return HybridDefaultPolicy.checkName(this, name);
    }
  };

  boolean checkName(String name);
  boolean checkUrl(String url);
  boolean checkAccess(String id, String url);
}
