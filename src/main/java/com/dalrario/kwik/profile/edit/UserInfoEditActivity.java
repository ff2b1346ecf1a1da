/*
 * Screen for editing the current user's profile, driven by an EditProfileFragment that is used as
 * a presenter over the activity's content view rather than added as a fragment. createIntent
 * carries a flag for focusing the description field plus the enter and exit animation resources.
 * onCreate attaches and binds the presenter, and onDestroy releases it. Back presses go through
 * the presenter, so unsaved edits prompt a discard dialog.
 */
package com.dalrario.kwik.profile.edit;

import android.content.Intent;
import android.os.Bundle;

import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.R;

import app.tab.AppContext;
import app.page.ThemedPageActivity;
import app.profile.edit.EditProfileFragment;

import androidx.annotation.NonNull;

public class UserInfoEditActivity extends ThemedPageActivity {
    public EditProfileFragment presenter;

    @Override
    @NonNull
    public String getPageName() {
        return "EDIT_PROFILE";
    }

    @Override
    public String getPrevUrl() {
        return "ks://gifshowprofile";
    }

    @Override
    public boolean isStatEnabled() {
        return false;
    }

    public static Intent createIntent(boolean focusDescEdit) {
        Intent intent = new Intent(AppContext.getContext(), UserInfoEditActivity.class).putExtra("focus_desc_edit_text", focusDescEdit);
        // Four animation ids: on start the page slides in from the bottom while the page below
        // scales down, and on finish the reverse pair plays.
        intent = intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom).putExtra("start_exit_page_animation", R.anim.scale_down).putExtra("finish_enter_page_animation", R.anim.scale_up);
        return intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_edit);
        if (!Me.getInstance().hasNoServiceToken()) {
            finish();
            return;
        }
        this.presenter = new EditProfileFragment();
        this.presenter.attachView(findViewById(android.R.id.content));
        this.presenter.bindModel("", "");
    }

    @Override
    public void onDestroy() {
        // The presenter stays null when onCreate returns early, so it is only destroyed if it was
        // created.
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getThemeResId() {
        if (SkinManager.instance.isBlackMode()) {
            return R.style.Kwai_Theme_Black_UserInfoEditActivity;
        }
        return R.style.Kwai_Theme_White_UserInfoEditActivity;
    }

    @Override
    public void onBackPressed() {
        // With no presenter or no unsaved changes, the normal back handling runs; otherwise the
        // dialog is shown and the activity stays open.
        if (this.presenter == null || !this.presenter.hasUnsavedChanges()) {
            super.onBackPressed();
        } else {
            this.presenter.showDiscardDialog();
        }
    }
}
