package app.log.proto;

/**
 * Records the app's logs carry.
 */
public final class LogProto {

    /** One resolved address of a host in the DNS resolve log: where it came from and how fast. */
    public static final class ResolveResult {
        public String ip;
        public String host;
        /** The resolver that gave the address ("http" or "local"). */
        public String source;
        public long latency;
        public long expireAt;

        @Override
        public String toString() {
            return "{ip=" + ip + ", host=" + host + ", source=" + source + ", latency=" + latency
                    + ", expireAt=" + expireAt + "}";
        }
    }
}
