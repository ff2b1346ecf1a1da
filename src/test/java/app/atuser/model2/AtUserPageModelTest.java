/*
 * Checks that AtUserPageModel groups users loaded over several pages by category, with categories
 * kept in the order they were first seen. The two helpers build users and pages, the test feeds
 * pages in through onLoadResult, and it reads the flattened list back with getItems.
 */
package app.atuser.model2;

import static org.junit.Assert.assertEquals;

import com.dalrario.kwik.model.AtUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.atuser.model.AtUserList;

@RunWith(RobolectricTestRunner.class)
public class AtUserPageModelTest {

    /**
     * Builds a user that differs from the others only by its category.
     */
    static AtUserInfo user(String category) {
        AtUserInfo info = new AtUserInfo();
        info.mCategory = category;
        return info;
    }

    /**
     * The cursor is stored as given, and the users go into a mutable ArrayList copy of the
     * varargs.
     */
    static AtUserList page(String cursor, AtUserInfo... users) {
        AtUserList list = new AtUserList();
        list.mCursor = cursor;
        list.mUsers = new ArrayList<>(Arrays.asList(users));
        return list;
    }

    @Test
    public void loadedUsersAreGroupedByCategoryInFirstSeenOrder() {
        AtUserPageModel model = new AtUserPageModel();
        AtUserInfo recent1 = user("recent"), following1 = user("following"), recent2 = user("recent");
        // The page holds recent, following, recent, which comes back as recent1, recent2,
        // following1: the second recent user joins the group that was seen first.
        model.onLoadResult(false, page("2", recent1, following1, recent2));
        assertEquals(Arrays.asList(recent1, recent2, following1), model.getItems());

        // A later page's users join their category; a new category goes after the known ones.
        AtUserInfo friend = user("friends"), following2 = user("following");
        model.onLoadResult(false, page("no_more", friend, following2));
        assertEquals(Arrays.asList(recent1, recent2, following1, following2, friend), model.getItems());
    }
}
