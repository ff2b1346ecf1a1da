/*
 * Screen for editing the signed-in user's nickname. onCreate prefills a length-filtered EditText
 * from Me; confirm sends the nickname through updateProfile and logs a DONE client event;
 * onUserProfileResult writes the returned nickname into Me inside an edit session and then closes
 * the screen. createIntent attaches the same four animation extras as the bio editor.
 */
package com.dalrario.kwik.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import lib.app.core.application.ActivityStack;
import lib.app.core.profile.edit.ProfileEditBaseActivity;
import lib.app.core.widget.filter.TextLengthFilter;
import lib.app.utils.DimenUtils;
import lib.logging.client.ClientLogger;
import lib.logging.client.event.ClientEvent;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.R;
import com.kwai.middleware.login.model.UserProfile;
import com.velbeno.passport.model.UserProfileResponse;

public class NicknameEditActivity extends ProfileEditBaseActivity {
  public EditText nicknameEditText;
  
  public View clearButton;
  
  public static Intent createIntent() {
    Intent intent = new Intent(ActivityStack.appContext, NicknameEditActivity.class);
    intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
    intent.putExtra("start_exit_page_animation", R.anim.scale_down);
    intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
    intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
    return intent;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.nick_name_edit);
    // A logged-out user finishes before any view is wired, so the fields below stay null in that
    // case.
    if (!Me.get().isLogin()) {
      finish();
      return;
    } 
    DesignActionBar designActionBar = (DesignActionBar)findViewById(R.id.design_actionbar);
    designActionBar.setTitleRes(R.string.settings_profile_username_titlebar);
    designActionBar.setRightDrawable(R.drawable.ic_titlebar_confirm);
    designActionBar.rightClickListener = view -> {
      String nickname = this.nicknameEditText.getText().toString();
      // The nickname goes in the first argument with the other two null, whereas the bio editor
      // fills the second.
      updateProfile(nickname, null, null);
      // Log the confirmed nickname change
      Bundle params = new Bundle();
      params.putString("NICKNAME", nickname);
      // The event is logged on every confirm tap, whatever the server later returns.
      ClientEvent.Builder builder = ClientEvent.builder();
      builder.setAction("DONE");
      ClientEvent.Builder builderWithParams = builder.setParams(params);
      builderWithParams.setType(1);
      ClientEvent event = builderWithParams.build();
      ClientLogger.Holder.INSTANCE.logEvent(event);
    };
    View.OnClickListener listener = view -> {
      // Result 0 is Activity.RESULT_CANCELED; the cancel path sends no update.
      setResult(0);
      finish();
    };
    // Replace the default back action with the cancel handler
    designActionBar.leftUsesBackPress = false;
    designActionBar.leftClickListener = listener;
    this.nicknameEditText = (EditText)findViewById(R.id.nickname);
    // TextLengthFilter with 24 limits what can be entered; how it measures length is defined
    // inside that filter.
    this.nicknameEditText.setFilters(new InputFilter[] { new TextLengthFilter(24) });
    this.clearButton = findViewById(R.id.clear_view);
    // Clearing only empties the field; nothing is sent until confirm is tapped.
    this.clearButton.setOnClickListener(view -> this.nicknameEditText.setText(""));
    this.nicknameEditText.setText(Me.Holder.INSTANCE.getNickName());
    this.nicknameEditText.setFocusable(true);
    this.nicknameEditText.setFocusableInTouchMode(true);
    this.nicknameEditText.requestFocus();
    DimenUtils.showSoftInput(this.nicknameEditText, 250);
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
    return "SET_NICKNAME";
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
    if (userProfile != null) {
      String nickName = userProfile.mNickName;
      Me me = Me.get();
      // The nickname is changed between startEdit and commit on Me, while the bio editor assigns
      // Me.intro directly.
      me.startEdit();
      me.setNickName(nickName);
      me.commit();
      // With a null profile the screen stays open and Me keeps the old nickname.
      finish();
    } 
  }
}
