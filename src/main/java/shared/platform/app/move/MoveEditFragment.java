package shared.platform.app.move;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.debug.util.LogUtil;
import app.draft.anim.DraftPaths;
import app.net.retrofit.GsonProvider;
import app.storage.FileUtils;

import com.dalrario.kwik.module.impl.move.MoveEditParams;
import com.dalrario.kwik.moveeffect.R;
import com.dalrario.kwik.moveeffect.presenter.model.MoveEditInfo;
import com.dalrario.kwik.moveeffect.presenter.model.MovePath;
import com.dalrario.kwik.moveeffect.presenter.model.step.MaskEditStep;
import com.dalrario.kwik.moveeffect.presenter.model.step.MotionEditStep;
import com.dalrario.kwik.moveeffect.presenter.model.step.MoveEditStep;
import com.dalrario.kwik.moveeffect.utils.typeadapter.MoveEditInfoTypeAdapterManager$1;
import com.dalrario.kwik.moveeffect.widget.MotionMaskView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The move (motion photo) editor of a draft: its cover with the motion paths (where the picture
 * moves) and the mask strokes (what holds still) drawn over it. The paths and the steps that drew
 * them are the draft's move edit info: read when the screen opens, written back when the user is
 * done. Undo takes the last step back and redo brings it again, until a new path is drawn.
 */
public class MoveEditFragment extends Fragment implements MotionMaskView.PathEndListener {

  /** The move edit params the move edit intent carries; their source is the draft id. */
  public static final String KEY_PARAMS = "move_image_params";
  public static final int MOTION_MODE = 0;
  public static final int MASK_MODE = 1;

  private static final Gson GSON =
      GsonProvider.GSON.newBuilder().registerTypeAdapterFactory(new MoveEditInfoTypeAdapterManager$1()).create();

  public String draftId;
  public MoveEditInfo info;
  public MotionMaskView maskView;
  private View motionButton;
  private View maskButton;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_move_edit, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MoveEditParams params = requireActivity().getIntent().getParcelableExtra(KEY_PARAMS);
    draftId = params != null ? params.source : null;
    info = readInfo(draftId);

    File cover = draftId != null ? DraftPaths.getCoverFile(draftId) : null;
    if (cover != null && cover.exists()) {
      ((ImageView) view.findViewById(R.id.move_edit_cover)).setImageURI(Uri.fromFile(cover));
    }
    maskView = view.findViewById(R.id.move_edit_paths);
    maskView.setMotionPath(new ArrayList<>(info.mMotionPathList));
    maskView.setMaskPath(new ArrayList<>(info.mMaskPathList));
    maskView.setMotionPathRecoverStack(toStack(info.mMotionRecoverPathList));
    maskView.setMaskPathRecoverStack(toStack(info.mMaskRecoverPathList));
    maskView.setListeners(new ArrayList<>(java.util.Collections.singletonList(this)));

    motionButton = view.findViewById(R.id.move_edit_motion);
    maskButton = view.findViewById(R.id.move_edit_mask);
    motionButton.setOnClickListener(v -> setMode(MOTION_MODE));
    maskButton.setOnClickListener(v -> setMode(MASK_MODE));
    view.findViewById(R.id.move_edit_undo).setOnClickListener(v -> undo());
    view.findViewById(R.id.move_edit_redo).setOnClickListener(v -> redo());
    view.findViewById(R.id.move_edit_done).setOnClickListener(v -> done());
    setMode(MOTION_MODE);
  }

  public void setMode(int mode) {
    maskView.setMode(mode);
    motionButton.setSelected(mode == MOTION_MODE);
    maskButton.setSelected(mode == MASK_MODE);
  }

  @Override
  public void onMotionPathEnd() {
    onStepDrawn(new MotionEditStep());
  }

  @Override
  public void onMaskPathEnd() {
    onStepDrawn(new MaskEditStep());
  }

  /** A new path ends what could be redone. */
  private void onStepDrawn(MoveEditStep step) {
    info.mCurrentSteps.add(step);
    info.mRecoverSteps.clear();
    maskView.getMotionPathRecoverStack().clear();
    maskView.getMaskPathRecoverStack().clear();
  }

  /** Takes the last step's path off the picture; false when there is nothing to undo. */
  public boolean undo() {
    if (info.mCurrentSteps.isEmpty()) {
      return false;
    }
    MoveEditStep step = info.mCurrentSteps.remove(info.mCurrentSteps.size() - 1);
    if (step instanceof MotionEditStep) {
      moveLast(maskView.getMotionPathList(), maskView.getMotionPathRecoverStack());
    } else if (step instanceof MaskEditStep) {
      moveLast(maskView.getMaskPathList(), maskView.getMaskPathRecoverStack());
    }
    info.mRecoverSteps.add(step);
    maskView.invalidate();
    return true;
  }

  /** Puts the last undone step's path back; false when there is nothing to redo. */
  public boolean redo() {
    if (info.mRecoverSteps.isEmpty()) {
      return false;
    }
    MoveEditStep step = info.mRecoverSteps.remove(info.mRecoverSteps.size() - 1);
    if (step instanceof MotionEditStep && !maskView.getMotionPathRecoverStack().isEmpty()) {
      maskView.getMotionPathList().add(maskView.getMotionPathRecoverStack().pop());
    } else if (step instanceof MaskEditStep && !maskView.getMaskPathRecoverStack().isEmpty()) {
      maskView.getMaskPathList().add(maskView.getMaskPathRecoverStack().pop());
    }
    info.mCurrentSteps.add(step);
    maskView.invalidate();
    return true;
  }

  /** Writes the paths and steps to the draft and closes the editor. */
  public void done() {
    info.mMotionPathList = new ArrayList<>(maskView.getMotionPathList());
    info.mMaskPathList = new ArrayList<>(maskView.getMaskPathList());
    info.mMotionRecoverPathList = new ArrayList<>(maskView.getMotionPathRecoverStack());
    info.mMaskRecoverPathList = new ArrayList<>(maskView.getMaskPathRecoverStack());
    if (draftId != null) {
      try {
        FileUtils.writeStringToFile(DraftPaths.getMoveEditInfoFile(draftId), GSON.toJson(info));
      } catch (IOException e) {
        LogUtil.logError("MoveEditFragment", String.valueOf(e.getMessage()));
        return;
      }
    }
    requireActivity().setResult(Activity.RESULT_OK);
    requireActivity().finish();
  }

  /** The draft's move edit info, or a new one when the draft has none yet (or it can't be read). */
  public static MoveEditInfo readInfo(String draftId) {
    if (draftId != null) {
      File file = DraftPaths.getMoveEditInfoFile(draftId);
      if (file.exists()) {
        try {
          MoveEditInfo info = GSON.fromJson(FileUtils.readFileToString(file), MoveEditInfo.class);
          if (info != null) {
            return info;
          }
        } catch (IOException | RuntimeException e) {
          LogUtil.logError("MoveEditFragment", String.valueOf(e.getMessage()));
        }
      }
    }
    return new MoveEditInfo();
  }

  private static void moveLast(List<MovePath> paths, Stack<MovePath> recover) {
    if (!paths.isEmpty()) {
      recover.push(paths.remove(paths.size() - 1));
    }
  }

  private static Stack<MovePath> toStack(List<MovePath> paths) {
    Stack<MovePath> stack = new Stack<>();
    if (paths != null) {
      stack.addAll(paths);
    }
    return stack;
  }
}
