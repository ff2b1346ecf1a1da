package app.image.api;

/**
 * A source of {@link Session}s.
 */
public interface SessionSource {
  /**
   * @return A Session.
   */
  Session getSession();
}
