/*
 * Hosts a single follow list. newInstance packs the FollowIntentParams into the arguments, and
 * onViewCreated uses them to choose a following list or a fans list. It embeds that list in
 * follow_container and copies the list's title into the toolbar. The child gets the same arguments
 * bundle, so it reads the same "extra_follow_params" entry.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.module.impl.follow.FollowIntentParams;

import app.follow.list.FansListFragment;
import app.follow.list.FollowListFragment;
import app.follow.list.FollowerListFragment;
import app.fragment.BaseFragment;
import app.theme.view.ThemeViews;
import app.util2.ViewUtils;

public class FollowFragment extends BaseFragment {

  public static FollowFragment newInstance(FollowIntentParams params) {
    FollowFragment fragment = new FollowFragment();
    Bundle bundle = new Bundle();
    // This key matches the one read in createListFragment and in FollowListFragment.onCreate.
    bundle.putParcelable("extra_follow_params", params);
    fragment.setArguments(bundle);
    return fragment;
  }

  public final FollowListFragment createListFragment() {
    FollowListFragment fragment;
    FollowIntentParams followParams = getArguments().getParcelable("extra_follow_params");
    // A missing params object, or mFollowType 1, gives the following list (FollowerListFragment);
    // any other type, e.g. 2, gives the fans list.
    if (followParams == null || followParams.mFollowType == 1) {
      fragment = FollowerListFragment.newInstance(getArguments());
    } else {
      fragment = FansListFragment.newInstance(getArguments());
    }
    return fragment;
  }

  @Override
  public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return ViewUtils.inflate(container, R.layout.fragment_follow_single);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FollowListFragment fragment = createListFragment();

    FragmentTransaction tran = getChildFragmentManager().beginTransaction();
    tran.replace(R.id.follow_container, fragment);
    // The commit runs synchronously, so the child is already added before its title is read; the
    // state-loss variant does not throw if the state was already saved.
    tran.commitNowAllowingStateLoss();
    TextView textView = view.findViewById(R.id.title_tv);
    textView.setText(fragment.getTitle());
    ImageView backBtn = view.findViewById(R.id.left_btn);
    ThemeViews.setIconDefault(backBtn);
    // The back button closes the whole hosting activity, not just this fragment.
    backBtn.setOnClickListener(v -> getActivity().finish());
  }

  @Override
  public int getDefaultStatus() {
    return 86;
  }

  @Override
  public String getPageTag() {
    return "ks://profile/follower";
  }

}
