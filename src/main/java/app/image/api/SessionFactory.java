package app.image.api;

/**
 * A SessionFactory is a source of SessionSources, looked up by name.
 */
public interface SessionFactory {
  /**
   * Returns a SessionSource for the name {@code storeName}.
   *
   * @param storeName the name to look up
   * @return A SessionSource for {@code storeName}.
   */
  SessionSource openSession(@androidx.annotation.NonNull String storeName);
}
