package shared.network.aegon.route;

/**
 * Stand-in for the Aegon engine's routing table: which hosts the native engine carries and with
 * what parameters. The engine is a stand-in (see com.kuaishou.aegon.Aegon) that carries none, so
 * every host stays on OkHttp and the parameters are empty.
 */
public final class AegonRoute {
  public static boolean isAegonHost(String host) {
    return false;
  }

  public static String getRouteParams(String routeType) {
    return "";
  }

  public static String getDefaultParams() {
    return "";
  }
}
