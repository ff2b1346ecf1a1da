package app.webview.util;

/** Values the web page screens share. */
public final class Constants {
  /** The data of an event sent to a page that carries none of its own. */
  public static final String DEFAULT_EVENT_DATA = "{}";
}
