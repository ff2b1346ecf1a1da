/*
 * Holds the preview manager, fragment and page activity passed to trim presenters alongside their
 * model in onBind2.
 */
package g.m.d.k0.e.trim.presenter;

import androidx.fragment.app.Fragment;

import app.page.ThemedPageActivity;
import app.editor.preview.PreviewManager;

public final class TrimPresenterHolder {

  public PreviewManager previewManager;
  public Fragment fragment;
  public ThemedPageActivity activity;
}
