/*
 * Binds the player view to the preview player and sizes it to the project's aspect ratio. On bind
 * it attaches the current player, seeks to the clip start and fits the view. It also attaches each
 * player the preview manager reports as initialised, and follows the fragment by detaching on
 * pause and reattaching on resume. Fragment callbacks from a previous bind are unregistered first,
 * and the callbacks unregister themselves once the presenter is destroyed.
 */
package g.m.d.k0.e.trim;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.widget.VideoEditPlayerView;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewPlayer;

import androidx.fragment.app.FragmentManager;

import g.m.d.k0.e.trim.model.TrimParams;
import g.m.d.k0.e.trim.presenter.TrimPresenterHolder;
import app.editor.preview.PreviewManager;

public final class PlayerViewPresenter extends TrimPresenter {
  public VideoEditPlayerView playerView;
  private FragmentManager callbacksFragmentManager;
  private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks;

  @Override public void onViewAttached() {
    super.onViewAttached();
    playerView = (VideoEditPlayerView) findChildView(R.id.player_view);
  }

  /**
   * Picks which side fills the parent by comparing aspect ratios; the other side wraps its
   * content. A layout is requested only when the params actually change.
   */
  public void fitPlayerToParent() {
    final View parent = (View) playerView.getParent();
    int width = parent.getWidth();
    int height = parent.getHeight();
    // The parent's size is zero before its first layout, so the fit is retried once from a
    // one-shot global layout listener.
    if (width == 0 || height == 0) {
      // wait for parent layout
      parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          fitPlayerToParent();
        }
      });
      return;
    }

    ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();

    TrimParams params = getModel();
    float ratio = (float) EditorSdk2Utils.getComputedWidth(params.project)
        / EditorSdk2Utils.getComputedHeight(params.project);

    float containerRatio = (float) width / height;

    // A 720x1280 project (0.5625) in a 1080x1500 parent (0.72) is relatively narrower, so its
    // height matches the parent and its width wraps. A 1920x1080 project (1.78) takes the other
    // branch and fills the width.
    if (ratio < containerRatio) {
      if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT
          || layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.requestLayout();
      }
    } else {
      if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT
          || layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        playerView.requestLayout();
      }
    }
  }

  @Override public void onBind2(TrimParams model, final TrimPresenterHolder context) {
    super.onBind2(model, context);
    if (fragmentCallbacks != null) {
      callbacksFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
    }
    final FragmentManager manager = context.activity.getSupportFragmentManager();
    callbacksFragmentManager = manager;
    fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
      @Override public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        // These callbacks can outlive the presenter, so once it is destroyed they unregister
        // themselves from the captured manager.
        if (isDestroyed()) {
          manager.unregisterFragmentLifecycleCallbacks(this);
          return;
        }
        if (f != context.fragment) return;
        playerView.onPause();
        // Detaching here pairs with onFragmentResumed, which reattaches the manager's player when
        // getPlayer returns null.
        playerView.setPreviewPlayer(null);
      }

      @Override public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        if (isDestroyed()) {
          manager.unregisterFragmentLifecycleCallbacks(this);
          return;
        }
        if (f != context.fragment) return;
        if (playerView.getPlayer() == null) {
          playerView.setPreviewPlayer(context.previewManager.getPlayer());
        }
        playerView.onResume();
      }
    };
    manager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
    getCallerContext().previewManager.addListener(new PreviewManager.PreviewEventAdapter() {
      // Attaches each player the preview manager reports as initialised, unless the presenter has
      // been destroyed.
      @Override public void onPlayerInit(PreviewPlayer previewPlayer) {
        super.onPlayerInit(previewPlayer);
        if (isDestroyed()) return;
        playerView.setPreviewPlayer(previewPlayer);
      }
    });
    playerView.setPreviewPlayer(getCallerContext().previewManager.getPlayer());
    playerView.setRatio((float) EditorSdk2Utils.getComputedWidth(model.project)
        / EditorSdk2Utils.getComputedHeight(model.project));
    playerView.setVisibility(View.VISIBLE);
    playerView.onResume();
    // Starts the preview at the clip's start time, so the first frame shown lies inside the
    // selection.
    getCallerContext().previewManager.seek(model.clipResult.clipStartTime);
    fitPlayerToParent();
  }
}
