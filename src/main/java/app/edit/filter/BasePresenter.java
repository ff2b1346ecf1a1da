/*
 * Shared base for the edit-screen presenters, bound to an EditProject model and an EditContext
 * caller context. It offers read-only checks on the model's video paths and source strings, and
 * helpers that post timeline seek and loading-state events on the context's event bus. It keeps no
 * state of its own; each helper reads getModel() or getCallerContext() afresh on every call.
 */
package app.edit.filter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.edit.event.LoadingStateEvent;
import app.edit.event.TimelineSeekEvent;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;
import app.util2.ObjectUtils;

import com.xyz.library.mvps.Presenter;

public abstract class BasePresenter extends Presenter<EditProject, EditContext> {

  /**
   * Posts a seek event built with type 1 and the three arguments, then a loading state of 4, in
   * that order.
   */
  public final void dispatchSeekEvent(int align, int index, int progress) {
    ((EditContext) getCallerContext()).eventBus.post(new TimelineSeekEvent(1, align, index, progress));
    ((EditContext) getCallerContext()).eventBus.post(new LoadingStateEvent(4));
  }

  public final boolean hasVideoPaths() {
    return !ObjectUtils.isEmpty3(((EditProject) getModel()).videoPaths);
  }

  public final boolean isImportSource() {
    // TextUtils.equals gives false when subSource is null, so a missing sub-source counts as
    // neither import nor record.
    return TextUtils.equals(((EditProject) getModel()).passThroughParams.subSource, "import");
  }

  public final boolean isRecordSource() {
    return TextUtils.equals(((EditProject) getModel()).passThroughParams.subSource, "record");
  }

  public final boolean isReeditSource() {
    return TextUtils.equals(((EditProject) getModel()).passThroughParams.source, "reedit");
  }

  /**
   * Only registers the given callbacks with the host activity's fragment listeners; nothing else
   * happens here.
   */
  public final void showAdaptiveDialog(FragmentManager.FragmentLifecycleCallbacks advancedDialog) {
    ((EditContext) getCallerContext()).activity.addFragmentListener(advancedDialog);
  }

  /**
   * Unlike dispatchSeekEvent, the loading state (0) goes out before the seek, and the seek uses
   * type 2 with Integer.MAX_VALUE and 0 as its second and third arguments.
   */
  public final void dispatchScrollEvent(int scrollX) {
    TimelineSeekEvent event = new TimelineSeekEvent(2, Integer.MAX_VALUE, 0, scrollX);
    ((EditContext) getCallerContext()).eventBus.post(new LoadingStateEvent(0));
    ((EditContext) getCallerContext()).eventBus.post(event);
  }
}
