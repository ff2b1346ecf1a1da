package com.kwai.evmero.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;

import app.evmero.log.service.TextMeasurer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The log service LogManager binds to. It collects the logs it is given and writes them, as one
 * batch per flush, to a file under the app's files directory (evmero_logs/), where the uploader
 * finds them. Realtime logs (type 1) are written at once; others wait for a flush or until
 * MAX_PENDING of them have gathered.
 */
public class KanasService extends Service {
    public static final int MAX_PENDING = 50;

    private final List<ClientLog.ReportEvent> pending = new ArrayList<>();
    private volatile String config;
    private long lastStamp;

    private final TextMeasurer.Stub binder = new TextMeasurer.Stub() {
        @Override
        public void addLog(byte[] log, int type) {
            ClientLog.ReportEvent event;
            try {
                event = MessageNano.mergeFrom(new ClientLog.ReportEvent(), log);
            } catch (InvalidProtocolBufferNanoException unreadable) {
                return;
            }
            boolean full;
            synchronized (pending) {
                pending.add(event);
                full = pending.size() >= MAX_PENDING;
            }
            if (type == 1 || full) {
                flush();
            }
        }

        @Override
        public void flush() {
            writeBatch();
        }

        @Override
        public void updateConfig(String serializedConfig) {
            config = serializedConfig;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The last log control rules the service was given (JSON), or null. */
    public String getConfig() {
        return config;
    }

    /** Writes what is pending as one batch file; nothing when there is nothing pending. */
    public File writeBatch() {
        ClientLog.BatchReportEvent batch = new ClientLog.BatchReportEvent();
        long stamp;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return null;
            }
            batch.event = pending.toArray(new ClientLog.ReportEvent[0]);
            pending.clear();
            stamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
            lastStamp = stamp;
        }
        File dir = new File(getFilesDir(), "evmero_logs");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            requeue(batch.event);
            return null;
        }
        File file = new File(dir, stamp + "-" + batch.event.length + ".log");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MessageNano.toByteArray(batch));
            return file;
        } catch (IOException e) {
            file.delete();
            requeue(batch.event);
            return null;
        }
    }

    private void requeue(ClientLog.ReportEvent[] events) {
        synchronized (pending) {
            pending.addAll(0, Arrays.asList(events));
        }
    }
}
