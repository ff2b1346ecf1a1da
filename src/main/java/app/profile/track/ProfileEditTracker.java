/*
 * Static helpers that turn profile-edit actions into analytics events on LogManager. Most send a
 * task event built from ExposureParams with a fixed session id, while the edit-screen steps send
 * plain event names. The delete popup sends a show event tagged through ActionPayload, and the
 * upload helpers send a bundle with a status string. Social-account events carry a JSON extra
 * naming the platform, and gender selection carries a bundle.
 */
package app.profile.track;

import android.os.Bundle;

import com.dalrario.kwik.model.user.params.AuthAccount;

import app.evmero.log.LogManager;
import app.debug.params.ActionPayload;
import app.debug.params.ExposureParams;
import app.realtimelog.cache.JsonParams;

public final class ProfileEditTracker {

  public static void trackChangePhoto() {
    LogManager.getInstance().addTaskEventLegacy(
        ExposureParams.defaultBuilder().setSessionId("CHANGE_PHOTO").build());
  }

  public static void trackEditBack() {
    LogManager.getInstance().addTaskEventName("PROFILE_EDIT_BACK");
  }

  public static void trackEditCancel() {
    LogManager.getInstance().addTaskEventName("PROFILE_EDIT_CANCEL");
  }

  public static void trackEditDiscard() {
    LogManager.getInstance().addTaskEventName("PROFILE_EDIT_DISCARD");
  }

  public static void trackGenderClick() {
    LogManager.getInstance().addTaskEventLegacy(
        ExposureParams.defaultBuilder().setSessionId("GENDER").build());
  }

  public static void trackNameInput() {
    LogManager.getInstance().addTaskEventLegacy(
        ExposureParams.defaultBuilder().setSessionId("NAME_INPUT").build());
  }

  public static void trackEditNext() {
    LogManager.getInstance().addTaskEventName("PROFILE_EDIT_NEXT");
  }

  /**
   * Maps the account type to the lowercase name used in extras. Any other type gives the empty
   * string, and a null type throws NullPointerException from the switch.
   */
  public static String platformName(AuthAccount.Type type) {
    String platformName = "";
    switch (type) {
      case YouTube:
        platformName = "youtube";
        break;
      case Instagram:
        platformName = "instagram";
        break;
      case Twitter:
        platformName = "twitter";
        break;
    }
    return platformName;
  }

  public static void trackBiographyInput() {
    LogManager.getInstance().addTaskEventLegacy(
        ExposureParams.defaultBuilder().setSessionId("BIOGRAPHY_INPUT").build());
  }

  public static void trackSocialAccountAdd(AuthAccount.Type type) {
    // The extras hold the single key "platform", for example "instagram" for an Instagram account.
    String extrasJson = JsonParams.newBuilder().put("platform", platformName(type)).build().toString();
    LogManager.getInstance().addTaskEventLegacy(
        ExposureParams.defaultBuilder().setSessionId("SOCIAL_ACCOUNTS_ADD").setExtrasJson(extrasJson).build());
  }

  public static void trackSocialAccountDelete(AuthAccount.Type type) {
    String extrasJson = JsonParams.newBuilder().put("platform", platformName(type)).build().toString();
    LogManager.getInstance().addTaskEventLegacy(
        ExposureParams.defaultBuilder().setSessionId("SOCIAL_ACCOUNTS_DELETE").setExtrasJson(extrasJson).build());
  }

  public static void trackSocialAccountDeleteCancel(AuthAccount.Type type) {
    String extrasJson = JsonParams.newBuilder().put("platform", platformName(type)).build().toString();
    LogManager.getInstance().addTaskEventLegacy(
        ExposureParams.defaultBuilder().setSessionId("SOCIAL_ACCOUNTS_DELETE_CANCEL").setExtrasJson(extrasJson).build());
  }

  public static void trackSocialAccountDeleteConfirm(AuthAccount.Type type) {
    String extrasJson = JsonParams.newBuilder().put("platform", platformName(type)).build().toString();
    LogManager.getInstance().addTaskEventLegacy(
        ExposureParams.defaultBuilder().setSessionId("SOCIAL_ACCOUNTS_DELETE_CONFIRM").setExtrasJson(extrasJson).build());
  }

  public static void trackSocialAccountDeletePopup(AuthAccount.Type type) {
    String extrasJson = JsonParams.newBuilder().put("platform", platformName(type)).build().toString();
    // Unlike its neighbours, this one is logged as a show event, with the name set as a tag.
    LogManager.getInstance().addShowEventLegacy(
        ActionPayload.defaultBuilder().setTag("SOCIAL_ACCOUNTS_DELETE_POPUP").setExtrasJson(extrasJson).build());
  }

  public static void trackGenderSelect(String gender) {
    Bundle bundle = new Bundle();
    // The value is the label passed by the caller, such as "female" or "not_specified" from
    // GenderEditor.
    bundle.putString("gender", gender);
    LogManager.getInstance().addTaskEventLegacy(
        ExposureParams.defaultBuilder().setSessionId("GENDER_SELECT").setExtras(bundle).build());
  }

  public static void trackAvatarUpload(int task) {
    Bundle data = new Bundle();
    // For example, trackAvatarUpload(7) logs AVATAR_UPLOAD with status "success".
    data.putString("status", uploadStatusName(task));
    LogManager.getInstance().addTaskEventWithBundle("AVATAR_UPLOAD", data);
  }

  public static void trackBackgroundUpload(int task) {
    Bundle data = new Bundle();
    data.putString("status", uploadStatusName(task));
    LogManager.getInstance().addTaskEventWithBundle("BACKGROUND_UPLOAD", data);
  }

  // Maps the upload task state code to its log name.
  public static String uploadStatusName(int status) {
    // Codes without a case, such as 0 or 2, fall through to "unknown".
    switch (status) {
      case 1:
        return "start";
      case 8:
        return "fail";
      case 7:
        return "success";
    }
    return "unknown";
  }

}
