/*
 * Stand-in for the app's server (no such server can be had): the web container's config and its
 * offline packages, from the server's config folder (ConfigCalls.folder()). config.json's
 * "domainInfo" and "bizInfoList" (each biz id with its page's URL) answer the app config check.
 * Each folder packages/<hyId>/ is a package, a set of pages: they are served under /hybrid/<hyId>/
 * (the package's URL), and zipped for the app's download under /hybrid/pkg/<hyId>.zip with a
 * _manifest_.json that names each page's URL. Both checks are the web SDK's own calls, answered
 * with no ApiResponse envelope.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;
import com.sun.net.httpserver.HttpExchange;

import app.net.retrofit.GsonProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class WebCalls {
    /** Where the packages' pages are served, each under /hybrid/<hyId>/. */
    static final String PAGES = "/hybrid/";
    /** Where the packages are served as zips. */
    static final String ZIPS = "/hybrid/pkg/";

    private WebCalls() {
    }

    public static void register(Server server) {
        server.on("zt/appsupport/hybrid/biz/checkupdate",
                r -> new Server.Plain(GsonProvider.GSON.fromJson(ConfigCalls.config(r), AppConfigParams.class)));
        server.on("zt/appsupport/hybrid/pkg/checkupdate", WebCalls::packages);
        server.onPath(PAGES, WebCalls::serve);
    }

    /**
     * packageList (the packages the app holds, [{hyId, version}]): every package of the folder, and
     * each the app holds that the folder no longer has, with no URL (the app removes those).
     */
    static Server.Plain packages(Request r) throws IOException {
        HybridConfigParams reply = new HybridConfigParams();
        reply.mResultCode = 1;
        reply.mPackageInfoList = new ArrayList<>();
        List<String> onServer = new ArrayList<>();
        File[] dirs = new File(ConfigCalls.folder(), "packages").listFiles(File::isDirectory);
        for (File dir : dirs != null ? dirs : new File[0]) {
            List<File> files = files(dir);
            HybridPackageInfo info = new HybridPackageInfo();
            info.mHyId = dir.getName();
            info.mChecksum = checksum(dir, files);
            long newest = 0;
            for (File file : files) {
                newest = Math.max(newest, file.lastModified());
            }
            info.mVersion = (int) (newest / 1000);
            info.mPackageUrl = r.base + ZIPS + info.mHyId + ".zip";
            info.mPackageType = 1;
            info.mLoadType = 1;
            reply.mPackageInfoList.add(info);
            onServer.add(info.mHyId);
        }
        for (JsonElement held : JsonParser.parseString(r.param("packageList", "[]")).getAsJsonArray()) {
            HybridPackageInfo gone = GsonProvider.GSON.fromJson(held, HybridPackageInfo.class);
            if (!onServer.contains(gone.mHyId)) {
                reply.mPackageInfoList.add(gone);
            }
        }
        return new Server.Plain(reply);
    }

    /** GET /hybrid/pkg/<hyId>.zip: the package; GET /hybrid/<hyId>/<file>: one of its pages. */
    static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File packages = new File(ConfigCalls.folder(), "packages");
        String host = exchange.getRequestHeaders().getFirst("Host");
        int code = 404;
        if (path.startsWith(ZIPS) && path.endsWith(".zip")) {
            String hyId = path.substring(ZIPS.length(), path.length() - ".zip".length());
            File dir = new File(packages, hyId);
            if (!hyId.contains("/") && dir.isDirectory()) {
                code = 200;
                Server.send(exchange, code, "application/zip", zip(dir, "http://" + host + PAGES + hyId + "/"));
            }
        } else {
            File file = new File(packages, path.substring(PAGES.length()));
            if (file.isFile() && file.getCanonicalPath().startsWith(packages.getCanonicalPath() + File.separator)) {
                code = 200;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                Server.send(exchange, code, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
        }
        if (code != 200) {
            Server.send(exchange, code, "text/plain", new byte[0]);
        }
        Server.log(exchange.getRequestMethod() + " " + path + " -> " + code);
    }

    /** The package's files, by their path in it, and _manifest_.json: {page URL: path in the package}. */
    static byte[] zip(File dir, String url) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Map<String, String> manifest = new LinkedHashMap<>();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files(dir)) {
                String name = relative(dir, file);
                manifest.put(url + name, name);
                zip.putNextEntry(new ZipEntry(name));
                zip.write(Files.readAllBytes(file.toPath()));
            }
            zip.putNextEntry(new ZipEntry("_manifest_.json"));
            zip.write(GsonProvider.GSON.toJson(manifest).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** The MD5 of the package's paths and contents, in hex. */
    static String checksum(File dir, List<File> files) throws IOException {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            for (File file : files) {
                md5.update(relative(dir, file).getBytes(StandardCharsets.UTF_8));
                md5.update(Files.readAllBytes(file.toPath()));
            }
            return String.format("%032x", new BigInteger(1, md5.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The files under dir, in a fixed order. */
    static List<File> files(File dir) {
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    files.addAll(files(child));
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }

    static String relative(File dir, File file) {
        return dir.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }
}
