package detail.playback;

import androidx.fragment.app.Fragment;

import app.detail.photo.PhotoDetailFragment;

public class FragmentPresenter extends PlayerPresenterBase {
  public FragmentPresenter() {}
  
  @Override
  public boolean isCurrentFragment(Fragment fragment) {
    // Matches only when fragment's class is PhotoDetailFragment or one of its subclasses.
    return PhotoDetailFragment.class.isAssignableFrom(fragment.getClass());
  }
}
