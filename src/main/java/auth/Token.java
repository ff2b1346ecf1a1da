/*
 * An account that also carries a token string.
 */
package auth;

public interface Token extends Account {
  String getToken();
}
