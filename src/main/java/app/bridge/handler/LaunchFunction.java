/*
 * Opens a new page from a page request. The JSON params are read field by field into a
 * LaunchModel, and optional launchOptions styling is copied onto the model. The page is opened
 * only if the built model has a non-empty url; otherwise error 125007 "url invalid" is returned
 * instead.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.LaunchOptionParams;

import app.bridge.page.PageActions;
import app.debug.util.GsonUtil2;

import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchFunction extends BaseBridgeFunction {
    public LaunchFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(
            String hyId,
            String functionName,
            String paramsInString,
            String callback
    ) throws JSONException {

        // Malformed JSON throws JSONException out of invoke, so neither callback is sent.
        JSONObject json = new JSONObject(paramsInString);
        // optString gives "" for a missing key, so params of {} produce an empty url and end in
        // the 125007 error.
        String url = json.optString("url");

        LaunchModel.Builder builder = new LaunchModel.Builder(StringUtils2.nullToEmpty(url));
        builder.setName(json.optString("name"));
        // optString renders a nested object as its JSON text, so "data":{"a":1} reaches GsonUtil2
        // as the string {"a":1} and is read back as a String-to-Object map.
        builder.setData(GsonUtil2.fromJsonType(
                json.optString("data"),
                TypeToken.getParameterized(Map.class, String.class, Object.class).getType()));
        builder.setBizId(json.optString("bizId"));


        LaunchModel launchModel = builder.build();

        String launchOptionsJson = json.optString("launchOptions");

        // A missing launchOptions key passes an empty string here; the field copy below runs only
        // when the parse returns a non-null object.
        LaunchOptionParams launchOptionParams = GsonUtil2.fromJson(launchOptionsJson,
                LaunchOptionParams.class);

        if (launchOptionParams != null) {
            launchModel.setTopBarPosition(launchOptionParams.mTopBarPosition);
            launchModel.setTitle(launchOptionParams.mTitle);
            launchModel.setTitleColor(launchOptionParams.mTitleColor);
            launchModel.setStatusBarColorType(launchOptionParams.mStatusBarColorType);
            launchModel.setSlideBack(launchOptionParams.mSlideBack);
            launchModel.setTopBarBorderColor(launchOptionParams.mTopBarBorderColor);
            launchModel.setTopBarBgColor(launchOptionParams.mTopBarBgColor);
            launchModel.setWebviewBgColor(launchOptionParams.mWebviewBgColor);
            launchModel.setLaunchOptionParams(launchOptionParams);
        }

        if (StringUtils2.isEmpty(launchModel.getUrl())) {
            sendError(
                    hyId,
                    functionName,
                    125007,
                    "url invalid",
                    callback
            );
        } else {
            PageActions.openPage(webView, launchModel);
            sendSuccess(hyId, functionName, callback);
        }
    }
}
