/*
 * Turns a batch of stored log records into one batch report message, sends it over the configured
 * channel through the upload manager, and blocks until a response arrives. buildBatchEvent parses
 * each record's payload and stamps sequence and channel data on it; sendBatch bridges the
 * manager's callback into an RxJava emitter that upload waits on. The response's next request
 * period is then clamped and the response handed back to the manager. Any exception along the way
 * is logged and yields a null result.
 */
package evmero.upload;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.android.vader.Channel;
import com.kuaishou.android.vader.config.LogResponse;
import com.kuaishou.android.vader.persistent.LogRecord;
import com.kuaishou.protobuf.log.nano.ClientCommon;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.upload.response.KanasLogResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import app.evmero.log.LogManager;
import app.debug.info.HostDuration;
import logcore.upload.LogUploader;
import logcore.upload.UploadParams;
import sdk.core.ImSdkManager;
import sdk.core.util.ResponseCallback;
import sdk.core.util.StringUtils2;

import java.util.List;

public class EvmeroLogUploader implements LogUploader {
    public final Channel channel;

    public EvmeroLogUploader(Channel channel) {
        this.channel = channel;
    }

    @Override
    public LogResponse upload(List<LogRecord> list, UploadParams params) {
        try {
            ClientLog.BatchReportEvent event = buildBatchEvent(list);
            if (event.event.length == 0) {
                return null;
            }
            HostDuration hostDuration = LogUploadManager.getInstance().getHostDuration();
            // The skip check is consulted only when a host is set.
            if (hostDuration != null && !StringUtils2.isEmpty(hostDuration.host)) {
                if (LogUploadManager.shouldSkipUpload(event)) {
                    return null;
                }
            }
            // blockingLast blocks the calling thread until the emitter completes or errors; an
            // error is rethrown here and handled by the catch below.
            KanasLogResponse evmeroLogResponse = Observable.<KanasLogResponse>create(
                    emitter -> sendBatch(event, params, emitter)).blockingLast();
            // The period is floored at 100 ms: null becomes 100, 40 becomes 100, 500 stays 500.
            if (evmeroLogResponse.nextRequestPeriodInMs == null) {
                evmeroLogResponse.nextRequestPeriodInMs = Long.valueOf(100);
            } else {
                evmeroLogResponse.nextRequestPeriodInMs = Long.valueOf(Math.max(100, evmeroLogResponse.nextRequestPeriodInMs.longValue()));
            }
            // In debug mode it is also capped at the configured maximum; with a maximum of 300, a
            // period of 500 becomes 300, and a maximum below 100 pulls the result under the floor.
            if (ImSdkManager.getInstance().isDebugMode()) {
                evmeroLogResponse.nextRequestPeriodInMs = Long.valueOf(Math.min(LogManager.getInstance().getConfig().getMaxRequestPeriodMs(), evmeroLogResponse.nextRequestPeriodInMs.longValue()));
            }
            LogUploadManager.getInstance().onResponse(event, evmeroLogResponse);
            if (!evmeroLogResponse.mDebugLoggerConfigEnable) {
                LogUploadManager.getInstance().disableDebugLogger();
            }
            return evmeroLogResponse;
        } catch (Exception e) {
            LogUploadManager.getInstance().logError(e);
            return null;
        }
    }

    /**
     * Maps a channel to its wire number: real-time 1, high-frequency 2, normal 3, anything else 0,
     * including null, since only == comparisons are used.
     */
    public final int channelPriority(Channel channelType) {
        if (channelType == Channel.REAL_TIME) {
            return 1;
        }
        if (channelType == Channel.HIGH_FREQ) {
            return 2;
        }
        return channelType == Channel.NORMAL ? 3 : 0;
    }

    /**
     * One output slot per record, in list order; an empty list gives a zero-length array.
     */
    public final ClientLog.BatchReportEvent buildBatchEvent(List<LogRecord> list) {
        ClientLog.BatchReportEvent batchReportEvent = new ClientLog.BatchReportEvent();
        batchReportEvent.event = new ClientLog.ReportEvent[list.size()];
        for (int i = 0; i < list.size(); i++) {
            LogRecord logRecord = list.get(i);
            try {
                batchReportEvent.event[i] = MessageNano.mergeFrom(new ClientLog.ReportEvent(), logRecord.payload());
            } catch (InvalidProtocolBufferNanoException unused) {
                // A payload that fails to parse is replaced by an empty event with a fresh common
                // package, so the sequence fields below still have somewhere to go.
                batchReportEvent.event[i] = new ClientLog.ReportEvent();
                batchReportEvent.event[i].commonPackage = new ClientCommon.CommonPackage();
            }
            // These record fields overwrite any matching values parsed from the payload.
            batchReportEvent.event[i].clientIncrementId = logRecord.seqId();
            batchReportEvent.event[i].clientTimestamp = logRecord.clientTimestamp();
            ClientCommon.AdditionalSeqIdPackage additionalSeqIdPackage = new ClientCommon.AdditionalSeqIdPackage();
            additionalSeqIdPackage.channel = channelPriority(logRecord.channelType());
            additionalSeqIdPackage.channelSeqId = logRecord.channelSeqId();
            additionalSeqIdPackage.customType = logRecord.customType();
            additionalSeqIdPackage.customSeqId = logRecord.customSeqId();
            batchReportEvent.event[i].commonPackage.additionalSeqIdPackage = additionalSeqIdPackage;
        }
        return batchReportEvent;
    }

    /**
     * A non-null success emits once and then completes, so blockingLast returns that value; a null
     * result or a failure goes to onError instead.
     */
    private void sendBatch(final ClientLog.BatchReportEvent batchReportEvent, final UploadParams params, final ObservableEmitter<KanasLogResponse> emitter) {
        LogUploadManager.getInstance().sendRequest(this.channel, batchReportEvent, params, KanasLogResponse.class, new ResponseCallback() {
            @Override
            public void onFailure(Throwable th) {
                LogUploadManager.getInstance().logError(th);
                emitter.onError(th);
            }

            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    emitter.onNext((KanasLogResponse) obj);
                    emitter.onComplete();
                } else {
                    emitter.onError(new NullPointerException("LogResponse is null"));
                }
            }
        });
    }
}
