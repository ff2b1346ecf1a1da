/*
 * Callback that receives the AtUserInfo picked when a user is selected.
 */
package app.common.core.detail.slide.presenter.listener;

import com.dalrario.kwik.model.AtUserInfo;

public interface AtUserListener {
  void onAtUserSelected(AtUserInfo atUserInfo);
}
