/*
 * Edits the account's gender as one of the codes "F", "M" or "U". onViewAttached finds the label
 * and icon and makes a tap open GenderDialogFragment with the current code preselected. A choice
 * in the dialog only updates the local gender field and the row. saveGender later sends the value
 * to the server when it differs from Me, stores the server's answer in Me and broadcasts a
 * ProfileUpdatedEvent.
 */
package app.profile.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.R;

import app.util2.AttrUtils;
import app.util2.DialogUtils;
import app.util2.ObjectCache;
import app.net.retrofit.NetworkServices;
import app.model.response.UserInfoUpdateResponse;
import app.feed.model.ProfileUpdatedEvent;
import app.media.util.ErrorHandler;
import app.page.ThemedPageActivity;
import app.profile.gender.GenderDialogFragment;
import app.profile.track.ProfileEditTracker;
import app.log.StackTraceLogger;
import match.result.ApiResponse;

import org.greenrobot.eventbus.EventBus;

public class GenderEditor extends EditItemBase {

  public GenderDialogFragment optionsPanel;
  public TextView genderText;
  public ImageView genderIcon;

  /**
   * Pending code, seeded from Me in onBind; it can differ from Me until saveGender succeeds.
   */
  public String gender;

  @Override
  public void onBind(Object object, Object callerContext) {
    super.onBind(object, callerContext);
    gender = Me.getInstance().getSex();
    // This needs genderText and genderIcon, which are only assigned in onViewAttached, so the view
    // must be attached before binding.
    refreshGenderView();
  }

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    optionsPanel = new GenderDialogFragment();
    genderText = getView2().findViewById(R.id.gender_tv);
    genderIcon = getView2().findViewById(R.id.gender_icon);

    getView2().setOnClickListener(view -> {
      // The listener is set again on every tap. Any id other than the three options leaves the
      // gender unchanged.
      optionsPanel.setListener(id -> {
        if (R.id.female_avatar == id) {
          setGender("F");
          ProfileEditTracker.trackGenderSelect("female");
        } else if (R.id.male_avatar == id) {
          setGender("M");
          ProfileEditTracker.trackGenderSelect("male");
        } else if (R.id.unknown_avatar == id) {
          setGender("U");
          ProfileEditTracker.trackGenderSelect("not_specified");
        }
      });

      // A null gender is mapped to the empty string so the switch does not throw. In that case, as
      // with any unknown code, no option is marked.
      switch (gender == null ? "" : gender) {
        case "F":
          optionsPanel.setFemaleSelected(true);
          optionsPanel.setMaleSelected(false);
          optionsPanel.setUnknownSelected(false);
          break;
        case "M":
          optionsPanel.setFemaleSelected(false);
          optionsPanel.setMaleSelected(true);
          optionsPanel.setUnknownSelected(false);
          break;
        case "U":
          optionsPanel.setFemaleSelected(false);
          optionsPanel.setMaleSelected(false);
          optionsPanel.setUnknownSelected(true);
      }

      DialogUtils.showDialog((ThemedPageActivity) getViewContext(), optionsPanel);

      ProfileEditTracker.trackGenderClick();
    });
  }

  public void setGender(String gender) {
    this.gender = gender;
    refreshGenderView();
  }

  public boolean isGenderChanged() {
    return !TextUtils.equals(gender, Me.getInstance().getSex());
  }

  /**
   * ProfileUpdatedEvent is the event LinkEditor subscribes to in order to refresh its link text.
   */
  public final void postUserUpdate() {
    ObjectCache.put(0, 1);
    EventBus.getDefault().post(new ProfileUpdatedEvent());
  }

  public void saveGender() {
    // Nothing is sent when the pending code equals Me's, including when both are null.
    if (!TextUtils.equals(gender, Me.getInstance().getSex())) {
      try {
        // blockingFirst blocks the calling thread until the first response arrives or the request
        // fails.
        ApiResponse<UserInfoUpdateResponse> response = NetworkServices.getApiService().changeUserSex(gender).blockingFirst();
        UserInfoUpdateResponse userInfo = response.getData();
        Me me = Me.getInstance();
        me.flushEdits();
        // Me takes the sex returned by the server, not the local field, inside a
        // flushEdits/commitEdits pair.
        me.setSex(userInfo.mUserSex);
        me.commitEdits();
        postUserUpdate();
      } catch (Throwable e) {
        StackTraceLogger.logStackTrace(e);
        ErrorHandler.showError(e);
      }
    }
  }

  public void refreshGenderView() {
    if ("F".equals(gender)) {
      int iconRes = AttrUtils.getResourceId(getViewContext(), R.attr.user_edit_grander_female_mark_icon);
      genderText.setText(R.string.female);
      genderIcon.setVisibility(View.VISIBLE);
      genderIcon.setImageResource(iconRes);
    } else if ("M".equals(gender)) {
      int iconRes = AttrUtils.getResourceId(getViewContext(), R.attr.user_edit_grander_male_mark_icon);
      genderText.setText(R.string.male);
      genderIcon.setVisibility(View.VISIBLE);
      genderIcon.setImageResource(iconRes);
    } else {
      genderText.setText(R.string.sex_unknow);
      genderIcon.setVisibility(View.INVISIBLE);
    }
  }

}
