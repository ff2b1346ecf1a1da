package app.media.music;

/**
 * The kinds of {@link com.dalrario.kwik.model.Music#type} the app knows: a background track whose
 * credit line is its description (1), a sound users made (3, which keeps its UGC parameters when
 * it is published) and a file on the device ({@link LocalMusicUtils#createMusic}, 6). The music
 * lists show a credit line only for these; logs name them.
 */
public final class MusicTypeHelper {
  private static final int BGM = 1;
  private static final int UGC = 3;
  private static final int LOCAL = 6;

  private MusicTypeHelper() {}

  public static boolean isMusicTypeSupported(int type) {
    return getMusicTypeName(type) != null;
  }

  /** The log name of a music type, or null for a type the app does not know. */
  public static String getMusicTypeName(int type) {
    switch (type) {
      case BGM:
        return "BGM";
      case UGC:
        return "UGC";
      case LOCAL:
        return "LOCAL";
      default:
        return null;
    }
  }
}
