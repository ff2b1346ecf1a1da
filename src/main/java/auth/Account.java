/*
 * Declares the type code and name that an account reports.
 */
package auth;

public interface Account {
  int getType();

  String getName();
}
