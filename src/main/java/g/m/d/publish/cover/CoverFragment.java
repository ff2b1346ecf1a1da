/*
 * Hosts the cover-editing panel. Setters store the callback, start progress, preview bounds,
 * stickers and thumbnail generator in layoutInfo and coverContext, which exist from construction.
 * onViewCreated builds a CoverPresenterGroup, binds it to the view, and then binds the model.
 * onDestroyView destroys that presenter.
 */
package g.m.d.publish.cover;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.publish.R;

import app.cover.context.CoverContext;
import app.cover.layout.CoverLayoutInfo;
import app.cover.util.CoverThumbnailGenerator;
import app.fragment.BaseFragment;
import app.log.StackTraceLogger;
import app.page.ThemedPageActivity;
import cover.log.CoverEditLogger;
import cover.presenter.CoverPresenterGroup;
import sticker.model.Sticker;

import java.util.List;

public final class CoverFragment extends BaseFragment {
    /**
     * Created in the constructor, so the setters can be called before the fragment is attached.
     */
    public final CoverLayoutInfo layoutInfo;
    public final CoverContext coverContext;
    public CoverPresenterGroup presenter;

    public CoverFragment() {
        this.layoutInfo = new CoverLayoutInfo();
        this.coverContext = new CoverContext();
    }

    public void setThumbnailGenerator(@NonNull CoverThumbnailGenerator generator) {
        coverContext.setCoverGenerator(generator);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.publish_cover_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter exists only between onViewCreated and this call.
        presenter.destroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new CoverPresenterGroup();
        presenter.bindView(view);
        // Fragment and activity go into the context before bindModel hands it to the presenters.
        // The host must be a ThemedPageActivity or the cast throws.
        coverContext.setFragment(this);
        coverContext.setActivity((ThemedPageActivity) getActivity());

        presenter.bindModel(layoutInfo, coverContext);
    }

    public void setCallback(CoverListener listener) {
        this.coverContext.setOnCoverChangedListener(listener);
    }

    /**
     * The progress the panel opens with.
     */
    public void setProgress(float progress) {
        layoutInfo.setInitialProgress(progress);
    }

    public void setPreviewRect(@NonNull Rect rect) {
        layoutInfo.getBounds().set(rect);
    }

    public void setCoverItems(List<Sticker<?>> items) {
        layoutInfo.setItems(items);
    }

    @SuppressLint("ResourceType")
    public void showInContainer(@NonNull FragmentActivity activity, int container) {
        // A container id of 0 or less skips the transaction, but the panel-show event is still
        // logged. replace drops any fragment already in the container. commitAllowingStateLoss
        // lets the commit go through after state is saved, and failures are only logged.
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

        CoverEditLogger.INSTANCE.logPanelShow();
    }

    /**
     * Receives changes from the panel: the current progress, and the final progress with the
     * chosen stickers.
     */
    public interface CoverListener {
        void onProgress(float progress);
        void onConfirm(float progress, List<Sticker<?>> items);
    }
}
