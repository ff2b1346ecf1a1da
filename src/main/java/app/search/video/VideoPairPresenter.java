/*
 * Opens the video detail screen when either video of a pair row is tapped, and on return scrolls
 * the list to the row the viewer ended on. onViewAttached finds the player view inside each half
 * and sets click listeners that read the model and position at tap time. openPlayer logs the play
 * and finds the feed in the page's VideoSearchDataSource. It then hands that data source and index
 * to the detail intent.
 */
package app.search.video;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.callback.SimpleResultCallback;
import app.common.ui.ResourceUtils;
import app.feed.listener.DetailIntentFactory;
import app.feed.listener.PhotoParams;
import app.list.adapter.ItemPresenter;
import app.media.util.MentionParser;
import app.page.ThemedPageActivity;
import app.search.music.SearchResultPage;
import app.search.result.SearchLogger;
import app.user.util.UserPropertiesKt;
import app.util2.StatusBarUtils;
import app.util2.ViewUtils;
import app.util2.view.ViewClickHelper;
import ui.refresh.RefreshRecyclerFragment;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

public class VideoPairPresenter extends ItemPresenter<Pair<Feed, Feed>> {

    public View leftPlayer;
    public View rightPlayer;

    /**
     * Lets the anonymous result callback reach the row view of the enclosing presenter.
     */
    public static View getRootView(VideoPairPresenter presenter) {
        return presenter.getView();
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        leftPlayer = (View)findViewById(R.id.item_left_video).findViewById(R.id.player);
        rightPlayer = (View)findViewById(R.id.item_right_video).findViewById(R.id.player);
        // Logged positions number videos from 1 across the list; for example, row 2 logs 5 for the
        // left video and 6 for the right.
        ViewClickHelper.setClickListener(leftPlayer, v -> openPlayer(getModel().first, getPosition() * 2 + 1));
        ViewClickHelper.setClickListener(rightPlayer, v -> openPlayer(getModel().second, getPosition() * 2 + 2));
    }

    public final void openPlayer(Feed feed, int position) {
        // With an odd video count, the right half of the last row is null, so tapping it does
        // nothing.
        if (feed == null) {
            return;
        }
        SearchLogger.logPlayPhoto(feed.mPhoto.mId, UserPropertiesKt.getUserId(feed.mUser), position,
                ((SearchResultPage)getFragment()).keyword, MentionParser.plainText(feed.mPhoto.desc),
                ((SearchResultPage)getFragment()).getTabType());
        // The cast assumes the fragment's presenter is a VideoSearchDataSource. The flat index of
        // the feed in its items is where the detail screen starts.
        VideoSearchDataSource dataSource = (VideoSearchDataSource) ((RefreshRecyclerFragment) getFragment()).getPresenter();
        int feedPosition = dataSource.getItems().indexOf(feed);
        // Two videos share each row, so halving the flat index gives the row; for example, video 5
        // is in row 2.
        int pairIndex = feedPosition / 2;
        PhotoParams.Builder paramsBuilder = new PhotoParams.Builder(2147483641);
        paramsBuilder.setShowSinglePage(false);
        paramsBuilder.setPageList(dataSource);
        paramsBuilder.setCurrentIndex(feedPosition);
        PhotoParams params = paramsBuilder.build();
        Intent intent = ModuleManager.getModule(DetailIntentFactory.class).createDetailIntent(params);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ((ThemedPageActivity) getActivity3()).startResultActivity(intent, 129, new SimpleResultCallback() {
            public final RecyclerView recyclerView = (RecyclerView) VideoPairPresenter.getRootView(VideoPairPresenter.this).getParent();

            @Override
            public void onActivityResultOk(Intent intent) {
                if (intent != null) {
                    // The anchor is a flat video index, halved to a row in the same way. No scroll
                    // happens if the extra is missing (-1), the row is the one tapped, or the
                    // captured RecyclerView is null. Otherwise the row is placed just below the
                    // status bar and title bar.
                    int anchor = intent.getIntExtra("key_anchor_position", -1);
                    int position = anchor == -1 ? -1 : anchor / 2;
                    if (position != -1 && position != pairIndex && recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(position, StatusBarUtils.getStatusBarHeight(ViewUtils.getActivity(recyclerView)) + ResourceUtils.getDimensionPixelSize2(R.dimen.title_bar_height));
                    }
                }
            }
        });
    }

}
