package yoda.util;

import java.util.Collection;
import java.util.Locale;

/** Matches a page's host against the configured hosts, which also stand for their subdomains. */
public final class HostMatcher {

  /** The outcome of a match: whether one configured host matched, and which. */
  public static final class HostMatch {
    public final boolean matched;
    public final String host;

    HostMatch(boolean matched, String host) {
      this.matched = matched;
      this.host = host;
    }
  }

  /**
   * "example.com" (or "*.example.com", ".example.com") matches example.com and any host under it;
   * the comparison ignores case.
   */
  public static HostMatch matchHost(Collection<String> configuredHosts, String host) {
    if (configuredHosts == null || host == null || host.isEmpty()) {
      return new HostMatch(false, null);
    }
    String candidate = host.toLowerCase(Locale.US);
    for (String configured : configuredHosts) {
      if (configured == null || configured.isEmpty()) {
        continue;
      }
      String domain = configured.toLowerCase(Locale.US);
      if (domain.startsWith("*.")) {
        domain = domain.substring(2);
      } else if (domain.startsWith(".")) {
        domain = domain.substring(1);
      }
      if (candidate.equals(domain) || candidate.endsWith("." + domain)) {
        return new HostMatch(true, configured);
      }
    }
    return new HostMatch(false, null);
  }

  /**
   * The regular expression for an api pattern such as "ui.*": a star that follows no dot stands
   * for any run of characters, as it does in a glob ("*" alone matches every api).
   */
  public static String toRegex(String pattern) {
    return pattern.replaceAll("(?<!\\.)\\*", ".*");
  }
}
