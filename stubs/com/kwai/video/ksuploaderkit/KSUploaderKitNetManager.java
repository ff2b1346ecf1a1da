package com.kwai.video.ksuploaderkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the native upload kit's network settings and transfer (outside code served by no
 * registry): it keeps the upload server the app was given and whether uploads go over https, and
 * sends a file there under its upload token. The stand-in's transfer is one HTTP POST of the whole
 * file to {server}/upload?upload_token=...&name=...; the server answers with the file's URL.
 */
public final class KSUploaderKitNetManager {
    private static volatile String serverHost;
    private static volatile boolean httpsEnabled = true;

    private KSUploaderKitNetManager() {
    }

    /** The upload server host: the first endpoint of an upload token reply. */
    public static void a(String host) {
        serverHost = host;
    }

    /** Whether uploads go over https; debug builds turn it off for their test hosts. */
    public static void b(boolean enabled) {
        httpsEnabled = enabled;
    }

    /** Sends the file to the upload server the app named last; answers the URL it keeps it at. */
    public static String upload(String token, File file) throws IOException {
        String host = serverHost;
        if (host == null) {
            throw new IOException("no upload server");
        }
        return upload(host.contains("://") ? host : (httpsEnabled ? "https://" : "http://") + host, token, file);
    }

    /** Sends the file to this server ("scheme://host:port") under the upload token. */
    public static String upload(String server, String token, File file) throws IOException {
        URL url = new URL(server + "/upload?upload_token=" + URLEncoder.encode(String.valueOf(token), "UTF-8")
                + "&name=" + URLEncoder.encode(file.getName(), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(file.length());
            try (OutputStream out = connection.getOutputStream()) {
                Files.copy(file.toPath(), out);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload of " + file.getName() + ": HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
