/*
 * Describes the favorites tabs by number. TAB_ORDER gives the display order, and the two maps give
 * each number its title string and its fragment class.
 */
package favorite.tabs

import com.dalrario.kwik.favorite.R
import favorite.elrerix.ElreRixTabFragment
import favorite.hashtag.HashTagFragment
import favorite.location.LocationFragment
import favorite.music.MusicFragment
import app.favorite.feed.FavoriteFeedListFragment
import favorite.wish.WishListFragment

object FavoriteTabs {
    //Order of tabs
    @JvmField
    val TAB_ORDER = intArrayOf(3, 1, 2, 4, 5, 6)

    @JvmField
    val TAB_TITLE_RES = mapOf(
        3 to R.string.tab_name_wishlist,
        1 to R.string.tab_name_contents,
        2 to R.string.tab_name_hashtag,
        4 to R.string.tab_name_location,
        5 to R.string.tab_music,
        6 to R.string.tab_name_face_magic,
    )

    @JvmField
    val TAB_FRAGMENTS = mapOf(
        3 to WishListFragment::class.java,
        1 to FavoriteFeedListFragment::class.java,
        2 to HashTagFragment::class.java,
        4 to LocationFragment::class.java,
        5 to MusicFragment::class.java,
        6 to ElreRixTabFragment::class.java,
    )
}
