/*
 * Stand-in for the app's server (no such server can be had): the publish page's calls. The @ list
 * is the users the caller follows, then everyone else; places are the lines of places.txt in its
 * assets folder (id|name|address|city|latitude|longitude), nearest first; the sensitive-word check
 * looks for the words of sensitive.txt (one a line) in the text. A post's link (Add link) is a
 * web address, http or https with a host: the post keeps its name and address, and its detail page
 * opens it in the app's web page.
 */
package server;

import app.core.ConfigModuleManager;
import app.model.lists.AtUserList;
import app.model.response.NoopResponse;
import app.net.retrofit.GsonProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.model.lists.LocationList;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.LocationInfo;
import com.dalrario.kwik.model.common.Action;
import com.dalrario.kwik.model.feed.Operational;
import match.result.MatchResult;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class PublishCalls {
    static final String FOLLOWING = "Following";
    static final String OTHERS = "Others";
    /** The code the Add link dialog reads as "not a link" (its inline error). */
    static final int NO_LINK = 29;

    private PublishCalls() {
    }

    public static void register(Server server) {
        server.on("kam/publish/atlist", PublishCalls::atList);
        server.on("kam/location/nearby", PublishCalls::nearby);
        server.on("kam/sensitive/match/levelone", PublishCalls::sensitive);
        server.on("kam/common/url/check", PublishCalls::checkLink);
    }

    /** search_word, pcursor, count: the users whose name holds the word, those the caller follows first. */
    static AtUserList atList(Request r) {
        Store.User me = r.signedIn();
        String word = r.param("search_word", "").toLowerCase(Locale.ROOT);
        List<AtUserInfo> following = new ArrayList<>();
        List<AtUserInfo> others = new ArrayList<>();
        for (Store.User u : r.store.users) {
            if (u.id.equals(me.id) || u.name == null || !u.name.toLowerCase(Locale.ROOT).contains(word)) {
                continue;
            }
            boolean followed = Store.has(r.store.follows, me.id, u.id);
            AtUserInfo info = new AtUserInfo();
            info.mCategory = followed ? FOLLOWING : OTHERS;
            info.mDesc = u.text;
            info.mUser = Models.user(r, u);
            (followed ? following : others).add(info);
        }
        following.addAll(others);
        AtUserList reply = new AtUserList();
        reply.setUsers(ResourceCalls.page(r, following));
        reply.mCursor = ResourceCalls.cursor(r, following.size());
        return reply;
    }

    /** keyword, pcursor, latlng ("lat,lng"), count: the places whose name or address holds the keyword, nearest first. */
    static LocationList nearby(Request r) throws IOException {
        String keyword = r.param("keyword", "").toLowerCase(Locale.ROOT);
        String[] at = r.param("latlng", "0,0").split(",");
        double lat = parse(at[0]);
        double lng = at.length > 1 ? parse(at[1]) : 0;
        List<LocationInfo> places = new ArrayList<>();
        for (String line : lines(r, "places.txt")) {
            String[] f = line.split("\\|", -1);
            if (f.length < 6 || !(f[1] + " " + f[2]).toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            places.add(new LocationInfo(f[0], f[1], f[2], f[3], (float) parse(f[4]), (float) parse(f[5])));
        }
        places.sort(Comparator.comparingDouble(p -> Math.hypot(p.getLatitude() - lat, p.getLongitude() - lng)));
        // the list's places field has no setter: the reply is read from its JSON form
        JsonObject json = new JsonObject();
        json.add("locations", GsonProvider.GSON.toJsonTree(ResourceCalls.page(r, places)));
        json.addProperty("pcursor", ResourceCalls.cursor(r, places.size()));
        return GsonProvider.GSON.fromJson(json, LocationList.class);
    }

    /** keywords: matches when the text holds a word of the list. */
    static MatchResult sensitive(Request r) throws IOException {
        String text = r.param("keywords", "").toLowerCase(Locale.ROOT);
        MatchResult reply = new MatchResult();
        for (String word : lines(r, "sensitive.txt")) {
            if (text.contains(word.toLowerCase(Locale.ROOT))) {
                reply.setMatch(true);
                reply.setMessage("\"" + word + "\" can't be posted");
                break;
            }
        }
        return reply;
    }

    /** name, url: a web address is accepted; anything else fails as "not a link". */
    static NoopResponse checkLink(Request r) {
        if (!isWebAddress(r.param("url", ""))) {
            throw new Server.Failure(NO_LINK, "Not a web address");
        }
        return new NoopResponse();
    }

    /** An http or https address with a host. */
    static boolean isWebAddress(String url) {
        try {
            URI uri = new URI(url.trim());
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && uri.getHost() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /** The upload's link ([{"name", "url"}], as the publish page sends it; empty for none) on the post, when it is a web address. */
    static void keepLink(Request r, Store.Post p) {
        for (JsonElement e : JsonParser.parseString(r.param("link", "[]")).getAsJsonArray()) {
            JsonObject link = e.getAsJsonObject();
            if (link.has("url") && isWebAddress(link.get("url").getAsString())) {
                p.link = link.get("url").getAsString().trim();
                p.linkName = link.has("name") ? link.get("name").getAsString() : "";
            }
        }
    }

    /** The post's link as the detail page reads it: its name, and the action that opens it in the app's web page; null for none. */
    static Operational link(Store.Post p) {
        if (p.link == null) {
            return null;
        }
        String open = ConfigModuleManager.APP_SCHEME + "://webview?url="
                + URLEncoder.encode(p.link, StandardCharsets.UTF_8).replace("+", "%20");
        return new Operational(p.linkName, new Action(open, 1), null);
    }

    /** The non-blank lines of an asset file (none when the server holds no such file). */
    static List<String> lines(Request r, String asset) throws IOException {
        List<String> lines = new ArrayList<>();
        String id = r.store.assets.get(asset);
        if (id != null) {
            for (String line : Files.readAllLines(r.store.fileOf(id).toPath(), StandardCharsets.UTF_8)) {
                if (!line.isBlank()) {
                    lines.add(line.trim());
                }
            }
        }
        return lines;
    }

    static double parse(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
