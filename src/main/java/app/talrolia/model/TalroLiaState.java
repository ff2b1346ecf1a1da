/*
 * Mutable picker state shared by the presenters: the picked media list, the current and pending
 * album, the panel mode, a ready flag and the enabled tabs. readIntentParams fills the option,
 * tabs, initial picks and pass-through params from the launch bundle, appending to the lists
 * rather than clearing them.
 */
package app.talrolia.model;

import android.os.Bundle;

import com.dalrario.kwik.model.Album;
import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption;
import com.dalrario.kwik.module.impl.talrolia.TabOption;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.util2.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class TalroLiaState {
    public Media currentMedia;
    public Album selectedAlbum; // used for album panel
    /**
     * Album to switch to on the next resume; ActivityLifecyclePresenter.onResumed hands it to the
     * navigator when it is non-null.
     */
    public Album pendingAlbum;

    public final List<PickedMedia> pickedMedias = new ArrayList<>();
    @androidx.annotation.NonNull
    public TalroLiaOption pickOption; // initialize by intent params

    public String sourceTag;
    public PassThroughParams passThroughParams;

    // 0: album panel hidden, 1: album panel shown
    public int mode;
    /**
     * When false, the next onResumed only sets it back to true and skips the pending-album step.
     */
    public boolean ready = true;

    public final List<TabOption> tabs = new ArrayList<>();

    /**
     * Linear scan comparing paths without regard to case; returns the first match, or null when
     * none matches, so a null argument finds nothing.
     */
    public PickedMedia findPickedMedia(String path) {
        for (PickedMedia it : pickedMedias) {
            if (it.path.equalsIgnoreCase(path)) {
                return it;
            }
        }
        return null;
    }

    /**
     * Reads the TalroLiaIntentParams stored under key_intent_params; the bundle must hold it,
     * since params is used without a null check. Tabs are added video first, then image, each only
     * if enabled, so index 0 is the video tab when both are on.
     */
    public void readIntentParams(@androidx.annotation.NonNull Bundle bundle) {
        TalroLiaIntentParams params = bundle.getParcelable("key_intent_params");
        pickOption = params.pickOption;
        // Tabs
        if (pickOption.getVideoTabOption().isEnabled()) {
            tabs.add(pickOption.getVideoTabOption());
        }
        if (pickOption.getImageTabOption().isEnabled()) {
            tabs.add(pickOption.getImageTabOption());
        }
        // Picked medias
        if (!ObjectUtils.isEmpty3(params.pickOption.getPickedMedias())) {
            pickedMedias.addAll(params.pickOption.getPickedMedias());
        }
        // PassThroughParams
        if (passThroughParams == null) {
            passThroughParams = params.passThroughParams;
        }
    }
}
