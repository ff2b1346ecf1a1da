/*
 * Popup dialog settings decoded by Gson from the common_popup key: image, title, content, an int
 * style, a cancelable flag, an id and two buttons, each with a label and an Action.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.common.Action;

public class CommonPopupConfig {
    @SerializedName(value = "common_popup")
    public PopupDialogData mDialogData;

    public static class PopupButton {
        @SerializedName(value = "name")
        public String mText;

        @SerializedName(value = "action")
        public Action mAction;
    }

    public static class PopupDialogData {
        @SerializedName(value = "image_url")
        public String mImageUrl;

        @SerializedName(value = "title")
        public String mTitle;

        @SerializedName(value = "content")
        public String mContent;

        @SerializedName(value = "style")
        public int mStyle;

        /**
         * False when the key is absent.
         */
        @SerializedName(value = "cancelable")
        public boolean mCancelable;

        /**
         * Either button is null when its key is absent from the JSON.
         */
        @SerializedName(value = "negative_button")
        public PopupButton mNegativeButton;

        @SerializedName(value = "positive_button")
        public PopupButton mPositiveButton;

        @SerializedName(value = "id")
        public String mId;
    }
}
