/*
 * Shows the current user's avatar on the edit screen and lets them replace it from the album or
 * camera. On attach it registers on the default EventBus, builds an avatar picker with an
 * uploader, and binds views and clicks. Later profile update events that carry a file show that
 * file, until destroy unregisters the section.
 */
package app.profile.edit;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.R;

import app.config.DrawableBuilder;
import app.design.bottomdialog.BottomMenuDialog;
import app.feed.model.ProfileUpdatedEvent;
import app.media.util.AvatarPicker;
import app.page.ThemedPageActivity;
import app.profile.track.ProfileEditTracker;
import app.profile.upload.AvatarUploader;
import app.util2.DialogUtils;
import com.facebook.common.util.UriUtil;
import app.core.presenter.Presenter2;
import app.util2.view.ViewClickHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AvatarEditSection extends Presenter2 {

    public ImageView avatarShadow;

    public KwaiImageView avatarView;

    public AvatarPicker uploader;

    public ThemedPageActivity page;

    /**
     * Depends on onViewAttached having run first, since avatarView and avatarShadow are only
     * assigned in bindViews.
     */
    @Override
    public void onBind2(Object model, Object context) {
        super.onBind2(model, context);
        avatarView.setUserAvatar(Me.getInstance(), 200);
        avatarView.setPlaceHolderImage(R.drawable.ic_avatar_pf);
        // The shade view is filled with a solid color drawable.
        avatarShadow.setImageDrawable(DrawableBuilder
                .solidBuilder(R.color.color_1a222222)
                .build());
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        EventBus.getDefault().register(this);
        // The cast throws ClassCastException unless the host context is a ThemedPageActivity; page
        // is later used to show the menu dialog.
        page = (ThemedPageActivity) getViewContext();
        uploader = new AvatarPicker(page, new AvatarUploader(), "avatar");
        bindViews();
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        EventBus.getDefault().unregister(this);
    }

    public final void bindViews() {
        avatarView = (KwaiImageView) findChildView(R.id.avatar);
        avatarShadow = (ImageView) findChildView(R.id.avatar_shade);
        TextView changeAvatarTv = (TextView) findChildView(R.id.change_avatar_tv);

        ViewClickHelper.bindClick(avatarView, view -> showAvatarPicker());
        ViewClickHelper.bindClick(changeAvatarTv, view -> showAvatarPicker());
    }

    public final void showAvatarPicker() {
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
        builder.addItem(new BottomMenuDialog.MenuItem(R.string.photo_alubm));
        builder.addItem(new BottomMenuDialog.MenuItem(R.string.camera));
        // Items are keyed by their string resource ids, so the clicked id is compared against
        // those; any other id is ignored.
        builder.setItemClickListener(itemId -> {
            if (R.string.photo_alubm == itemId) {
                uploader.requestStoragePermission();
            } else if (R.string.camera == itemId) {
                uploader.requestCameraPermission();
            }
        });

        BottomMenuDialog menuDialog = builder.build();
        DialogUtils.showDialog(page, menuDialog);
        // Tracks each time the menu opens, not whether a photo is actually picked.
        ProfileEditTracker.trackChangePhoto();
    }

    /**
     * Runs on the main thread because it touches the image view; events with a null file leave the
     * current avatar unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdatedEvent event) {
        if (event.file != null) {
            avatarView.setUriImage(UriUtil.getUriForFile(event.file));
        }
    }
}
