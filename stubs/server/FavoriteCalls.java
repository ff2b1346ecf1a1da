/*
 * Stand-in for the app's server (no such server can be had): its favourite calls. A signed-in
 * user keeps posts, hashtags, products (a post's, the wish list), places and face magics (effects)
 * as favourites and lists each kind, the latest kept first; a music kept here is one of the user's
 * favourite music (MusicCalls).
 */
package server;

import app.model.response.ElreRixPage;
import app.model.response.LocationListResponse;
import app.model.response.NoopResponse;
import app.model.response.ProductListResponse;
import app.model.response.TaggedPage;
import com.dalrario.kwik.model.feed.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public final class FavoriteCalls {
    /** The kinds of item the app sends: a post, a hashtag, a product, a place, a music, a face magic. */
    static final int POST = 1;
    static final int HASHTAG = 2;
    static final int PRODUCT = 3;
    static final int PLACE = 4;
    static final int MUSIC = 5;
    static final int MAGIC = 6;

    private FavoriteCalls() {
    }

    public static void register(Server server) {
        server.on("kam/favorite/add", FavoriteCalls::add);
        server.on("kam/favorite/list", FavoriteCalls::list);
    }

    /** id, type (1: a post, 2: a hashtag, 3: a product, 4: a place, 5: a music, 6: a face magic), isCancel (1: no longer a favourite). */
    static NoopResponse add(Request r) {
        Store.User me = r.signedIn();
        int type = r.intParam("type", POST);
        if (type == MUSIC) {
            return MusicCalls.favorite(r, r.param("id", ""), !r.boolParam("isCancel"));
        }
        String id;
        if (type == POST) {
            id = PhotoCalls.post(r, r.param("id")).id;
        } else if (type == HASHTAG || type == PLACE || type == MAGIC) {
            id = r.param("id", "");
            if (TagCalls.nameOf(r.store, kind(type), id, null) == null) {
                throw new Server.Failure(1003, "No such " + kind(type));
            }
        } else if (type == PRODUCT) {
            id = r.param("id", "");
            if (r.store.product(id) == null) {
                throw new Server.Failure(1003, "No such product");
            }
        } else {
            throw new Server.Failure(1003, "Only posts, hashtags, products, places, music and effects are kept as favourites");
        }
        r.store.mark(r.store.favourites, me.id, id, !r.boolParam("isCancel"));
        return new NoopResponse();
    }

    /** type (1: posts, 2: hashtags, 3: products, 4: places, 5: music, 6: face magics), pcursor, count: the caller's favourites of that kind. */
    static Object list(Request r) {
        Store.User me = r.signedIn();
        int type = r.intParam("type", POST);
        if (type == MUSIC) {
            return MusicCalls.favorites(r);
        } else if (type == HASHTAG) {
            TaggedPage reply = new TaggedPage();
            reply.mLocations = SearchCalls.page(r, tags(r, me, HASHTAG, (name, posts) -> TagCalls.hashTagDetail(r, name, posts)), reply);
            return reply;
        } else if (type == PRODUCT) {
            List<Product> products = new ArrayList<>();
            for (int i = r.store.favourites.size() - 1; i >= 0; i--) {
                Store.Mark m = r.store.favourites.get(i);
                Store.Product p = m.userId.equals(me.id) ? r.store.product(m.targetId) : null;
                if (p != null) {
                    products.add(Models.product(r, p));
                }
            }
            ProductListResponse reply = new ProductListResponse();
            reply.mProductList = SearchCalls.page(r, products, reply);
            return reply;
        } else if (type == PLACE) {
            LocationListResponse reply = new LocationListResponse();
            reply.mLocations = SearchCalls.page(r, tags(r, me, PLACE, (name, posts) -> TagCalls.place(r, name, posts)), reply);
            return reply;
        } else if (type == MAGIC) {
            ElreRixPage reply = new ElreRixPage();
            reply.mElreRixList = SearchCalls.page(r, tags(r, me, MAGIC, (name, posts) -> TagCalls.magic(r, name, posts)), reply);
            return reply;
        }
        List<Store.Post> posts = new ArrayList<>();
        if (type == POST) {
            for (int i = r.store.favourites.size() - 1; i >= 0; i--) {
                Store.Mark m = r.store.favourites.get(i);
                Store.Post p = m.userId.equals(me.id) ? r.store.post(m.targetId) : null;
                if (p != null) {
                    posts.add(p);
                }
            }
        }
        return FeedCalls.page(r, posts, "favorite");
    }

    /** TagCalls' kind of tag for a favourite's type. */
    static String kind(int type) {
        return type == HASHTAG ? TagCalls.HASHTAG : type == PLACE ? TagCalls.PLACE : TagCalls.MAGIC;
    }

    /**
     * The user's favourite tags of this type, the latest kept first, each as its tag page names it
     * (with the posts carrying it that the caller may see; a tag with none of those is left out).
     */
    static <T> List<T> tags(Request r, Store.User me, int type, BiFunction<String, List<Store.Post>, T> model) {
        List<T> list = new ArrayList<>();
        for (int i = r.store.favourites.size() - 1; i >= 0; i--) {
            Store.Mark m = r.store.favourites.get(i);
            String name = m.userId.equals(me.id) ? TagCalls.nameOf(r.store, kind(type), m.targetId, null) : null;
            List<Store.Post> posts = TagCalls.seen(r, TagCalls.postsWith(r.store, kind(type), name));
            if (!posts.isEmpty()) {
                list.add(model.apply(name, posts));
            }
        }
        return list;
    }
}
