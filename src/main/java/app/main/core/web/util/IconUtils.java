package app.main.core.web.util;

import com.dalrario.kwik.R;

/** The title bar icons a page may name for its top buttons. */
public final class IconUtils {

  /** The drawable of an icon name, 0 for a name with no icon. */
  public static int resolveIconRes(String name) {
    if (name == null) {
      return 0;
    }
    switch (name) {
      case "back":
        return R.drawable.ic_titlebar_back;
      case "close":
        return R.drawable.ic_titlebar_close;
      case "more":
        return R.drawable.ic_titlebar_more;
      case "search":
        return R.drawable.ic_titlebar_search;
      case "confirm":
        return R.drawable.ic_titlebar_confirm;
      default:
        return 0;
    }
  }
}
