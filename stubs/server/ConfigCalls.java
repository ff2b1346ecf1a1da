/*
 * Stand-in for the app's server (no such server can be had): the app's start-up config calls,
 * answered from config.json of the server's config folder (the server.config setting, by default
 * stubs/server/config): its "coldStart", "hotStart" and "experiment" sections, and "startupDialog"
 * (the dialog shown over the app as it comes to the foreground; none when absent), as the app's
 * reply models read them ("hotStart" with the signed-in caller as its owner_info). In config.json,
 * {host} stands for this server's host and port as the app reached it. The file is read at each
 * call, so an edit takes effect at the app's next start.
 */
package server;

import app.model.response.AppConfig;
import app.model.response.HotStartupConfig;
import app.model.response.WatermarkResponse;
import app.net.retrofit.GsonProvider;
import base.app.core.data.response.StartupDialogResponse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigCalls {
    private ConfigCalls() {
    }

    public static void register(Server server) {
        server.on("kam/config/coldStart", r -> section(r, "coldStart", AppConfig.class));
        server.on("kam/config/hotStart", ConfigCalls::hotStart);
        server.on("kam/config/experiment", r -> section(r, "experiment", WatermarkResponse.class));
        server.on("go/system/dialog", r -> {
            StartupDialogResponse reply = new StartupDialogResponse();
            reply.dialog = GsonProvider.GSON.fromJson(config(r).get("startupDialog"), StartupDialogResponse.StartupDialog.class);
            return reply;
        });
    }

    /** The hot-start section, with the signed-in caller as its owner (the app stores it as its user). */
    static HotStartupConfig hotStart(Request r) throws IOException {
        HotStartupConfig reply = section(r, "hotStart", HotStartupConfig.class);
        Store.User me = r.user();
        if (me != null) {
            reply.mOwnerInfo.mOwnerId = me.id;
            reply.mOwnerInfo.mOwnerName = me.name;
            reply.mOwnerInfo.mOwnerSex = me.sex;
            reply.mOwnerInfo.mOwnerHead = r.fileUrl(me.avatar);
            reply.mOwnerInfo.mUserText = me.text;
            reply.mOwnerInfo.mUserProfileBgUrl = r.fileUrl(me.background);
        }
        return reply;
    }

    /** The config folder: config.json and packages/. */
    public static File folder() {
        return new File(System.getProperty("server.config", "stubs/server/config"));
    }

    /** config.json, with {host} as the caller reached this server. */
    public static JsonObject config(Request r) throws IOException {
        String text = new String(Files.readAllBytes(new File(folder(), "config.json").toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{host}", r.base.substring("http://".length()))).getAsJsonObject();
    }

    /** A section of config.json as the reply model the app reads it into (an absent one: the model's defaults). */
    static <T> T section(Request r, String name, Class<T> type) throws IOException {
        JsonElement section = config(r).get(name);
        return GsonProvider.GSON.fromJson(section != null ? section : new JsonObject(), type);
    }
}
