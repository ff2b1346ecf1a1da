/*
 * Turns favorites actions into log events sent through LogManager. Each item type has a pair of
 * entry points that share one private Bundle builder. The expose methods call
 * addTaskEventWithBundle and the click methods call addShowEventWithBundle, both under the same
 * event name for each type. Every bundle carries an index string, and reportTabPage maps a tab
 * number to a name and updates the page event.
 */
package favorite.stats

import android.os.Bundle
import app.model.response.Page
import app.evmero.log.LogManager
import app.tag.model.TagDetail
import app.user.util.getUserId
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.model.feed.Product
import com.dalrario.kwik.model.tag.LocationTag
import favorite.log.CollectLogger

object FavoriteStats {

	/**
	 * Called from ElreRixClickPresenter when a row is tapped, just before the tag page opens.
	 */
	fun exposeElreRix(model: ElreRix, position: Int) {
		LogManager.getInstance().addTaskEventWithBundle("FAVORITE_FACE_MAGIC", elreRixParams(model, position))
	}

	fun exposeContents(feed: Feed, position: Int) {
		LogManager.getInstance().addTaskEventWithBundle("FAVORITE_CONTENTS", feedParams(feed, position))
	}

	fun exposeMusic(model: Music, position: Int) {
		LogManager.getInstance().addTaskEventWithBundle("FAVORITE_MUSIC", musicParams(model, position))
	}

	fun exposeGoods(product: Product, position: Int) {
		LogManager.getInstance().addTaskEventWithBundle("FAVORITE_GOODS", productParams(product, position))
	}

	fun exposeHashtag(model: TagDetail, position: Int) {
		LogManager.getInstance().addTaskEventWithBundle("FAVORITE_HASHTAGS", hashtagParams(model, position))
	}

	fun exposeLocation(model: LocationTag, position: Int) {
		LogManager.getInstance().addTaskEventWithBundle("FAVORITE_LOCATION", locationParams(model, position))
	}

	fun setGoodsSwitch(on: Boolean) {
		CollectLogger.logCollect("goods", on)
	}

	/**
	 * Called from ElreRixAdapter.onFirstBind, so it fires when a row is first bound rather than
	 * when it is tapped.
	 */
	fun clickElreRix(model: ElreRix, position: Int) {
		LogManager.getInstance().addShowEventWithBundle("FAVORITE_FACE_MAGIC", elreRixParams(model, position))
	}

	fun clickContents(feed: Feed, position: Int) {
		LogManager.getInstance().addShowEventWithBundle("FAVORITE_CONTENTS", feedParams(feed, position))
	}

	fun clickMusic(model: Music, position: Int) {
		LogManager.getInstance().addShowEventWithBundle("FAVORITE_MUSIC", musicParams(model, position))
	}

	fun clickGoods(product: Product, position: Int) {
		LogManager.getInstance().addShowEventWithBundle("FAVORITE_GOODS", productParams(product, position))
	}

	fun clickHashtag(model: TagDetail, position: Int) {
		LogManager.getInstance().addShowEventWithBundle("FAVORITE_HASHTAGS", hashtagParams(model, position))
	}

	fun clickLocation(model: LocationTag, position: Int) {
		LogManager.getInstance().addShowEventWithBundle("FAVORITE_LOCATION", locationParams(model, position))
	}

	/**
	 * tagInfo may be null, in which case the id and name keys both hold null.
	 */
	private fun hashtagParams(model: TagDetail, position: Int): Bundle {
        val extra = Bundle()
        extra.putString("hashtag_id", model.tagInfo?.tagId)
        extra.putString("hashtag_detail", model.tagInfo?.tagName)
        // The index is one-based, so position 0 is logged as "1".
        extra.putString("index", (position + 1).toString())
        return extra
    }

	private fun locationParams(model: LocationTag, position: Int): Bundle {
        val extra = Bundle()
        extra.putString("location_id", model.tagId)
        extra.putString("location_detail", model.tagName)
        extra.putString("index", (position + 1).toString())
        return extra
    }

	private fun elreRixParams(model: ElreRix, position: Int): Bundle {
        val extra = Bundle()
        extra.putString("face_magic_id", model.id)
        extra.putString("face_magic_name", model.name)
        // Unlike the other builders, this index is the raw position, so position 0 is logged as
        // "0".
        extra.putString("index", position.toString())
        return extra
    }

	private fun feedParams(feed: Feed, position: Int): Bundle {
        val extra = Bundle()
        extra.putString("photo_id", feed.mPhoto?.mId)
        extra.putString("author_id", feed.mUser?.getUserId())
        // When mPhoto is null, calling toString on the nullable result yields the text "null"
        // rather than a null value.
        extra.putString("photo_type", feed.mPhoto?.mType.toString())
        extra.putString("index", (position + 1).toString())
        return extra
    }

	private fun musicParams(model: Music, position: Int): Bundle {
        val extra = Bundle()
        extra.putString("music_id", model.id)
        extra.putString("music_name", model.name)
        extra.putString("index", (position + 1).toString())
        return extra
    }

	private fun productParams(product: Product, position: Int): Bundle {
        val extra = Bundle()
        extra.putString("goods_id", product.id)
        extra.putString("goods_price", product.price)
        extra.putString("index", (position + 1).toString())
        return extra
    }

	@JvmStatic
	fun reportTabPage(position: Int) {
		// Tab numbers match the keys in FavoriteTabs. For example, 6 gives face_magic, and any
		// number outside 1 to 6, such as 0, gives unknown.
		val tabName = when (position) {
			1 -> "contents"
			2 -> "hashtags"
			3 -> "wishlist"
			4 -> "location"
			5 -> "music"
			6 -> "face_magic"
			else -> "unknown"
		}
		// The page id joins a fixed prefix with the tab name, giving FAVORITES_music for tab 5,
		// and the same name is also put under tab_name in the extras.
		val params = Page.builder().run {
			id("FAVORITES_$tabName")
			refer("FAVORITES")
			extras(Bundle().also {
				it.putString("tab_name", tabName)
			})
			build()
		}
		LogManager.getInstance().updatePageEvent(params)
	}

}
