/*
 * Runs the avatar screen. onCreate reads the "user" parcelable from the fragment arguments, and
 * onCreateView inflates the layout once and then reuses it. On its first call, onViewCreated
 * creates an AvatarPresenters, attaches it to the view and binds the user to it. If there is no
 * user, the hosting activity is finished instead. onDestroyView destroys the presenter.
 */
package app.profile.avatar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.profile.R;

import app.fragment.BaseFragment;
import app.avatar.presenter.AvatarPresenters;

public class AvatarFragment extends BaseFragment {

  public AvatarPresenters avatarPresenter;

  public View avatarView;

  public User user;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    user = getArguments() != null
        ? (User) getArguments().getParcelable("user")
        : null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The inflated view is kept in avatarView, so a later onCreateView returns the same instance
    // instead of inflating again.
    if (avatarView == null) {
      avatarView = inflater.inflate(R.layout.avatar_fragment, container, false);
    }
    return avatarView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    avatarPresenter.destroy();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (avatarPresenter == null) {
      avatarPresenter = new AvatarPresenters();
      avatarPresenter.attachView(view);
    }
    // A null user, whether from missing arguments or a missing "user" entry, closes the whole
    // activity because there is nothing to bind.
    if (user != null) {
      avatarPresenter.bindModel(user, new Object());
    } else {
      getActivity().finish();
    }

  }

}
