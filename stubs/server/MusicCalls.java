/*
 * Stand-in for the app's server (no such server can be had): the editor's music library. Its
 * music is the music the posts carry (see TagCalls) that has a sound file, in one channel, most
 * used first; a signed-in user keeps music as favourites.
 */
package server;

import app.model.content.MusicCategory;
import app.model.response.MusicChannelListResponse;
import app.model.response.MusicListResponse;
import app.model.response.NoopResponse;
import com.dalrario.kwik.model.Music;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MusicCalls {
    /** The one channel: every music with a file. */
    static final long ALL = 1;
    private static final int MOOV = 0x6d6f6f76;
    private static final int MVHD = 0x6d766864;

    private MusicCalls() {
    }

    public static void register(Server server) {
        server.on("kam/music/channel", MusicCalls::channels);
        server.on("kam/music/discover", MusicCalls::channels);
        server.on("kam/music/channel/list", MusicCalls::channel);
        server.on("kam/music/favorite/list", MusicCalls::favorites);
        server.on("kam/music/favorite/add", r -> favorite(r, r.param("music_id", ""), true));
        server.on("kam/music/favorite/cancel", r -> favorite(r, r.param("music_id", ""), false));
    }

    /** The file id of the sound of the music these posts carry (the newest one's), or null. */
    static String file(List<Store.Post> posts) {
        for (Store.Post p : posts) {
            if (p.musicFile != null) {
                return p.musicFile;
            }
        }
        return null;
    }

    /** The length in milliseconds that the MP4 movie header of the sound file gives (0 for none). */
    static long length(Store store, String fileId) {
        if (fileId == null) {
            return 0;
        }
        try (RandomAccessFile in = new RandomAccessFile(store.fileOf(fileId), "r")) {
            long at = 0;
            while (at + 8 <= in.length()) {
                in.seek(at);
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                if (type == MVHD) {
                    in.skipBytes(12);
                    long scale = in.readInt() & 0xffffffffL;
                    return scale > 0 ? (in.readInt() & 0xffffffffL) * 1000 / scale : 0;
                } else if (size < 8) {
                    return 0;
                }
                at += type == MOOV ? 8 : size;
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    /** Every music that has a file, most used first, as the caller sees it. */
    static List<Music> all(Request r) {
        List<Music> list = new ArrayList<>();
        for (Map.Entry<String, List<Store.Post>> tag : SearchCalls.tags(r, TagCalls.MUSIC, "").entrySet()) {
            if (file(tag.getValue()) != null) {
                list.add(TagCalls.music(r, tag.getKey(), tag.getValue()));
            }
        }
        return list;
    }

    /** pcursor, count: the channels with their music. */
    static MusicChannelListResponse channels(Request r) {
        MusicCategory channel = new MusicCategory();
        channel.mId = ALL;
        channel.mName = "All";
        channel.mMusicList = all(r);
        MusicChannelListResponse reply = new MusicChannelListResponse();
        reply.mMusicChannelList = channel.mMusicList.isEmpty() ? new ArrayList<>() : Collections.singletonList(channel);
        reply.mCursor = FeedCalls.NO_MORE;
        return reply;
    }

    /** channel, scene, pcursor, count: a page of the channel's music. */
    static MusicListResponse channel(Request r) {
        MusicListResponse reply = new MusicListResponse();
        List<Music> all = r.intParam("channel", 0) == ALL ? all(r) : new ArrayList<>();
        reply.mMusics = SearchCalls.page(r, all, reply);
        return reply;
    }

    /** scene, pcursor, count: the caller's favourite music, the latest kept first; also FavoriteCalls' type 5. */
    static MusicListResponse favorites(Request r) {
        Store.User me = r.signedIn();
        List<Music> all = all(r);
        List<Music> list = new ArrayList<>();
        for (int i = r.store.favourites.size() - 1; i >= 0; i--) {
            Store.Mark m = r.store.favourites.get(i);
            for (Music music : all) {
                if (m.userId.equals(me.id) && m.targetId.equals(music.id)) {
                    list.add(music);
                }
            }
        }
        MusicListResponse reply = new MusicListResponse();
        reply.mMusics = SearchCalls.page(r, list, reply);
        return reply;
    }

    /** music_id, music_type; also the music page's favourite (FavoriteCalls, type 5). */
    static NoopResponse favorite(Request r, String id, boolean on) {
        Store.User me = r.signedIn();
        if (TagCalls.nameOf(r.store, TagCalls.MUSIC, id, null) == null) {
            throw new Server.Failure(1003, "No such music");
        }
        r.store.mark(r.store.favourites, me.id, id, on);
        return new NoopResponse();
    }
}
