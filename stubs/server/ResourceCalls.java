/*
 * Stand-in for the app's server (no such server can be had): the editor's and the camera's
 * resources. Each list is made from the files the server holds in its assets folder, by name:
 * filter_<name>.zip (a filter's colour tables) with its icon filter_<name>.png,
 * sticker_<name>.png, vote.png (the vote sticker's cover), magicface_<group>_<name>.zip with its
 * cover .png, font_<name>.ttf, emoji.txt (one emoji a line) and categories.txt (code|name). The app downloads what a list names from the server's files.
 * A face magic and its group go by numeric ids (TagCalls.idOf): a face magic's is the one its effect page and posts use.
 */
package server;

import com.dalrario.kwik.model.ElreRix;
import app.elrerix.model.ElreRixGroup;
import app.elrerix.response.ElreRixGroupResponse;
import app.model.lists.CategoryList;
import app.text.font.TextFontConfig;
import com.dalrario.kwik.model.CategoryInfo;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.filter.model.response.FilterResponse;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;
import com.dalrario.kwik.sticker.text.model.TextFont;
import elrerix.response.ElreRixResponse;
import elrerix.response.ElreRixSingleResponse;
import emoji.response.EmojiListResponse;
import emoji.response.StickerList;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class ResourceCalls {
    /** The sticker list's type of the vote sticker. */
    static final int VOTE = 3000;

    private ResourceCalls() {
    }

    public static void register(Server server) {
        server.on("kam/resource/filter", ResourceCalls::filters);
        server.on("kam/resource/sticker", ResourceCalls::stickers);
        server.on("kam/resource/emoji", ResourceCalls::emoji);
        server.on("kam/resource/editStart", ResourceCalls::fonts);
        server.on("kam/resource/category", ResourceCalls::categories);
        server.on("kam/magicface/groups", ResourceCalls::magicFaceGroups);
        server.on("kam/magicface/getGroup", ResourceCalls::magicFaces);
        server.on("kam/magicface/recommendMagicFaces", ResourceCalls::magicFaces);
        server.on("kam/magicface/getMaterialById", ResourceCalls::magicFace);
    }

    /** The names (without prefix and extension) of the assets named prefix + name + extension, in name order. */
    static List<String> names(Request r, String prefix, String extension) {
        List<String> names = new ArrayList<>();
        for (String file : r.store.assets.keySet()) {
            if (file.startsWith(prefix) && file.endsWith(extension)) {
                names.add(file.substring(prefix.length(), file.length() - extension.length()));
            }
        }
        names.sort(null);
        return names;
    }

    static String url(Request r, String asset) {
        return r.fileUrl(r.store.assets.get(asset));
    }

    /** The first page is the plain look (no resource), then every filter. */
    static FilterResponse filters(Request r) {
        FilterResponse reply = new FilterResponse();
        reply.mFilters = new ArrayList<>();
        Filter plain = new Filter();
        plain.id = "30";
        plain.name = "Normal";
        reply.mFilters.add(plain);
        for (String name : names(r, "filter_", ".zip")) {
            Filter filter = new Filter();
            filter.id = r.store.assets.get("filter_" + name + ".zip");
            filter.name = name;
            filter.image = url(r, "filter_" + name + ".png");
            filter.resource = url(r, "filter_" + name + ".zip");
            filter.intensity = 1f;
            reply.mFilters.add(filter);
        }
        return reply;
    }

    /** tabName, count, pcursor: every picture sticker, then the vote sticker, a page at a time. */
    static StickerList stickers(Request r) {
        List<StickerInfo> all = new ArrayList<>();
        for (String name : names(r, "sticker_", ".png")) {
            Store.FileEntry file = r.store.files.get(r.store.assets.get("sticker_" + name + ".png"));
            StickerInfo sticker = new StickerInfo();
            sticker.id = file.id;
            sticker.type = 1;
            sticker.imageUri = r.fileUrl(file.id);
            sticker.width = file.width;
            sticker.height = file.height;
            sticker.keyword = new ArrayList<>(List.of(name));
            all.add(sticker);
        }
        // then the vote sticker (the editor puts a poll on the post), with its cover vote.png
        Store.FileEntry voteCover = r.store.files.get(r.store.assets.get("vote.png"));
        if (voteCover != null) {
            StickerInfo vote = new StickerInfo();
            vote.id = voteCover.id;
            vote.type = VOTE;
            vote.imageUri = r.fileUrl(voteCover.id);
            vote.width = voteCover.width;
            vote.height = voteCover.height;
            vote.keyword = new ArrayList<>(List.of("vote"));
            all.add(vote);
        }
        StickerList reply = new StickerList();
        reply.mStickers = page(r, all);
        reply.mCursor = cursor(r, all.size());
        return reply;
    }

    /** count, pcursor: the lines of emoji.txt. */
    static EmojiListResponse emoji(Request r) throws IOException {
        List<EmojiListResponse.Emoji> all = new ArrayList<>();
        String file = r.store.assets.get("emoji.txt");
        if (file != null) {
            for (String line : Files.readAllLines(r.store.fileOf(file).toPath(), StandardCharsets.UTF_8)) {
                if (!line.isBlank()) {
                    EmojiListResponse.Emoji emoji = new EmojiListResponse.Emoji();
                    emoji.setId(all.size() + 1);
                    emoji.setEmoji(line.trim());
                    all.add(emoji);
                }
            }
        }
        EmojiListResponse reply = new EmojiListResponse();
        reply.setEmojis(page(r, all));
        reply.mCursor = cursor(r, all.size());
        return reply;
    }

    /** The text page's fonts. */
    static TextFontConfig fonts(Request r) {
        TextFontConfig.FontData data = new TextFontConfig.FontData();
        data.fonts = new ArrayList<>();
        for (String name : names(r, "font_", ".ttf")) {
            TextFont font = new TextFont();
            font.mFontName = name;
            font.mUri = url(r, "font_" + name + ".ttf");
            font.mSize = r.store.files.get(r.store.assets.get("font_" + name + ".ttf")).size;
            data.fonts.add(font);
        }
        TextFontConfig config = new TextFontConfig();
        config.fontEffect = new TextFontConfig.FontEffectData();
        config.fontEffect.versioned = new TextFontConfig.VersionedFontData();
        config.fontEffect.versioned.version = 1;
        config.fontEffect.versioned.data = data;
        return config;
    }

    /** The publish page's content categories: the lines of categories.txt (code|name). */
    static CategoryList categories(Request r) throws IOException {
        List<CategoryInfo> list = new ArrayList<>();
        for (String line : PublishCalls.lines(r, "categories.txt")) {
            String[] f = line.split("\\|", 2);
            if (f.length == 2) {
                list.add(new CategoryInfo(Long.parseLong(f[0].trim()), f[1].trim(), "", "", ""));
            }
        }
        CategoryList reply = new CategoryList();
        reply.setCategoryList(list);
        reply.mCursor = FeedCalls.NO_MORE;
        return reply;
    }

    /** The kind of id (TagCalls.idOf) of a face magic group; a face magic's own is TagCalls.MAGIC's, as its effect page and posts know it. */
    static final String MAGIC_GROUP = "magic group";

    /** Every group that some face magic names, each with its numeric id. */
    static ElreRixGroupResponse magicFaceGroups(Request r) {
        List<ElreRixGroup> groups = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String name : names(r, "magicface_", ".zip")) {
            String group = group(name);
            if (!seen.contains(group)) {
                seen.add(group);
                groups.add(new ElreRixGroup(TagCalls.idOf(r.store, MAGIC_GROUP, group), group, null, 0));
            }
        }
        return new ElreRixGroupResponse(groups);
    }

    /** groupId (none: every face magic, as the recommended ones). */
    static ElreRixResponse magicFaces(Request r) {
        String group = r.param("groupId");
        List<ElreRix> list = new ArrayList<>();
        for (String name : names(r, "magicface_", ".zip")) {
            if (group == null || TagCalls.idOf(r.store, MAGIC_GROUP, group(name)).equals(group)) {
                list.add(magicFace(r, name));
            }
        }
        return new ElreRixResponse(list);
    }

    /** materialId (its numeric id). */
    static ElreRixSingleResponse magicFace(Request r) {
        String name = magicFaceName(r.store, r.param("materialId", ""));
        if (name == null) {
            throw new Server.Failure(1, "No such face magic");
        }
        return new ElreRixSingleResponse(magicFace(r, name));
    }

    /** The name (group_title) of the face magic with this id, or null. */
    static String magicFaceName(Store store, String id) {
        for (String file : store.assets.keySet()) {
            if (file.startsWith("magicface_") && file.endsWith(".zip")) {
                String name = file.substring("magicface_".length(), file.length() - ".zip".length());
                if (TagCalls.idOf(store, TagCalls.MAGIC, name).equals(id)) {
                    return name;
                }
            }
        }
        return null;
    }

    static String group(String name) {
        return name.substring(0, Math.max(0, name.indexOf('_')));
    }

    /** The name a face magic is shown by (the panel's, its effect page's, its posts'): its title, the group left off; a name with no such face magic as it is. */
    static String title(Store store, String name) {
        return store.assets.containsKey("magicface_" + name + ".zip") ? name.substring(name.indexOf('_') + 1) : name;
    }

    static ElreRix magicFace(Request r, String name) {
        String title = title(r.store, name);
        return new ElreRix(TagCalls.idOf(r.store, TagCalls.MAGIC, name), 0, title, title, 1, url(r, "magicface_" + name + ".png"),
                url(r, "magicface_" + name + ".zip"), null, null, false, null, 0, 0, -1);
    }

    /** The part of the list that pcursor (a place) and count ask for. */
    static <T> List<T> page(Request r, List<T> all) {
        int from = Math.min(r.intParam("pcursor", 0), all.size());
        int to = Math.min(from + Math.max(1, r.intParam("count", 100)), all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    static String cursor(Request r, int size) {
        int to = Math.min(r.intParam("pcursor", 0), size) + Math.max(1, r.intParam("count", 100));
        return to < size ? String.valueOf(to) : FeedCalls.NO_MORE;
    }
}
