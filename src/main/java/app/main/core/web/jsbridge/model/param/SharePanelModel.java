package app.main.core.web.jsbridge.model.param;

import com.google.gson.annotations.SerializedName;

import app.main.core.web.jsbridge.model.JsRequest;

/**
 * A page's share request on the legacy bridge: the platform to share to (its package name), the
 * picture, the text and the page's link.
 */
public class SharePanelModel extends JsRequest {
    @SerializedName("param")
    public Param mParam;

    public static class Param {
        @SerializedName("platform")
        public String mPlatform;
        @SerializedName("imgUrl")
        public String mImgUrl;
        @SerializedName("description")
        public String mDescription;
        @SerializedName("siteUrl")
        public String mSiteUrl;
    }
}
