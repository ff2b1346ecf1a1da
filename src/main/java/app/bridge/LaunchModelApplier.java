/*
 * Transfers launch settings into a web view's runtime state and starts loading, and separately
 * merges caller-supplied launch options into a launch model. applyLaunchModel copies the model
 * into the view's RunTimeState, triggers a prefetch for the URL and then loads it with the model's
 * headers. applyLaunchOptions overwrites model fields only where the option value passes its
 * check, so it is meant to run before applyLaunchModel for the overrides to reach the view.
 */
package app.bridge;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.LaunchOptionParams;
import com.kwai.yoda.model.RunTimeState;

import app.debug.util.ColorUtil;
import yoda.hybrid.PrefetchManager;
import app.util.StringUtils2;

import java.util.Collections;
import java.util.Map;

public class LaunchModelApplier {

    /**
     * Does nothing if either argument is null. The runtime state is filled before loadUrl, so it
     * already reflects the model when loading begins.
     */
    public static void applyLaunchModel(YodaBaseWebView yodaBaseWebView, LaunchModel launchModel) {
        if (yodaBaseWebView != null && launchModel != null) {
            RunTimeState runTimeState = yodaBaseWebView.getRunTimeState();
            runTimeState.setUrl(launchModel.getUrl());
            runTimeState.setBizId(launchModel.getBizId());
            runTimeState.setEnableErrorPage(launchModel.getEnableErrorPage());
            runTimeState.setHyIdSet(launchModel.getHyIdSet());
            runTimeState.setTitle(launchModel.getTitle());
            runTimeState.setTitleColor(launchModel.getTitleColor());
            runTimeState.setTopBarPosition(launchModel.getTopBarPosition());
            runTimeState.setTopBarBgColor(launchModel.getTopBarBgColor());
            runTimeState.setTopBarBorderColor(launchModel.getTopBarBorderColor());
            runTimeState.setStatusBarColorType(launchModel.getStatusBarColorType());
            runTimeState.setWebviewBgColor(launchModel.getBackgroundColor());
            runTimeState.setProgressBarColor(launchModel.getProgressColor());
            runTimeState.setSlideBack(launchModel.getSlideBack());
            runTimeState.setName(launchModel.getName());
            Map<String, String> headers = launchModel.getHeaders();
            // A null header map becomes an empty immutable map so loadUrl always receives a map.
            if (headers == null) {
                headers = Collections.emptyMap();
            }

            // The prefetch is requested before loadUrl for the same URL.
            PrefetchManager.getInstance().prefetchFromUrl(launchModel.getUrl());
            yodaBaseWebView.loadUrl(launchModel.getUrl(), headers);
        }

    }

    /**
     * A null options object is a no-op; otherwise launchModel must be non-null whenever any option
     * passes its check. Colour fields are applied only if isHexColor accepts them, string fields
     * only if non-empty, and Boolean fields only if non-null, so an absent option leaves the
     * model's value in place.
     */
    public static void applyLaunchOptions(LaunchOptionParams LaunchOptionParams, LaunchModel launchModel) {
        if (LaunchOptionParams != null) {
            if (ColorUtil.isHexColor(LaunchOptionParams.mTitleColor)) {
                launchModel.setTitleColor(LaunchOptionParams.mTitleColor);
            }

            if (!StringUtils2.isEmpty(LaunchOptionParams.mStatusBarColorType)) {
                launchModel.setStatusBarColorType(LaunchOptionParams.mStatusBarColorType);
            }

            if (!StringUtils2.isEmpty(LaunchOptionParams.mSlideBack)) {
                launchModel.setSlideBack(LaunchOptionParams.mSlideBack);
            }

            if (ColorUtil.isHexColor(LaunchOptionParams.mWebviewBgColor)) {
                launchModel.setWebviewBgColor(LaunchOptionParams.mWebviewBgColor);
            }

            if (ColorUtil.isHexColor(LaunchOptionParams.mTopBarBorderColor)) {
                launchModel.setTopBarBorderColor(LaunchOptionParams.mTopBarBorderColor);
            }

            if (ColorUtil.isHexColor(LaunchOptionParams.mTopBarBgColor)) {
                launchModel.setTopBarBgColor(LaunchOptionParams.mTopBarBgColor);
            }

            if (!StringUtils2.isEmpty(LaunchOptionParams.mTopBarPosition)) {
                launchModel.setTopBarPosition(LaunchOptionParams.mTopBarPosition);
            }


            if (ColorUtil.isHexColor(LaunchOptionParams.mProgressBarColor)) {
                launchModel.setProgressBarColor(LaunchOptionParams.mProgressBarColor);
            }

            if (!StringUtils2.isEmpty(LaunchOptionParams.mTitle)) {
                launchModel.setTitle(LaunchOptionParams.mTitle);
            }

            if (!StringUtils2.isEmpty(LaunchOptionParams.mHyId)) {
                // Replaces the whole id set with a single entry: an mHyId of "abc" leaves exactly
                // {"abc"}, dropping any ids the model had.
                launchModel.setHyIdSet(Collections.singleton(LaunchOptionParams.mHyId));
            }

            if (LaunchOptionParams.mEnableErrorPage != null) {
                launchModel.setEnableErrorPage(LaunchOptionParams.mEnableErrorPage);
            }

            if (LaunchOptionParams.mEnableProgress != null) {
                launchModel.setEnableProgress(LaunchOptionParams.mEnableProgress);
            }

            if (LaunchOptionParams.mEnableLoading != null) {
                launchModel.setEnableLoading(LaunchOptionParams.mEnableLoading);
            }

            if (!StringUtils2.isEmpty(LaunchOptionParams.mBounceStyle)) {
                launchModel.setBounceStyle(LaunchOptionParams.mBounceStyle);
            }


        }
    }
}
