/*
 * Shows the picked media in a horizontal list that can be reordered by long-press dragging.
 * Whenever the activity resumes, it also removes picks whose files no longer exist. A drag swaps
 * two entries in state.pickedMedias and posts an IntPair of the two indices to the CropState
 * callback registry. The list and its drag helper are set up in onViewAttached and the adapter is
 * rebuilt on every bind. The resume listener is added on an unbound pass and removed in
 * onDestroy2.
 */
package app.talrolia.ui2;

import android.app.Activity;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.PickedMedia;

import androidx.annotation.NonNull;

import app.activity.callback.ActivityWindowCallbacks;
import app.talrolia.action.TalroLiaNavigator;
import g.m.d.h1.crop.state.CropState;
import g.m.d.h1.model.IntPair;
import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.state.PickerHolder;
import app.talrolia.ui.PickPreviewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectedListPresenter extends PickPresenterBase {
  public RecyclerView selectedList;

  public final ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
      // Drag is horizontal only, and swipe flags are 0. A drag starts on long-press.
      int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
      return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      TalroLiaState state = getPickState();

      int fromIndex = viewHolder.getAdapterPosition();
      int toIndex = target.getAdapterPosition();
      // When the pick option has a limit, drops at or past the picked count are refused. For
      // example, with 3 picks a move to index 3 returns false.
      if (state.pickOption.getLimit() != null && toIndex >= state.pickedMedias.size()) {
        return false;
      }
      moveItem(fromIndex, toIndex);
      return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
      return true;
    }

    public void moveItem(int fromIndex, int toIndex) {
      TalroLiaState state = getPickState();
      CropState cropState = getNavState();
      int totalSize = state.pickedMedias.size();

      // Out-of-range or equal indices are ignored. Collections.swap exchanges the two items rather
      // than shifting the ones between them: moving 2 to 0 in [a, b, c] gives [c, b, a].
      if (fromIndex >= 0 && fromIndex < totalSize
          && toIndex >= 0 && toIndex < totalSize
          && fromIndex != toIndex) {
        Collections.swap(state.pickedMedias, fromIndex, toIndex);
        // The posted pair tells registry listeners which two indices were exchanged.
        cropState.callbackRegistry.post(new IntPair(fromIndex, toIndex));
      }
    }
  };

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    selectedList = (RecyclerView) findChildView(R.id.selected_view);
    selectedList.setLayoutManager(new LinearLayoutManager(getView2().getContext(), LinearLayoutManager.HORIZONTAL, false));

    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
    itemTouchHelper.attachToRecyclerView(selectedList);
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    ((PickerHolder) getContext3()).activity.removeStateListener(missingFileListener);
  }

  @Override
  public void onBind2(@NonNull TalroLiaPageModel event, @NonNull PickerHolder context) {
    super.onBind2(event, context);
    TalroLiaState state = getPickState();
    CropState cropState = getNavState();

    if (!isModelBound()) {
      context.activity.addStateListener(missingFileListener);
    }

    // Each bind creates a new adapter over the current pick state and crop state.
    selectedList.setAdapter(new PickPreviewAdapter(state, cropState));
    SimpleItemAnimator itemAnimator = (SimpleItemAnimator) selectedList.getItemAnimator();
    if (itemAnimator != null) {
      // With change animations off, updated items redraw in place without a change animation.
      itemAnimator.setSupportsChangeAnimations(false);
    }
  }

  public ActivityWindowCallbacks missingFileListener = new ActivityWindowCallbacks() {
    @Override
    public void onActivityResumed(Activity activity) {
      TalroLiaState state = getPickState();
      CropState cropState = getNavState();
      // Missing files are collected first and removal is requested afterwards, so the for-each
      // over pickedMedias finishes before any navigator call.
      List<PickedMedia> removeTheseMedias = new ArrayList<>();
      for (PickedMedia pickedMedia : state.pickedMedias) {
        File file = new File(pickedMedia.path);
        if (!file.exists()) {
          removeTheseMedias.add(pickedMedia);
        }
      }
      for (PickedMedia pickedMedia : removeTheseMedias) {
        TalroLiaNavigator.removeMedia(cropState.activity, pickedMedia);
      }
    }
  };
}
