package aegon.chrome.net;

import java.util.Date;

/**
 * Stand-in for the record the native Aegon engine (a Cronet build) keeps of a finished request:
 * its URL, its phase times and sizes, and the failure if it failed. The engine is a stand-in here
 * too, so only code that builds a record itself has one.
 */
public class RequestFinishedInfo {
  public final String url;
  public final Metrics metrics;
  public final Exception exception;

  public RequestFinishedInfo(String url, Metrics metrics, Exception exception) {
    this.url = url;
    this.metrics = metrics;
    this.exception = exception;
  }

  public String getUrl() {
    return url;
  }

  public Metrics getMetrics() {
    return metrics;
  }

  public Exception getException() {
    return exception;
  }

  /**
   * When each phase of the request started and ended (null when it did not happen) and the bytes
   * sent and received.
   */
  public static class Metrics {
    public Date requestStart, requestEnd, dnsStart, dnsEnd, connectStart, connectEnd, sslStart, sslEnd;
    public Date sendingStart, sendingEnd, responseStart;
    public Long sentByteCount, receivedByteCount;

    public Date getRequestStart() {
      return requestStart;
    }

    public Date getRequestEnd() {
      return requestEnd;
    }

    public Date getDnsStart() {
      return dnsStart;
    }

    public Date getDnsEnd() {
      return dnsEnd;
    }

    public Date getConnectStart() {
      return connectStart;
    }

    public Date getConnectEnd() {
      return connectEnd;
    }

    public Date getSslStart() {
      return sslStart;
    }

    public Date getSslEnd() {
      return sslEnd;
    }

    public Date getSendingStart() {
      return sendingStart;
    }

    public Date getSendingEnd() {
      return sendingEnd;
    }

    public Date getResponseStart() {
      return responseStart;
    }

    public Long getSentByteCount() {
      return sentByteCount;
    }

    public Long getReceivedByteCount() {
      return receivedByteCount;
    }
  }
}
