package detail.state;

import androidx.fragment.app.FragmentManager;

import app.detail.photo.PhotoDetailFragment;
import detail.presenter.DetailContext;

public final class FragmentStackChecker {
  public static boolean isDetailOnlyFragment(DetailContext detailContext) {
    FragmentManager fm = detailContext.activity.getSupportFragmentManager();
    // True only if fm.getFragments() has exactly one entry, that entry is a PhotoDetailFragment, and the page
    // is current.
    return fm.getFragments().size() == 1 && fm.getFragments().get(0) instanceof PhotoDetailFragment && detailContext.isCurrentPage();
  }
}
