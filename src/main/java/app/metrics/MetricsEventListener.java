/*
 * OkHttp event listener that also receives Cronet request metrics. onMetrics turns the timestamps
 * into phase durations in milliseconds, plus byte counts. Each duration is worked out only when
 * both ends of its phase are present, and nothing is worked out when the request start is missing.
 * The call events only call the base listener, except responseBodyEnd, which also formats the byte
 * count.
 */
package app.metrics;

import aegon.chrome.net.RequestFinishedInfo;

import com.kuaishou.aegon.okhttp.CronetMetricsListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

public class MetricsEventListener extends EventListener implements CronetMetricsListener {


    @Override
    public void onMetrics(Call call, RequestFinishedInfo.Metrics metrics, String extraInfo) {
        String extraInfoLog = "eventListener: extraInfo: " + extraInfo;
        // With no request start there is no timing to report, so the whole breakdown is skipped.
        if (metrics.getRequestStart() == null) {
            return;
        }
        String startLog = "Native request started at: " + metrics.getRequestStart();
        if (metrics.getDnsStart() != null && metrics.getDnsEnd() != null) {
            // Each cost is end minus start via getTime(); for example, a DNS start at 1000 ms and
            // an end at 1035 ms gives 35.
            String costLog = "DNS cost: " + (metrics.getDnsEnd().getTime() - metrics.getDnsStart().getTime());
        }
        if (metrics.getConnectStart() != null && metrics.getConnectEnd() != null) {
            String costLog = "Connection cost: " + (metrics.getConnectEnd().getTime() - metrics.getConnectStart().getTime());
        }
        if (metrics.getSslStart() != null && metrics.getSslEnd() != null) {
            String costLog = "TLS handshake cost: " + (metrics.getSslEnd().getTime() - metrics.getSslStart().getTime());
        }
        if (metrics.getSendingStart() != null && metrics.getSendingEnd() != null) {
            String costLog = "Request send cost: " + (metrics.getSendingEnd().getTime() - metrics.getSendingStart().getTime());
        }
        // Response cost runs from the response start to the request end; waiting time is response
        // start minus sending end, so it also needs the sending end.
        if (metrics.getResponseStart() != null && metrics.getRequestEnd() != null) {
            if (metrics.getSendingEnd() != null) {
                String waitingLog = "Waiting response cost: " + (metrics.getResponseStart().getTime() - metrics.getSendingEnd().getTime());
            }
            String responseLog = "Response cost: " + (metrics.getRequestEnd().getTime() - metrics.getResponseStart().getTime());
        }
        // Both byte counts can be null and are reported only when present.
        if (metrics.getReceivedByteCount() != null) {
            String sizeLog = "Response size: " + metrics.getReceivedByteCount();
        }
        if (metrics.getSentByteCount() != null) {
            String sizeLog = "Request size: " + metrics.getSentByteCount();
        }

    }
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException e) {
        super.callFailed(call, e);
    }
    @Override
    public void callStart(Call call) {
        super.callStart(call);
    }


    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        String bodyEndLog = "eventListener: responseBodyEnd " + byteCount;
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
    }

}
