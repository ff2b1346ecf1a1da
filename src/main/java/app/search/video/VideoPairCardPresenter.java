/*
 * Fills one half of a two-video search row. The side value chooses the feed: 0 reads the pair's
 * first feed, and any other value reads the second. onViewAttached caches the card's views.
 * bindItem hides the card and stops when the chosen feed is null; otherwise it sets the cover,
 * avatar, avatar ring, name, time and title. The time label is made invisible, keeping its space,
 * for operational feeds and ads.
 */
package app.search.video;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import app.feed.article.FeedUtilsKt;
import app.base.main.feed.util.FeedUtils;
import app.image.placeholder.DraweeBinder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.media.util.MentionParser;
import app.media.util.TimeFormatter;
import app.user.util.UserPropertiesKt;
import drawable.state.GradientBuilder;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;

import com.facebook.drawee.controller.BaseControllerListener;

public class VideoPairCardPresenter extends ItemPresenter<Pair<Feed, Feed>> {

    public KwaiImageView playerView;
    public KwaiImageView avatarView;
    public KwaiImageView avatarRing;
    public TextView nameView;
    public TextView titleView;
    public TextView subjectView;
    public View rootView;

    /**
     * VideoSearchAdapter passes 0 for the left card and 1 for the right.
     */
    public int side = 0;

    public VideoPairCardPresenter(int s) {
        side = s;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // init cardView
        rootView = getView();
        playerView = (KwaiImageView) findViewById(R.id.player);
        avatarView = (KwaiImageView) findViewById(R.id.avatar);
        avatarRing = (KwaiImageView) findViewById(R.id.avatar_ring);
        subjectView = (TextView) findViewById(R.id.subject);
        titleView = (TextView) findViewById(R.id.title);
        nameView = (TextView) findViewById(R.id.name);

    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();

    }

    public final void updateSubjectVisibility(){
        Feed feed=selectFeed(getModel());
        // The second feed of the last pair can be null, and then the label is left unchanged.
        if (feed==null)
            return;
        if (feed.hasOperational() || FeedUtilsKt.isAd(feed)){
            subjectView.setVisibility(View.INVISIBLE);
        }else {
            subjectView.setVisibility(View.VISIBLE);
        }
    }

    public final Feed selectFeed(Pair<Feed, Feed> model) {
        return (side == 0 ? model.first : model.second);
    }

    @Override
    public void bindItem(Pair<Feed, Feed> model, ItemViewHolder.HolderContext holderContext) {
        super.bindItem(model, holderContext);
        Feed feed=selectFeed(model);
        if(feed!=null){
            rootView.setVisibility(View.VISIBLE);
        }else {//部分视频无法得到
            rootView.setVisibility(View.INVISIBLE);
            return;
        }

        // The view's ratio is the inverse of the cover ratio from FeedUtils; for example, a cover
        // ratio of 2 gives the view 0.5.
        playerView.setAspectRatio(1f / FeedUtils.getCoverAspectRatio(feed));
        DraweeBinder.setFeedImage(playerView, feed, 2, new BaseControllerListener<>(), null);
        avatarView.setUserAvatar(feed.mUser, 90);
        // The ring drawable is built again on every bind, with a transparent fill and a 1dp stroke
        // in the translucent white colour.
        GradientBuilder builder = DrawableBuilder.gradient(Color.TRANSPARENT, DensityUtils.dpToPx(20));
        builder.withStrokeResWidth(R.color.color_ffffff_alpha_82, DensityUtils.dpToPx(1));
        avatarRing.setBackground(builder.build());
        String text=MentionParser.plainText(feed.mPhoto.desc);
        nameView.setText(UserPropertiesKt.getName(feed.mUser));
        subjectView.setText(TimeFormatter.formatTimeAgo(feed.mPhoto.mTimestamp));
        updateSubjectVisibility();
        // The title prefers the description with mentions converted to plain text. When that is
        // empty, it falls back to the author's profile name. It is left blank in black mode, when
        // the name is empty, or when the user or profile is missing.
        if (TextUtils.isEmpty(text)){
            if (feed.mUser == null || feed.mUser.profile == null) {
                titleView.setText("");
            } else {
                titleView.setText(SkinManager.INSTANCE.isBlackMode() || TextUtils.isEmpty(feed.mUser.profile.getName()) ? "": feed.mUser.profile.getName());

            }
        }else {
            titleView.setText(text);
        }

    }
}
