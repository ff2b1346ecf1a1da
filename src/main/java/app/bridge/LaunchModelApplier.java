package app.bridge;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.LaunchOptionParams;
import com.kwai.yoda.model.RunTimeState;

import app.debug.util.ColorUtil;
import yoda.hybrid.PrefetchManager;
import common.util.StringUtils2;

import java.util.Collections;
import java.util.Map;

public class LaunchModelApplier {

    public static void applyLaunchModel(YodaBaseWebView yodaBaseWebView, LaunchModel launchModel) {
        if (yodaBaseWebView != null && launchModel != null) {
            RunTimeState runTimeState = yodaBaseWebView.getRunTimeState();
            runTimeState.r(launchModel.r());
            runTimeState.e(launchModel.a());
            runTimeState.f(launchModel.d());
            runTimeState.g(launchModel.g());
            runTimeState.m(launchModel.m());
            runTimeState.n(launchModel.n());
            runTimeState.q(launchModel.q());
            runTimeState.o(launchModel.o());
            runTimeState.p(launchModel.p());
            runTimeState.l(launchModel.l());
            runTimeState.s(launchModel.s());
            runTimeState.i(launchModel.i());
            runTimeState.j(launchModel.k());
            runTimeState.h(launchModel.h());
            Map<String, String> headers = launchModel.f();
            if (headers == null) {
                headers = Collections.emptyMap();
            }

            PrefetchManager.e().n(launchModel.r());
            yodaBaseWebView.loadUrl(launchModel.r(), headers);
        }

    }

    public static void applyLaunchOptions(LaunchOptionParams LaunchOptionParams, LaunchModel launchModel) {
        if (LaunchOptionParams != null) {
            if (ColorUtil.isHexColor(LaunchOptionParams.mTitleColor)) {
                launchModel.I(LaunchOptionParams.mTitleColor);
            }

            if (!StringUtils2.d(LaunchOptionParams.mStatusBarColorType)) {
                launchModel.G(LaunchOptionParams.mStatusBarColorType);
            }

            if (!StringUtils2.d(LaunchOptionParams.mSlideBack)) {
                launchModel.F(LaunchOptionParams.mSlideBack);
            }

            if (ColorUtil.isHexColor(LaunchOptionParams.mWebviewBgColor)) {
                launchModel.N(LaunchOptionParams.mWebviewBgColor);
            }

            if (ColorUtil.isHexColor(LaunchOptionParams.mTopBarBorderColor)) {
                launchModel.K(LaunchOptionParams.mTopBarBorderColor);
            }

            if (ColorUtil.isHexColor(LaunchOptionParams.mTopBarBgColor)) {
                launchModel.J(LaunchOptionParams.mTopBarBgColor);
            }

            if (!StringUtils2.d(LaunchOptionParams.mTopBarPosition)) {
                launchModel.L(LaunchOptionParams.mTopBarPosition);
            }


            if (ColorUtil.isHexColor(LaunchOptionParams.mProgressBarColor)) {
                launchModel.D(LaunchOptionParams.mProgressBarColor);
            }

            if (!StringUtils2.d(LaunchOptionParams.mTitle)) {
                launchModel.H(LaunchOptionParams.mTitle);
            }

            if (!StringUtils2.d(LaunchOptionParams.mHyId)) {
                launchModel.z(Collections.singleton(LaunchOptionParams.mHyId));
            }

            if (LaunchOptionParams.mEnableErrorPage != null) {
                launchModel.w(LaunchOptionParams.mEnableErrorPage);
            }

            if (LaunchOptionParams.mEnableProgress != null) {
                launchModel.y(LaunchOptionParams.mEnableProgress);
            }

            if (LaunchOptionParams.mEnableLoading != null) {
                launchModel.x(LaunchOptionParams.mEnableLoading);
            }

            if (!StringUtils2.d(LaunchOptionParams.mBounceStyle)) {
                launchModel.v(LaunchOptionParams.mBounceStyle);
            }


        }
    }
}
