/*
 * Shows a panel for choosing where a cut of fixed length starts within a track, and reports the
 * choice to registered listeners. newInstance packs start, total and cut length into arguments,
 * onCreateView reads them back into fields, and onViewCreated binds views, configures the
 * MusicCutView and registers a dismiss handler. While the user drags, only the start label
 * changes. When a drag finishes, the new start is stored and listeners get onRangeChanged. On
 * dismissal they get onRangeConfirmed with the stored start and the unchanged duration.
 */
package app.music.cut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.musiccut.R;
import com.dalrario.util.gesture.GestureFrameLayout;
import com.landavan.musiccut.widget.MusicCutView;

import app.dialog.SlideDialogFragment;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.util2.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public final class MusicCutFragment extends SlideDialogFragment {
    public static final float RADIUS_SMALL = DensityUtils.dpToPx(10.0f);
    public static final float RADIUS_LARGE = DensityUtils.dpToPx(20.0f);
    public GestureFrameLayout gestureLayout;
    public final List<MusicCutListener> listeners = new ArrayList<>();
    public MusicCutView musicCutView;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView doneView;
    public ViewGroup rootLayout;

    /**
     * All three are filled from the arguments in onCreateView; only cutStartTime changes later,
     * when a drag finishes.
     */
    public int totalTime;
    public int cutStartTime;
    public int cutDuration;

    public interface MusicCutListener {
        void onRangeChanged(int startTime, int duration);

        void onRangeConfirmed(int startTime, int duration);
    }

    /**
     * The keys must match those read in onCreateView; a fragment not built here has no arguments
     * and fails there.
     */
    public static MusicCutFragment newInstance(int cutStartTime, int totalTime, int cutDuration) {
        Bundle bundle = new Bundle();
        bundle.putInt("start_time", cutStartTime);
        bundle.putInt("total_time", totalTime);
        bundle.putInt("cut_time", cutDuration);
        MusicCutFragment fragment = new MusicCutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void bindViews(View view) {
        gestureLayout = (GestureFrameLayout) view.findViewById(R.id.gesture_layout);
        rootLayout = (ViewGroup) view.findViewById(R.id.root_layout);
        startTimeView = (TextView) view.findViewById(R.id.start_time_tv);
        endTimeView = (TextView) view.findViewById(R.id.end_time_tv);
        musicCutView = (MusicCutView) view.findViewById(R.id.music_cut_view);
        doneView = (TextView) view.findViewById(R.id.music_cut_done);
        doneView.setBackground(DrawableBuilder.rounded(R.color.color_7547ff, RADIUS_LARGE).build());
        // The done button only triggers dismissal; the confirmed range is sent by the dismiss
        // listener added in onViewCreated.
        doneView.setOnClickListener(v -> {
            notifyDismissed();
        });
        // Only the top corners of the panel are rounded.
        GradientBuilder rootBackground = DrawableBuilder.solid(R.color.color_e5242424);
        rootBackground.withCornerRadii(RADIUS_SMALL, RADIUS_SMALL, 0, 0);
        rootLayout.setBackground(rootBackground.build());
        // Consume touches so they do not fall through the panel.
        rootLayout.setOnTouchListener((v, event) -> true);
    }

    /**
     * Needs bindViews first, since it uses musicCutView and startTimeView.
     */
    public final void setupMusicCutView() {
        musicCutView.setTotalTime(totalTime);
        musicCutView.setCutStartTime(cutStartTime);
        musicCutView.setCutDuration(cutDuration);
        musicCutView.addCutListener(new MusicCutView.CutListener() {
            @Override
            public void onCutChanging(int cutTime) {
                // Intermediate positions are shown but not stored or reported.
                updateStartTimeText(cutTime);
            }

            @Override
            public void onCutFinished(int cutTime) {
                // Stored so the confirm sent on dismissal carries the last finished position, not
                // the initial one.
                cutStartTime = cutTime;
                notifyCutRangeChanged(cutTime, cutDuration);
            }
        });
        // Shows the initial start before any drag happens.
        updateStartTimeText(cutStartTime);
    }

    /**
     * Null is ignored, but the same listener added twice is notified twice.
     */
    public void addListener(MusicCutListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void notifyCutRangeChanged(int startTime, int duration) {
        for (MusicCutListener listener : listeners) {
            listener.onRangeChanged(startTime, duration);
        }
    }

    public void notifyCutRangeConfirmed(int startTime, int duration) {
        for (MusicCutListener listener : listeners) {
            listener.onRangeConfirmed(startTime, duration);
        }
    }

    /**
     * Only valid after onViewCreated has bound musicCutView; earlier calls hit a null field.
     */
    public void setCurrentTime(int currentTime) {
        musicCutView.setCurrentTime(currentTime);
    }

    public void updateStartTimeText(int startTime) {
        String timeText = TimeUtils.formatDuration(startTime);
        String text = ResourceUtils.getString3(R.string.music_cut_start, timeText);
        startTimeView.setText(text);
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key.
        Bundle bundle = getArguments();
        totalTime = bundle.getInt("total_time");
        cutDuration = bundle.getInt("cut_time");
        cutStartTime = bundle.getInt("start_time");
        return inflater.inflate(R.layout.music_seek_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupMusicCutView, which reads the bound views.
        bindViews(getView());
        setupMusicCutView();
        addDismissListener(fragment -> {
            // Reports the start as of dismissal, so a value set by onCutFinished just before
            // dismissal is included.
            notifyCutRangeConfirmed(cutStartTime, cutDuration);
        });
    }
}
