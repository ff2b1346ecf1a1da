/*
 * Drives the chat title bar. onViewAttached looks up the views and precomputes two title width
 * limits from the screen width and the layout margins. onBind wires the back button and subscribes
 * to the target user in UserInfoCache. Each user value fills in the name, the optional
 * authentication icon, the avatar and the click handlers, and picks the narrower title width when
 * the icon is shown. The more button reads the user again to choose between a block sheet and an
 * unblock sheet. Those options lead to requestBlockAction or reportUser. Every lookup uses
 * targetUserId from the shared context.
 */
package app.chat.panel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.user.User;
import com.xyz.library.inject.module.ModuleManager;

import androidx.fragment.app.FragmentActivity;
import app.core.presenter.Presenter2;
import app.network.scheduler.RxSchedulers;
import user.cache.UserInfoCache;
import message.tracking.MessageTracker;
import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.user.block.UserBlocker;
import app.user.report.ReportUser;
import app.theme.view.ThemeViews;
import app.design.bottomdialog.OptionsMenuDialog;
import app.user.util.UserPropertiesKt;
import app.page.ThemedPageActivity;
import app.util2.DialogUtils;
import app.common.ui.ScreenSizes;
import io.reactivex.functions.Consumer;

/**
 * 对话页面，顶部的标题栏.
 */
public class ChatTitleBarPresenter extends Presenter2<MessageModel, MessageParams> {
    public ImageView leftButton;
    public ImageView rightButton;
    public TextView titleView;
    public KwaiImageView avatarView;
    public View nameLayout;
    public KwaiImageView authIcon;

    /**
     * Pixel limits set by computeTitleWidths and applied as the title's max width in bindUserInfo:
     * the first without the authentication icon, the second with it.
     */
    public int titleMaxWidth;
    public int titleMaxWidthWithIcon;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        leftButton = findChildView(R.id.left_btn);
        rightButton = findChildView(R.id.right_btn);
        titleView = findChildView(R.id.title_tv);
        authIcon = findChildView(R.id.authentication_icon);
        avatarView = findChildView(R.id.message_title_avatar);
        nameLayout = findChildView(R.id.message_name_layout);

        // Must follow the lookups above, because it reads the layout params of nameLayout,
        // avatarView, titleView and authIcon.
        computeTitleWidths();
    }

    /**
     * Called only from onBind. Each value the user observable emits on RxSchedulers.AppSchedulers
     * re-runs bindUserInfo.
     */
    public final void bindClickListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext3().host.onBackPressed();
            }
        });
        ThemeViews.setIconDefault(leftButton); // 设置leftButton颜色
        ThemeViews.setIconDrawable(rightButton, R.drawable.ic_titlebar_more);

        UserInfoCache.getInstance().observeUser(getContext3().targetUserId).observeOn(RxSchedulers.AppSchedulers).
            subscribe(new Consumer<User>() {
                @Override
                public void accept(User user) throws Exception {
                    bindUserInfo(user);
                }
            });
    }

    /**
     * Fetches the user through a fresh subscription before acting, so the block or unblock is
     * applied to the cached User object rather than to a bare id.
     */
    public final void requestBlockAction(final boolean block) {
        UserInfoCache.getInstance().observeUser(getContext3().targetUserId).observeOn(RxSchedulers.AppSchedulers).subscribe(new Consumer<User>(){
            @Override
            public void accept(User user) throws Exception {
                applyBlockState(block, user);
            }
        });
    }

    /**
     * true goes to UserBlocker.blockUser and false to unblockUser, both given the view context as
     * the FragmentActivity.
     */
    public final void applyBlockState(final boolean block, User user) {
        if(block){
            // getViewContext() must be castable to FragmentActivity, or this cast throws.
            UserBlocker.blockUser(user, (FragmentActivity) getViewContext());
        } else {
            UserBlocker.unblockUser(user, (FragmentActivity) getViewContext());
        }
    }

    /**
     * Subtracts the horizontal space around the title from the screen width. Example: screen 1080,
     * name margins 16+16, avatar width 96 with margins 8+8, title margins 12+12 gives
     * 1080-32-96-16-24 = 912. An icon of width 48 with margins 4+4 leaves 856. The widths are the
     * declared layout widths, so they are pixel sizes only when the layout fixes them;
     * WRAP_CONTENT and MATCH_PARENT are negative constants.
     */
    public final void computeTitleWidths() {
        ViewGroup.MarginLayoutParams nameLayoutParams = //获取MessageViews容器的排列参数
            (ViewGroup.MarginLayoutParams) nameLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams avatarLayoutParams = //获取头像布局排列参数
            (ViewGroup.MarginLayoutParams) avatarView.getLayoutParams();
        ViewGroup.MarginLayoutParams titleLayoutParams = //获取姓名父布局的排列参数
            (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();

        int titleMarginWidth = nameLayoutParams.getMarginStart()
            + nameLayoutParams.getMarginEnd();
        int avatarWidth = avatarLayoutParams.width;
        int avatarMarginWidth = avatarLayoutParams.getMarginStart()
            + avatarLayoutParams.getMarginEnd();
        int nameMarginWidth = titleLayoutParams.getMarginStart()
            + titleLayoutParams.getMarginEnd();

        titleMaxWidth = ScreenSizes.getWidth() - titleMarginWidth
            - avatarWidth - avatarMarginWidth - nameMarginWidth; //计算标题的最大宽度

        ViewGroup.MarginLayoutParams authIconLayoutParams = //计算显示认证标签时标题的最大宽度
            (ViewGroup.MarginLayoutParams) authIcon.getLayoutParams();
        titleMaxWidthWithIcon = titleMaxWidth - authIconLayoutParams.width
            - authIconLayoutParams.getMarginStart()
            - authIconLayoutParams.getMarginEnd();
    }

    public final void openUserProfile(User user) {
        // The profile intent comes from the UserProfileModule resolved through ModuleManager and
        // is started from the host activity.
        getContext3().host.startActivity(ModuleManager.getModule(UserProfileModule.class).createGuestProfileIntent(user));
    }

    @Override
    public void onBind(@NonNull MessageModel model, @NonNull MessageParams params) {
        super.onBind(model, params);

        // The listeners and the user subscription are set up on bind, after onViewAttached has
        // filled the view fields and the width limits.
        bindClickListeners();
    }

    public final void reportUser() {
        String userId = getContext3().targetUserId;

        // The tracking event is logged before the report is sent, both keyed by the same
        // targetUserId.
        MessageTracker.logInformUser(userId);
        ReportUser.reportUser(userId);
    }

    public final void bindUserInfo(final User user) {
        String name =  UserPropertiesKt.getName(user);
        titleView.setText(name);

        String authIconUrl = UserPropertiesKt.getAuthenticationIcon(user);
        // A non-empty icon URL shows the icon and switches the title to the narrower limit. An
        // empty or null URL hides the icon and restores the full limit.
        if (!TextUtils.isEmpty(authIconUrl)) {
            authIcon.setVisibility(View.VISIBLE);
            authIcon.setImageUrl(authIconUrl);
            titleView.setMaxWidth(titleMaxWidthWithIcon);
        } else {
            authIcon.setVisibility(View.GONE);
            titleView.setMaxWidth(titleMaxWidth);
        }
        titleView.setVisibility(View.VISIBLE);

        avatarView.setUserAvatar(user, 60);
        // The profile click opens the user from this emission, captured in the listener.
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(user);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is chosen from the isBlocked flag of the value this new subscription
                // receives at click time, not from the user captured by bindUserInfo.
                UserInfoCache.getInstance().observeUser(getContext3().targetUserId).observeOn(RxSchedulers.AppSchedulers).subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        if(user.isBlocked) {
                            showUnblockSheet();
                        } else {
                            showBlockSheet();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows block and report. Choosing block logs the blacklist event first and then requests
     * blocking. The view context must be a ThemedPageActivity for the cast to succeed.
     */
    public final void showBlockSheet() {
        OptionsMenuDialog.Builder builder = new OptionsMenuDialog.Builder();
        builder.addOption(new OptionsMenuDialog.Option(R.string.blocked));
        builder.addOption(new OptionsMenuDialog.Option(R.string.report));
        builder.setSelectListener(resId ->{
            if(resId == R.string.blocked) {
                MessageTracker.logPullToBacklist(getContext3().targetUserId);
                requestBlockAction(true);
            } else if(resId == R.string.report) {
                reportUser();
            }
        });
        OptionsMenuDialog dialog = builder.build();
        DialogUtils.showDialog((ThemedPageActivity) getViewContext(), dialog);
    }

    /**
     * Mirrors showBlockSheet with unblock in place of block; unlike blocking, unblocking logs no
     * tracking event.
     */
    public final void showUnblockSheet() {
        OptionsMenuDialog.Builder builder = new OptionsMenuDialog.Builder();
        builder.addOption(new OptionsMenuDialog.Option(R.string.unblock));
        builder.addOption(new OptionsMenuDialog.Option(R.string.report));
        builder.setSelectListener(resId ->{
            if(resId == R.string.unblock) {
                requestBlockAction(false);
            } else if(resId == R.string.report) {
                reportUser();
            }
        });
        OptionsMenuDialog dialog = builder.build();
        DialogUtils.showDialog((ThemedPageActivity) getViewContext(), dialog);
    }
}
