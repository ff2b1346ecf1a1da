/*
 * Gson-mapped config for a frame container, tagged "FRAME_LAYOUT", holding its view parameters and
 * an ordered list of child configs. Both start as empty objects, so a key missing from the JSON
 * leaves the default in place.
 */
package g.m.d.m0.b.frame;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import app.essay.config.EssayConfig;

public final class FrameConfig extends EssayConfig {

    @SerializedName("viewParams") @NonNull public ViewParamsConfig mViewParams = new ViewParamsConfig();

    @SerializedName("children") @NonNull public List<EssayConfig> mChildrenConfigs = new ArrayList<>();

    public FrameConfig() {
        super("FRAME_LAYOUT");
    }
}
