/*
 * Screen for editing the signed-in user's bio. onCreate fills an EditText from Me, the confirm
 * action sends the text through the base class's updateProfile, and onUserProfileResult stores the
 * returned intro and closes the screen. The static createIntent adds four page-animation extras,
 * covering both opening and finishing.
 */
package com.dalrario.kwik.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import lib.app.core.application.ActivityStack;
import lib.app.core.profile.edit.ProfileEditBaseActivity;
import lib.app.core.profile.edit.WordCountWatcher;
import lib.app.utils.DimenUtils;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.R;
import com.kwai.middleware.login.model.UserProfile;
import com.velbeno.passport.model.UserProfileResponse;

import java.util.Locale;

public class IntroductionEditActivity extends ProfileEditBaseActivity {
  public EditText introEditText;
  
  public TextView wordCountView;
  
  public static Intent createIntent() {
    Intent intent = new Intent(ActivityStack.appContext, IntroductionEditActivity.class);
    // The screen opens by sliding up from the bottom while the previous page scales down; the
    // finish pair plays the reverse.
    intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
    intent.putExtra("start_exit_page_animation", R.anim.scale_down);
    intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
    intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
    return intent;
  }
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.introduction_edit_activity);
    // The layout is set before the login check, and a logged-out user leaves at once, so none of
    // the listeners or fields below are set up in that case.
    if (!Me.get().isLogin()) {
      finish();
      return;
    } 
    DesignActionBar designActionBar = (DesignActionBar)findViewById(R.id.design_actionbar);
    designActionBar.setTitleRes(R.string.settings_profile_Bio_titlebar);
    designActionBar.setRightDrawable(R.drawable.ic_titlebar_confirm);
    // The field is read when the button is tapped and passed untrimmed as the second argument of
    // updateProfile.
    designActionBar.rightClickListener = view -> updateProfile(null, this.introEditText.getText().toString(), null);
    designActionBar.setLeftClickListener(view -> {
      // Result code 0 equals Activity.RESULT_CANCELED, which tells the caller nothing was saved.
      setResult(0);
      finish();
    });
    this.introEditText = (EditText)findViewById(R.id.intro_text);
    this.wordCountView = (TextView)findViewById(R.id.word_count);
    this.introEditText.addTextChangedListener(new WordCountWatcher(this));
    this.introEditText.setOnFocusChangeListener((view, hasFocus) -> {});
    this.introEditText.setText(Me.Holder.INSTANCE.intro);
    // Only a non-empty intro gets a starting count here; for example, a 5-character intro shows
    // 5/255. Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
    if (!TextUtils.isEmpty(Me.Holder.INSTANCE.intro)) {
      TextView textView = this.wordCountView;
      String wordCount = String.format(Locale.ENGLISH, "%d/255", Integer.valueOf(Me.Holder.INSTANCE.intro.length()));
      textView.setText(wordCount);
    } 
    this.introEditText.setFocusable(true);
    this.introEditText.setFocusableInTouchMode(true);
    this.introEditText.requestFocus();
    DimenUtils.showSoftInput(this.introEditText, 250);
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
  }
  
  @Override
  public int getEntryType() {
    return 1;
  }
  
  @Override
  public int getRequestCode() {
    return 42;
  }
  
  @Override
  public String getPageName() {
    return "EDIT_PROFILE";
  }
  
  @Override
  public String getPageUrl() {
    return "ks://gifshowprofile";
  }
  
  @Override
  public boolean isLoginRequired() {
    return false;
  }
  
  @Override
  public void onUserProfileResult(UserProfileResponse response) {
    UserProfile userProfile = response.userProfile;
    // A null profile leaves the screen open and Me unchanged, so the confirm button can be used
    // again.
    if (userProfile != null) {
      Me.get().intro = userProfile.mIntro;
      finish();
    } 
  }
}
