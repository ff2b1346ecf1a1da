/*
 * Stand-in for the app's server (no such server can be had): what the replacement server holds.
 * Users, posts (a video or pictures, with their files and cover), files, comments, likes,
 * favourites, follows, messages, notices, sign-in tokens and upload tokens, in memory and in
 * state.json of the state folder given at the start; file contents lie in its files/ folder.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.apache.commons.codec.digest.DigestUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class Store {

    public static final class User {
        public String id;
        public String name;
        public String email;
        /** The phone number and its country code ("+1"), or null. */
        public String mobile;
        public String mobileCountryCode;
        /** The birthday given at sign-up (epoch milliseconds), or 0. */
        public long birthday;
        /** The password as the app sends it (its SHA-256 in hex). */
        public String password;
        public String sex = "U";
        public String text = "";
        /** File ids, or null. */
        public String avatar;
        public String background;
        public long time;
        /** The settings the user chose (kam/user/settings/changeOption): key to value. */
        public Map<String, String> options = new LinkedHashMap<>();
        /** The link on the user's profile (its name and address), or null. */
        public String linkName;
        public String linkUrl;
    }

    public static final class Post {
        public static final int VIDEO = 1;
        public static final int PICTURES = 2;
        /** An article: the caption is its title. */
        public static final int ARTICLE = 3;

        public String id;
        public String userId;
        public int type;
        public String caption = "";
        /** File ids: the video, the pictures, the cover. */
        public String video;
        public List<String> pictures = new ArrayList<>();
        public String cover;
        public int width;
        public int height;
        public long duration;
        public long time;
        public boolean denyComment;
        /** Whether others may download the post, and make duets with it (the post's privacy page). */
        public boolean allowDownload;
        public boolean allowDuet;
        /** The visibility the author chose (the publish page's status). */
        public int status;
        /** An article's text, its paragraphs apart by a blank line. */
        public String body;
        /** The music, place and face magic the post names, or null (see TagCalls). */
        public String music;
        public String place;
        public String magic;
        /** The file id of its music's sound, or null (see MusicCalls). */
        public String musicFile;
        /** The products it shows (the detail page's shop button). */
        public List<Product> products = new ArrayList<>();
        /** The link its author added on the publish page: its name and web address, or null (see PublishCalls). */
        public String linkName;
        public String link;
        /** The poll of the editor's vote sticker, or null (see VoteCalls). */
        public Poll poll;
    }

    /** A post's poll: its question, its options in order, and where on the post and when it shows. */
    public static final class Poll {
        public String question;
        public List<String> options = new ArrayList<>();
        public float centerX;
        public float centerY;
        public long startTime;
        public long endTime;
    }

    /** A user's choice on a post's poll: the option's place (0, 1, ...). */
    public static final class Choice {
        public String userId;
        public String postId;
        public int option;
        public long time;
    }

    /** A product a post shows: its name, prices as shown, picture (a file id), shop page and shop. */
    public static final class Product {
        public String id;
        public String name;
        public String price;
        public String discountPrice;
        public String picture;
        public String url;
        public String platform;
    }

    public static final class FileEntry {
        public String id;
        public String name;
        public String contentType;
        public long size;
        public int width;
        public int height;
    }

    public static final class Comment {
        public String id;
        public String postId;
        public String userId;
        public String text;
        /** The comment this one answers, or null. */
        public String replyTo;
        /** The file id of the picture sent with it, or null. */
        public String picture;
        public long time;
        /** The file ids of the video sent with it and of its cover, or null. */
        public String video;
        public String videoCover;
    }

    /** A like, favourite or follow: who marked what, and when. */
    public static final class Mark {
        public String userId;
        public String targetId;
        public long time;
    }

    public static final class Message {
        public String id;
        public String from;
        public String to;
        public int type;
        public String text;
        public long time;
        /** Its place in the conversation of from and to (1, 2, ...). */
        public long seq;
        /** The message as the IM link carries it (a ForwardItem), in Base64. */
        public String item;
    }

    public static final class Notice {
        public String id;
        /** Who it is for, who caused it, what kind ("comment", "like", "follow", ...) and on what. */
        public String userId;
        public String fromId;
        public String kind;
        public String targetId;
        public String text;
        public long time;
        /** Handed to its user's push pull already. */
        public boolean pushed;
        /** A system notice's title (kind "official"), or null: the name of the account it is from. */
        public String title;
    }

    /** A packet the IM server holds for a user until the user's IM link pulls it. */
    public static final class Packet {
        public String userId;
        public String command;
        public String subBiz;
        /** The body, in Base64. */
        public String data;
    }

    /** An upload token handed out by kam/common/upload/start and the file sent under it. */
    public static final class Upload {
        public String token;
        public String userId;
        public int type;
        public String fileId;
        public long time;
    }

    public final List<User> users = new ArrayList<>();
    /** Oldest first; the feeds list them newest first. */
    public final List<Post> posts = new ArrayList<>();
    public final Map<String, FileEntry> files = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Mark> likes = new ArrayList<>();
    /** userId dislikes the post targetId (a post has its user's like or dislike, not both). */
    public final List<Mark> dislikes = new ArrayList<>();
    public final List<Mark> commentLikes = new ArrayList<>();
    public final List<Mark> favourites = new ArrayList<>();
    /** userId follows targetId. */
    public final List<Mark> follows = new ArrayList<>();
    /** userId blocked targetId. */
    public final List<Mark> blocks = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** The choices users made on posts' polls (kam/vote/chose), one a user and post. */
    public final List<Choice> choices = new ArrayList<>();
    /** How far a user read a conversation: "reader|other" to the last seq read. */
    public final Map<String, Long> readSeqs = new LinkedHashMap<>();
    public final List<Packet> packets = new ArrayList<>();
    /** Sign-in token to user id. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** The last code "sent" to a phone number or e-mail address (LoginCalls' keys) to that code. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    /** The phone numbers and e-mail addresses (LoginCalls' keys) of deleted accounts. */
    public final List<String> deletedAddresses = new ArrayList<>();
    /** A short link's code to the link it stands for (kam/share/shorten). */
    public final Map<String, String> shortLinks = new LinkedHashMap<>();
    /** The ids of the hashtags, music, places and face magics posts carry: "kind:name" to id (see TagCalls). */
    public final Map<String, String> tagIds = new LinkedHashMap<>();
    /** The server's own pictures (the like and dislike icons), by name, to their file ids. */
    public final Map<String, String> assets = new LinkedHashMap<>();
    /** userId is not interested in post targetId (kam/feedback/negative): their Hot leaves it out. */
    public final List<Mark> notInterested = new ArrayList<>();
    /** userId dismissed the suggested user targetId (kam/user/recommend/delete): no longer suggested to them. */
    public final List<Mark> dismissedSuggestions = new ArrayList<>();
    public long lastId;

    private transient File folder;
    private transient String saved;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The store kept in this folder (empty when it holds none yet). */
    public static Store open(File folder) throws IOException {
        File state = new File(folder, "state.json");
        Store store = state.isFile()
                ? GSON.fromJson(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8), Store.class)
                : new Store();
        store.folder = folder;
        new File(folder, "files").mkdirs();
        store.saved = GSON.toJson(store);
        return store;
    }

    /** Writes the state when it changed since it was last read or written. */
    public void save() throws IOException {
        String json = GSON.toJson(this);
        if (!json.equals(saved)) {
            File tmp = new File(folder, "state.json.tmp");
            Files.write(tmp.toPath(), json.getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(folder, "state.json").toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            saved = json;
        }
    }

    public String newId() {
        return String.valueOf(++lastId);
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public User userByEmail(String email) {
        for (User u : users) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    public User userByMobile(String countryCode, String mobile) {
        for (User u : users) {
            if (u.mobile != null && u.mobile.equals(mobile) && u.mobileCountryCode.equals(countryCode)) {
                return u;
            }
        }
        return null;
    }

    public Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The product of this id that a post shows, or null. */
    public Product product(String id) {
        for (Post p : posts) {
            for (Product product : p.products) {
                if (product.id.equals(id)) {
                    return product;
                }
            }
        }
        return null;
    }

    /** The user's posts, newest first. */
    public List<Post> postsOf(String userId) {
        List<Post> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).userId.equals(userId)) {
                list.add(posts.get(i));
            }
        }
        return list;
    }

    /**
     * Whether the user (null: no one signed in) may see the post. The author always; no one else
     * when the author's account is private (privacy_user) and they don't follow the author.
     * Otherwise by the visibility the author chose (the app's codes): 0 everyone; 2 the author's
     * friends (see friends); 1 (private) and any other code the author alone. Every list of posts
     * the server serves keeps only these (Models.feeds, FeedCalls.page).
     */
    public boolean visible(Post p, User viewer) {
        if (viewer != null && viewer.id.equals(p.userId)) {
            return true;
        }
        if (on(user(p.userId), "privacy_user") && (viewer == null || !has(follows, viewer.id, p.userId))) {
            return false;
        }
        return p.status == 0 || p.status == 2 && viewer != null && friends(viewer.id, p.userId);
    }

    /** Whether the two follow each other (the app's "friends who follow each other"). */
    public boolean friends(String a, String b) {
        return has(follows, a, b) && has(follows, b, a);
    }

    /** Whether the user turned this setting (kam/user/settings/changeOption) on. */
    public static boolean on(User u, String key) {
        return u != null && "1".equals(u.options.get(key));
    }

    /** Whether no one may comment on the post: its own switch is off, or its author's account denies comments (comment_deny). */
    public boolean commentsOff(Post p) {
        return p.denyComment || on(user(p.userId), "comment_deny");
    }

    /** Hands out a new sign-in token for the user. */
    public String signIn(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    /** The user a sign-in token names, or null. */
    public User userOfToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    public static boolean has(List<Mark> marks, String userId, String targetId) {
        return find(marks, userId, targetId) != null;
    }

    /** Sets or clears userId's mark on targetId; true when that changed anything. */
    public boolean mark(List<Mark> marks, String userId, String targetId, boolean on) {
        Mark mark = find(marks, userId, targetId);
        if (on && mark == null) {
            mark = new Mark();
            mark.userId = userId;
            mark.targetId = targetId;
            mark.time = now();
            marks.add(mark);
            return true;
        }
        return !on && mark != null && marks.remove(mark);
    }

    /** How many marks targetId has. */
    public static int count(List<Mark> marks, String targetId) {
        int n = 0;
        for (Mark m : marks) {
            if (m.targetId.equals(targetId)) {
                n++;
            }
        }
        return n;
    }

    private static Mark find(List<Mark> marks, String userId, String targetId) {
        for (Mark m : marks) {
            if (m.userId.equals(userId) && m.targetId.equals(targetId)) {
                return m;
            }
        }
        return null;
    }

    /** Keeps a file; a picture's size is read from it. */
    public FileEntry addFile(byte[] data, String name, String contentType) throws IOException {
        FileEntry entry = new FileEntry();
        entry.id = newId();
        entry.name = name;
        entry.contentType = contentType != null ? contentType : guessType(name);
        entry.size = data.length;
        Files.write(fileOf(entry.id).toPath(), data);
        if (entry.contentType.startsWith("image/")) {
            try {
                BufferedImage image = ImageIO.read(fileOf(entry.id));
                if (image != null) {
                    entry.width = image.getWidth();
                    entry.height = image.getHeight();
                }
            } catch (IOException ignored) {
                // not a picture ImageIO reads: its size stays unknown
            }
        }
        files.put(entry.id, entry);
        return entry;
    }

    public File fileOf(String id) {
        return new File(new File(folder, "files"), id);
    }

    static String guessType(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".webp")) {
            return "image/webp";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        } else if (n.endsWith(".m4a")) {
            return "audio/mp4";
        }
        return "application/octet-stream";
    }

    /** Forgets everything, files included. */
    public void clear() throws IOException {
        for (String id : files.keySet()) {
            Files.deleteIfExists(fileOf(id).toPath());
        }
        Store empty = new Store();
        users.clear();
        posts.clear();
        files.clear();
        comments.clear();
        likes.clear();
        dislikes.clear();
        commentLikes.clear();
        favourites.clear();
        follows.clear();
        blocks.clear();
        messages.clear();
        notices.clear();
        choices.clear();
        readSeqs.clear();
        packets.clear();
        tokens.clear();
        uploads.clear();
        codes.clear();
        deletedAddresses.clear();
        shortLinks.clear();
        tagIds.clear();
        assets.clear();
        notInterested.clear();
        dismissedSuggestions.clear();
        lastId = empty.lastId;
    }

    /** Keeps each picture of the folder as an asset under its name, unless one is kept already. */
    public void addAssets(File folder) throws IOException {
        File[] list = folder.listFiles();
        if (list != null) {
            for (File f : list) {
                if (!assets.containsKey(f.getName())) {
                    assets.put(f.getName(), addFile(f).id);
                }
            }
        }
    }

    /** The seed file's form: users, and posts whose media files lie beside it. */
    static final class Seed {
        List<SeedUser> users = new ArrayList<>();
        List<SeedPost> posts = new ArrayList<>();
        List<SeedNotice> notices = new ArrayList<>();
    }

    /** A system notice (the notices page's System notifications), oldest first; with no user it is for everyone. */
    static final class SeedNotice {
        String user;
        String title;
        String text;
    }

    static final class SeedUser {
        String id;
        String name;
        String email;
        /** In plain text; the store keeps it as the app sends it. */
        String password;
        String sex;
        String text;
        String avatar;
    }

    static final class SeedPost {
        String user;
        String caption;
        String video;
        String cover;
        List<String> pictures = new ArrayList<>();
        long duration;
        String music;
        String place;
        String magic;
        String musicFile;
        /** An article's paragraphs: the post is then an article, its caption the title. */
        List<String> paragraphs;
        List<SeedProduct> products = new ArrayList<>();
    }

    static final class SeedProduct {
        String name;
        String price;
        String discountPrice;
        /** A picture file beside the seed file. */
        String picture;
        String url;
        String platform;
    }

    /** Adds the seed file's users and posts, with their media files, oldest post first. */
    public void seed(File seedFile) throws IOException {
        Seed seed = new Gson().fromJson(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8), Seed.class);
        File dir = seedFile.getAbsoluteFile().getParentFile();
        long time = now() - seed.posts.size() * 60_000L;
        for (SeedUser s : seed.users) {
            User u = new User();
            u.id = s.id != null ? s.id : newId();
            u.name = s.name;
            u.email = s.email;
            u.password = s.password == null ? null : DigestUtils.sha256Hex(s.password);
            if (s.sex != null) {
                u.sex = s.sex;
            }
            if (s.text != null) {
                u.text = s.text;
            }
            if (s.id != null && s.id.matches("\\d+")) {
                lastId = Math.max(lastId, Long.parseLong(s.id));
            }
            u.avatar = s.avatar == null ? null : addFile(new File(dir, s.avatar)).id;
            u.time = time;
            users.add(u);
        }
        for (SeedPost s : seed.posts) {
            Post p = new Post();
            p.id = newId();
            p.userId = s.user;
            p.caption = s.caption == null ? "" : s.caption;
            if (s.paragraphs != null) {
                p.type = Post.ARTICLE;
                p.body = String.join("\n\n", s.paragraphs);
            } else if (s.video != null) {
                p.type = Post.VIDEO;
                p.video = addFile(new File(dir, s.video)).id;
            } else {
                p.type = Post.PICTURES;
                for (String picture : s.pictures) {
                    p.pictures.add(addFile(new File(dir, picture)).id);
                }
            }
            p.cover = s.cover != null ? addFile(new File(dir, s.cover)).id
                    : p.pictures.isEmpty() ? null : p.pictures.get(0);
            if (p.cover != null) {
                p.width = files.get(p.cover).width;
                p.height = files.get(p.cover).height;
            }
            p.duration = s.duration;
            p.music = s.music;
            p.place = s.place;
            p.magic = s.magic;
            p.musicFile = s.musicFile == null ? null : addFile(new File(dir, s.musicFile)).id;
            for (SeedProduct sp : s.products) {
                Product product = new Product();
                product.id = newId();
                product.name = sp.name;
                product.price = sp.price;
                product.discountPrice = sp.discountPrice;
                product.picture = sp.picture == null ? null : addFile(new File(dir, sp.picture)).id;
                product.url = sp.url;
                product.platform = sp.platform;
                p.products.add(product);
            }
            p.time = time += 60_000L;
            posts.add(p);
        }
        long at = now() - seed.notices.size() * 60_000L;
        for (SeedNotice s : seed.notices) {
            Notice n = new Notice();
            n.id = newId();
            n.userId = s.user;
            n.kind = "official";
            n.title = s.title;
            n.text = s.text;
            n.time = at += 60_000L;
            n.pushed = true;
            notices.add(n);
        }
    }

    private FileEntry addFile(File file) throws IOException {
        return addFile(Files.readAllBytes(file.toPath()), file.getName(), null);
    }
}
