/*
 * Shows or hides the storage-permission hint and wires its grant button. The permission is checked
 * again whenever the host activity resumes or the picker fragment becomes visible. onBind2
 * registers both listeners, stores the PickerHolder in host, asks for import-media permission when
 * storage access is missing, and refreshes the view. onDestroy2 removes both listeners through
 * that same host, so it needs onBind2 to have run. The visibility listener is only created on an
 * unbound pass.
 */
package app.talrolia.ui2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.talrolia.R;

import app.activity.callback.ActivityWindowCallbacks;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.fragment.BaseFragment;
import app.media.util.PermissionHelper;
import app.media.util.PermissionHelper2;
import app.talrolia.model.TalroLiaPageModel;
import g.m.d.h1.state.PickerHolder;

public class PermissionHintPresenter extends PickPresenterBase {
  public FrameLayout grantHintView;
  public View grantButton;
  public PickerHolder host;

  public ActivityWindowCallbacks activityResumeListener = new ActivityWindowCallbacks() {
    @Override
    public void onActivityResumed(Activity activity) {
      // The refresh runs only while the picker fragment is attached and not hidden.
      Fragment pickedMedia = hostOf(PermissionHintPresenter.this).pickedMedia;
      if (pickedMedia.isAdded() && !pickedMedia.isHidden()) {
        updateGrantView();
      }
    }
  };

  public BaseFragment.VisibilityListener visibilityListener;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    grantHintView = (FrameLayout) findChildView(R.id.grant_permission_hint_view);
    grantButton = findChildView(R.id.click_to_grant_storage_permission_button);
  }

  @Override
  public void onBind2(TalroLiaPageModel event, PickerHolder context) {
    super.onBind2(event, context);
    context.activity.addStateListener(activityResumeListener);
    BaseFragment pickedMedia = context.pickedMedia;
    if (!isModelBound()) {
      // The lambda captures this bind's fragment. The same instance is kept in visibilityListener
      // so that onDestroy2 can remove exactly that listener.
      pickedMedia.addVisibilityListener(visibilityListener = visible -> {
        if (pickedMedia.isAdded() && !pickedMedia.isHidden()) {
          updateGrantView();
        }
      });
    }
    this.host = context;

    // Permission is requested on every bind that lacks it. updateGrantView then runs at once,
    // before any answer can arrive; later refreshes come from the resume and visibility listeners.
    if (!PermissionHelper2.hasStoragePermission()) {
      PermissionHelper.requestImportMedia(context.activity, null);
    }
    updateGrantView();
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    host.activity.removeStateListener(activityResumeListener);
    host.pickedMedia.removeVisibilityListener(visibilityListener);
  }

  public void updateGrantView() {
    // With permission, the hint is hidden. Without it, only the button is styled and given its
    // click handler, and the hint's visibility is left as it is.
    if (PermissionHelper2.hasStoragePermission()) {
      grantHintView.setVisibility(View.GONE);
    } else {
      grantButton.setBackground(DrawableBuilder.solid(R.color.color_177fe2, ResourceUtils.getDimensionPixelSize(R.dimen.radius_4)).build());
      // host is read at click time, so it must have been set by onBind2.
      grantButton.setOnClickListener((v) -> PermissionHelper2.requestStoragePermission(host.activity));
    }
  }

  public static PickerHolder hostOf(PermissionHintPresenter presenter) {
    return presenter.host;
  }
}
