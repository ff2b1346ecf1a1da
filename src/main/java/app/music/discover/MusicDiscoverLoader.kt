/*
 * Builds the discover page from two requests started together: up to 20 discover categories and up
 * to 1000 channels. Observable.zip waits for one response from each, and DiscoverResultZipper
 * pairs them into a DiscoverResult. If either request fails, the zipped stream fails. getItems
 * turns the pair into one ordered list of rows, and hasMore reports no further page.
 */
package app.music.discover

import app.model.content.MusicCategory as MusicChannel
import app.model.response.MusicChannelListResponse
import app.model.response.page.Pageable
import app.music.model.MusicCategory
import app.music.model.MusicCategory.ChannelCategory
import app.music.model.MusicCategory.MusicPlaylistCategory
import app.music.service.MusicServiceProvider
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class MusicDiscoverLoader : PagedListLoader<MusicDiscoverLoader.DiscoverResult, MusicCategory>() {

    override fun createNetworkSource(): Observable<DiscoverResult> {
        return Observable.zip(
                MusicServiceProvider.getService().getMusicDiscoverLists(null, 20)
                        .map<MusicChannelListResponse>(ResponseMapper()),
                MusicServiceProvider.getService().getChannelsList(null, 1000)
                        .map<MusicChannelListResponse>(ResponseMapper()),
                DiscoverResultZipper)
    }

    override fun isAppendMode(): Boolean {
        return false
    }

    class DiscoverResult(val categories: MutableList<MusicChannel>, val playlists: MutableList<MusicChannel>)
        : Pageable<MusicCategory> {
        /**
         * Rows come out in this order: the first remaining category as a playlist, one channel
         * row, then the other remaining categories. For categories holding 5, 2 and 4 tracks, the
         * 2-track one is removed, giving playlist, channels, playlist. Each call edits categories
         * in place.
         */
        override fun getItems(): MutableList<MusicCategory> {
            return arrayListOf<MusicCategory>().also {
                val originCategories = categories.iterator()
                originCategories.forEach { category ->
                    category.mMusicList
                            .forEach { music ->
                                music.setCacheTime(category.mId)
                                music.setCategoryName(category.mName)
                            }
                    // channels with fewer than three tracks are dropped
                    if (category.mMusicList.size < 3) {
                        // Removal goes through the iterator that forEach is walking, so the list
                        // can shrink mid-loop. The dropped category's tracks were already stamped.
                        originCategories.remove()
                    }
                }
                // If categories is empty or every channel had fewer than three tracks, no
                // playlist is added here.
                if (categories.isNotEmpty()) it.add(MusicPlaylistCategory(categories.first().mId,
                        categories.first().mName, categories.first().mMusicList))
                // At most 8 channels are shown, and a smaller count is cut to an even number. For
                // example, 9 gives 8 with hasMoreChannels true, 5 gives 4, and 6 stays 6. The row
                // is added even when it is empty.
                var channelList = if (playlists.size > 8) playlists.subList(0, 8) else {
                    if (playlists.size % 2 == 1) playlists.subList(0, playlists.size - 1)
                    else playlists
                }
                it.add(ChannelCategory(channelList, playlists.size > 8))

                (1 until categories.size).forEach { index ->
                    val category = categories[index]
                    it.add(MusicPlaylistCategory(category.mId, category.mName, category.mMusicList))
                }
            }
        }

        override fun hasMore(): Boolean {
            return false
        }
    }

    /**
     * The discover response becomes categories and the channel response becomes playlists.
     */
    private object DiscoverResultZipper : BiFunction<MusicChannelListResponse, MusicChannelListResponse, DiscoverResult> {
        override fun apply(t1: MusicChannelListResponse, t2: MusicChannelListResponse): DiscoverResult {
            return DiscoverResult(t1.items, t2.items)
        }
    }
}
