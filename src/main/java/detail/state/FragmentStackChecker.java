package detail.state;

import d.n.a.h_2;

import app.detail.photo.PhotoDetailFragment;
import detail.presenter.DetailContext;

public final class FragmentStackChecker {
  public static boolean isDetailOnlyFragment(DetailContext detailContext) {
    h_2 fm = detailContext.activity.getSupportFragmentManager();
    // True only if fm.i() has exactly one entry, that entry is a PhotoDetailFragment, and the page
    // is current.
    return fm.i().size() == 1 && fm.i().get(0) instanceof PhotoDetailFragment && detailContext.isCurrentPage();
  }
}
