/*
 * Stand-in for the app's server (no such server can be had): its uploads. A signed-in user asks
 * for an upload token and is told where to send the file (this server's /upload, the upload host
 * the app hands its uploader); the file sent under the token is kept; finishing makes the post
 * from the files the app names by their tokens.
 */
package server;

import com.dalrario.kwik.publish.upload.model.UploadResponse;
import com.sun.net.httpserver.HttpExchange;

import app.net.retrofit.GsonProvider;
import app.photo.meta.PhotoMetaKt;
import com.garrato.log.Music;
import com.garrato.log.PhotoMeta;
import g.m.d.y1.b1.model.MediaMeta;
import g.m.d.y1.b1.model.UploadConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public final class UploadCalls {
    private UploadCalls() {
    }

    public static void register(Server server) {
        server.on("kam/common/upload/start", UploadCalls::start);
        server.on("kam/common/upload/finish", UploadCalls::finish);
        server.onPath("/upload", exchange -> receive(server, exchange));
    }

    /** type (0 a video, 1 a picture): a token for one file, and the upload host to send it to. */
    static UploadConfig start(Request r) {
        Store.User user = r.signedIn();
        Store.Upload upload = new Store.Upload();
        upload.token = UUID.randomUUID().toString().replace("-", "");
        upload.userId = user.id;
        upload.type = r.intParam("type", 0);
        upload.time = r.store.now();
        r.store.uploads.put(upload.token, upload);
        UploadConfig config = new UploadConfig();
        config.setToken(upload.token);
        config.setTokenId(upload.token);
        config.setHttpEndpoints(Collections.singletonList(r.base));
        return config;
    }

    /** The upload host: keeps the body as the file of upload_token (its name: name) and answers its URL. */
    static void receive(Server server, HttpExchange exchange) throws IOException {
        Store store = server.store;
        String url;
        synchronized (store) {
            Request r = new Request(exchange, "upload", store, false);
            Store.Upload upload = store.uploads.get(r.param("upload_token", ""));
            if (upload == null) {
                Server.log("upload under an unknown token");
                Server.send(exchange, 403, "text/plain", new byte[0]);
                return;
            }
            upload.fileId = store.addFile(r.body, r.param("name", "file"), null).id;
            store.save();
            url = r.fileUrl(upload.fileId);
        }
        Server.log("upload kept at " + url);
        Server.send(exchange, 200, "text/plain", url.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * type (1 a video, 2 pictures), caption, status, deny_comment, cover and file_info (the app's
     * MediaMeta, and a list of them, as JSON; each names its file by the upload token or the
     * file's URL) and photo_upload_meta: makes the post and answers it.
     */
    static UploadResponse finish(Request r) throws IOException {
        Store.User user = r.signedIn();
        MediaMeta cover = GsonProvider.GSON.fromJson(r.param("cover", "null"), MediaMeta.class);
        MediaMeta[] metas = GsonProvider.GSON.fromJson(r.param("file_info", "[]"), MediaMeta[].class);
        if (metas == null || metas.length == 0) {
            throw new Server.Failure(1002, "Nothing to post");
        }
        Store store = r.store;
        Store.Post p = new Store.Post();
        p.userId = user.id;
        p.caption = r.param("caption", "");
        p.status = r.intParam("status", 0);
        p.denyComment = r.intParam("deny_comment", 0) == 1;
        List<Store.Upload> used = new ArrayList<>();
        if (r.intParam("type", 1) == 1) {
            p.type = Store.Post.VIDEO;
            p.video = uploaded(r, user, metas[0].getInfo(), used);
            p.width = metas[0].getWidth();
            p.height = metas[0].getHeight();
            p.duration = metas[0].getDuration();
        } else {
            p.type = Store.Post.PICTURES;
            List<MediaMeta> pictures = new ArrayList<>(Arrays.asList(metas));
            pictures.sort(Comparator.comparingInt(MediaMeta::getIndex));
            for (MediaMeta m : pictures) {
                p.pictures.add(uploaded(r, user, m.getInfo(), used));
            }
        }
        // the music the editor put on it (the app's photo meta names it), when the server knows it
        String meta = r.param("photo_upload_meta", "");
        PhotoMeta photoMeta = meta.isEmpty() ? null : PhotoMetaKt.toPhotoMeta(meta);
        Music music = photoMeta == null ? null : photoMeta.getEdit().getEditMusic();
        p.music = music == null ? null : TagCalls.nameOf(store, TagCalls.MUSIC, String.valueOf(music.getId()), music.getName());
        p.musicFile = MusicCalls.file(TagCalls.postsWith(store, TagCalls.MUSIC, p.music));
        // the place picked on the publish page (a place of places.txt, by its id), kept by its name
        String placeId = photoMeta == null ? "" : String.valueOf(photoMeta.getPublish().getLocationId());
        for (String line : PublishCalls.lines(r, "places.txt")) {
            if (line.startsWith(placeId + "|")) {
                p.place = line.split("\\|")[1];
            }
        }
        PublishCalls.keepLink(r, p);
        p.poll = VoteCalls.poll(photoMeta);
        // whether others may download it and make duets with it (the publish page's switches)
        p.allowDownload = photoMeta != null && photoMeta.getPublish().getAllowDownload();
        p.allowDuet = photoMeta != null && photoMeta.getPublish().getAllowDute();
        // the face magic recorded with it (the photo meta's record names it by its id), when the server has it
        if (photoMeta != null) {
            for (com.garrato.log.Record.MagicEmoji magic : photoMeta.getRecord().getMagicEmojisList()) {
                String name = ResourceCalls.magicFaceName(store, String.valueOf(magic.getId()));
                p.magic = name != null ? name : p.magic;
            }
        }
        p.cover = cover != null && !cover.getInfo().isEmpty() ? uploaded(r, user, cover.getInfo(), used)
                : p.pictures.isEmpty() ? null : p.pictures.get(0);
        Store.FileEntry coverFile = p.cover == null ? null : store.files.get(p.cover);
        if (p.width == 0 && coverFile != null) {
            p.width = coverFile.width;
            p.height = coverFile.height;
        }
        p.id = store.newId();
        p.time = store.now();
        store.posts.add(p);
        for (Store.Upload u : used) {
            store.uploads.remove(u.token);
        }
        UploadResponse reply = new UploadResponse();
        reply.mPhotoId = p.id;
        reply.mUserId = user.id;
        reply.mCaption = p.caption;
        reply.mPhotoStatus = p.status;
        reply.mThumbUrl = r.fileUrl(p.cover);
        reply.mVideoUrl = r.fileUrl(p.video);
        reply.feeds = Collections.singletonList(Models.feed(r, p));
        return reply;
    }

    /** The file of this user's upload that info names (its token, or the URL of its file). */
    static String uploaded(Request r, Store.User user, String info, List<Store.Upload> used) {
        for (Store.Upload u : r.store.uploads.values()) {
            if (u.userId.equals(user.id) && u.fileId != null
                    && (u.token.equals(info) || r.fileUrl(u.fileId).equals(info))) {
                used.add(u);
                return u.fileId;
            }
        }
        throw new Server.Failure(1002, "No file was uploaded under " + info);
    }
}
