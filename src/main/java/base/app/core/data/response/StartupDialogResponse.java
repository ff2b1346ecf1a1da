package base.app.core.data.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Action;

import java.util.List;

/**
 * The server's answer to the startup dialog request: the dialog to show over the app, or none.
 */
public class StartupDialogResponse {
    @SerializedName("dialog")
    public StartupDialog dialog;

    /** A dialog with a picture (imageUrl) or text only, and up to two buttons. */
    public static class StartupDialog {
        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("title")
        public String title;

        @SerializedName("subtitle")
        public String subtitle;

        @SerializedName("darkTheme")
        public boolean darkTheme;

        @SerializedName("primary")
        public DialogActions primary;

        @SerializedName("secondary")
        public DialogActions secondary;
    }

    /** One button: its label and the actions a tap runs, in order. */
    public static class DialogActions {
        @SerializedName("label")
        public String label;

        @SerializedName("actions")
        public List<Action> actions;
    }
}
