/*
 * Full-screen picker for choosing a cover photo. The caller sets the photos, the start path, the
 * preview rect and the callback, then calls showInContainer. Once its view exists, the fragment
 * shows the start file, plays the enter transition from the preview rect and lists the photos in a
 * horizontal row. Tapping a photo updates its selection and the preview. Confirm, cancel and back
 * all play the exit transition, which removes the fragment when it ends. Confirm reports the path
 * selected at that moment.
 */
package g.m.d.publish.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.PicItem;
import com.dalrario.kwik.publish.R;
import com.dalrario.widget.recyclerview.CustomRecyclerView;

import app.cover.util.CoverTransitionAnimator;
import app.fragment.BaseFragment;
import app.log.StackTraceLogger;
import app.page.BackPressListener;
import app.page.ThemedPageActivity;
import app.util2.TouchFeedback;

import g.m.d.publish.cover.photo.PhotoCoverAdapter;
import com.facebook.common.util.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCoverFragment extends BaseFragment {
    public PhotoCoverCallback callback;

    public KwaiImageView previewView;
    public ViewGroup bottomLayout;
    public TextView confirmView;
    public TextView cancelView;
    public CustomRecyclerView recyclerView;

    /**
     * Holds a copy of the caller's rect. The animator copies it again and reshapes its own copy.
     */
    public final Rect previewRect = new Rect();
    public CoverTransitionAnimator transitionHelper;
    public PhotoCoverAdapter photoAdapter;
    public String filePath;
    public List<PicItem> photoItems = new ArrayList<>();
    /**
     * Starts as filePath, changes on each photo tap and is what confirm reports.
     */
    public String selectedPath;

    /**
     * Back press runs the same exit path as cancel but does not call the callback.
     */
    public BackPressListener backPressHandler = () -> {
        hideWithAnimation();
        return true;
    };

    public PhotoCoverFragment() {
    }

    public void setPhotoItems(List<PicItem> picItems) {
        photoItems = picItems;
    }

    public void setFilePath(String path) {
        filePath = path;
        selectedPath = filePath;
    }

    public void setPreviewRectValue(@NonNull Rect rect) {
        previewRect.set(rect);
    }

    @SuppressLint("ResourceType")
    public void showInContainer(@NonNull FragmentActivity activity, int container) {
        // Same rules as the cover panel: ids of 0 or less are ignored, an existing fragment in the
        // container is replaced, and errors are logged.
        if (container > 0) {
            try {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(0, 0);
                transaction.replace(container, this);
                transaction.commitAllowingStateLoss();
            } catch (Throwable t) {
                StackTraceLogger.logStackTrace(t);
            }
        }
    }

    /**
     * Registers the back handler with the host, which must be a ThemedPageActivity; onDestroyView
     * removes it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ThemedPageActivity)getActivity()).addPageListener(backPressHandler);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.publish_photos_cover_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ThemedPageActivity)getView().getContext()).removePageListener(backPressHandler);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // filePath must be set before the view is created, because new File(null) throws.
        previewView.setUriImage(UriUtil.getUriForFile(new File(filePath)));
        // 拦截手势
        view.setOnTouchListener((View v, MotionEvent event) -> true);
        // The callback fires right away, while the exit animation is still running.
        confirmView.setOnClickListener(v -> {
            hideWithAnimation();
            if (callback != null) {
                callback.onConfirm(selectedPath);
            }
        });
        cancelView.setOnClickListener(v -> {
            hideWithAnimation();
            if (callback != null) {
                callback.onCancel();
            }
        });

        // The root view serves as the animated background.
        transitionHelper = new CoverTransitionAnimator(view, bottomLayout, previewView, previewRect);
        transitionHelper.playEnterAnimation(new AnimatorListenerAdapter() {});

        photoAdapter = new PhotoCoverAdapter(photoItems, 0, new PhotoCoverAdapter.PhotoSelectListener() {
            @Override
            public void onPhotoClick(PicItem picItem) {
                selectedPath = picItem.path;
                // Every item's flag is rewritten, so only items whose path matches the tapped one
                // stay selected.
                for (PicItem item : photoItems) {
                    item.isSelected = TextUtils.equals(item.path, picItem.path);
                }
                // A full rebind is needed because both the old and the new selection change their
                // border.
                photoAdapter.notifyDataSetChanged();
                previewView.setUriImage(UriUtil.getUriForFile(new File(picItem.path)));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(photoAdapter);
    }

    public void hideWithAnimation() {
        transitionHelper.playExitAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Skips removal if the fragment was detached or is already going during the 500 ms
                // animation. For example, a second tap on confirm starts a second exit whose end
                // finds the fragment already removing.
                if (!isAdded() || isRemoving() || getView() == null) {
                    return;
                }

                removeFragment();
            }
        });
    }

    public void removeFragment() {
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, 0);
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        } catch (Throwable t) {
            StackTraceLogger.logStackTrace(t);
        }
    }

    public void bindViews(View view) {
        previewView = view.findViewById(R.id.preview_view);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        confirmView = view.findViewById(R.id.confirm_view);
        cancelView = view.findViewById(R.id.cancel_view);
        recyclerView = view.findViewById(R.id.photos_cover_recycler_view);

        // Confirm and cancel dim to 40% alpha while pressed.
        TouchFeedback.applyAlphaOnTouch(confirmView, 0.4f);
        TouchFeedback.applyAlphaOnTouch(cancelView, 0.4f);
    }

    public void setCallback(PhotoCoverCallback callback) {
        this.callback = callback;
    }

    public interface PhotoCoverCallback {
        void onConfirm(String filePath);

        void onCancel();
    }
}
