/*
 * Hosts the edit-profile screen as a parent presenter whose child sections each manage one field,
 * from avatar to linked social accounts. Binding wires the action bar: confirm saves, and back
 * either asks to discard or closes the page. Saving checks the nickname and stores it off the main
 * thread. Only when that succeeds does it close the page and store gender and intro.
 */
package app.profile.edit;

import android.annotation.SuppressLint;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ui.ResourceUtils;
import app.design.bottomdialog.ThemedDialogFragment;
import app.page.ThemedPageActivity;
import app.profile.track.ProfileEditTracker;
import app.util2.DialogUtils;
import app.core.presenter.Presenter2;
import app.profile.edit.account.InstagramAccountPresenter;
import app.profile.edit.account.TwitterAccountPresenter;
import app.profile.edit.account.YouTubeAccountPresenter;
import app.network.scheduler.RxSchedulers;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

public class EditProfileFragment extends Presenter2 {

    public AvatarEditSection avatarSection;

    public NicknameEditor nicknameSection;

    public UserIdCopier copyIdSection;

    public GenderEditor genderSection;

    public IntroEditor introSection;

    public LinkEditor socialLinksSection;

    public ThemedPageActivity page;

    /**
     * Sections that the parent queries later are kept in fields; the three account presenters are
     * only added as children.
     */
    public EditProfileFragment() {
        avatarSection = new AvatarEditSection();
        nicknameSection = new NicknameEditor();
        copyIdSection = new UserIdCopier();
        genderSection = new GenderEditor();
        introSection = new IntroEditor();
        socialLinksSection = new LinkEditor();

        addChild(0, avatarSection);
        addChild(R.id.nickname_layout, nicknameSection);
        addChild(R.id.copy_id_layout, copyIdSection);
        addChild(R.id.gender_layout, genderSection);
        addChild(R.id.intro_layout, introSection);
        addChild(0, socialLinksSection);
        addChild(R.id.edit_user_instagram, new InstagramAccountPresenter());
        addChild(R.id.edit_user_youtube, new YouTubeAccountPresenter());
        addChild(R.id.edit_user_twitter, new TwitterAccountPresenter());
    }

    @Override
    public void onBind2(Object model, Object context) {
        super.onBind2(model, context);
        setupActionBar();
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        page = (ThemedPageActivity) getViewContext();
    }

    public final void setupActionBar() {
        DesignActionBar actionBar = (DesignActionBar) getView2().findViewById(R.id.design_actionbar);
        actionBar.setTitleRes(R.string.user_settings);
        actionBar.setRightDrawable(R.drawable.ic_titlebar_confirm);
        actionBar.setRightClickListener(model -> saveProfile());
        // Back closes at once unless an edited field is dirty; page is set in onViewAttached, so
        // that must have run before a click.
        actionBar.setLeftClickListener(model -> {
            ProfileEditTracker.trackEditBack();
            if (hasUnsavedChanges()) {
                showDiscardDialog();
            } else {
                page.finish();
            }
        });
    }

    /**
     * Only nickname, gender and intro are checked, so a new avatar or link edits never trigger the
     * discard prompt.
     */
    public boolean hasUnsavedChanges() {
        return nicknameSection.isNicknameChanged()
                || genderSection.isGenderChanged()
                || introSection.isIntroChanged();
    }

    /**
     * CheckResult is suppressed because the returned Disposable is not kept; the save cannot be
     * cancelled once started.
     */
    @SuppressLint("CheckResult")
    public final void saveProfile() {
        if (nicknameSection.isNicknameEmpty()) {
            ToastUtil.error(R.string.nickname_empty_prompt);
            return;
        }

        if (nicknameSection.isNicknameValid()) {
            ToastUtil.error(R.string.tips_name_illegal_text);
            return;
        }

        ProfileEditTracker.trackEditNext();

        // saveNickname runs on the IO scheduler; a false result stops here with the page left
        // open, and a thrown error is only printed.
        Observable
                .fromCallable(() -> nicknameSection.saveNickname())
                .doOnNext(success -> {
                    if (success) {
                        // finish is posted to the UI thread because this callback runs on the IO
                        // scheduler; the gender and intro saves then run here on the IO thread.
                        page.runOnUiThread(() -> page.finish());
                        genderSection.saveGender();
                        introSection.saveIntro();
                    }
                })
                .subscribeOn(RxSchedulers.IoScheduler)
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }

    public void showDiscardDialog() {
        ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
        builder.setMessage(ResourceUtils.getString(R.string.discard_all_changes));
        builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), dialog -> {
            ProfileEditTracker.trackEditCancel();
            dialog.dismiss();
        });
        // Only the discard button closes the page; cancel just dismisses the dialog, keeping the
        // unsaved edits.
        builder.setPositiveButton(ResourceUtils.getString(R.string.discard), dialog -> {
            ProfileEditTracker.trackEditDiscard();
            dialog.dismiss();
            page.finish();
        });
        DialogUtils.showDialog(page, builder.create());
    }
}
