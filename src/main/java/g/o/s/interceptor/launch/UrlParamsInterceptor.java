/*
 * Reads launch settings from the query of the model's URL. A JSON "__launch_options__" value is
 * parsed into LaunchOptionParams and applied, and a "project_id" value is set on the model. The
 * same model object is changed and returned, and a null model or empty URL comes back as is.
 */
package g.o.s.interceptor.launch;

import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.LaunchOptionParams;

import app.util.StringUtils2;
import app.debug.util.GsonUtil2;
import app.debug.util.LogUtil;
import g.o.s.interceptor.Interceptor;
import app.bridge.LaunchModelApplier;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL启动信息补充
 */
public class UrlParamsInterceptor implements Interceptor<LaunchModel> {

    /**
     * URL 中 projectId、launchOption 的参数标识
     */
    private static final String LAUNCH_OPTION_TAG = "__launch_options__";
    private static final String PROJECT_ID_TAG = "project_id";

    @Override
    public LaunchModel process(LaunchModel launchModel) {
        return parseUrlParams(launchModel);
    }

    public LaunchModel parseUrlParams(LaunchModel launchModel) {
        //解析URL中的projectId和启动参数
        if (launchModel == null || StringUtils2.isEmpty(launchModel.getUrl())) {
            return launchModel;
        }

        String url = launchModel.getUrl();
        try {
            // Keys and values are decoded one by one after splitting, so an encoded & or = inside a
            // value stays part of that value.
            // Without a '?', indexOf gives -1 and the whole URL is read as the query.
            String query = url.substring(url.indexOf('?') + 1);
            // A later duplicate key overwrites an earlier one.
            String[] pairs = query.split("&");
            Map<String, String> params = new HashMap<>();
            for (String pair : pairs) {
                // Only the text between the first and second '=' is kept, so "a=b=c" gives a→b.
                // "a=" splits to one part and is dropped.
                String[] param = pair.split("=");
                if (param.length >= 2) {
                    params.put(URLDecoder.decode(param[0], "UTF-8"), URLDecoder.decode(param[1], "UTF-8"));
                }
            }

            //自带AppConfig相关启动参数
            String launchOptionJson = params.get(LAUNCH_OPTION_TAG);
            if (!StringUtils2.isEmpty(launchOptionJson)) {
                // Bad JSON throws here and skips the project id step below.
                LaunchModelApplier.applyLaunchOptions(GsonUtil2.fromJson(launchOptionJson, LaunchOptionParams.class), launchModel);
            }

            String projectId = params.get(PROJECT_ID_TAG);
            if (!StringUtils2.isEmpty(projectId)) {
                launchModel.setProjectId(projectId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("UrlParamsConfigInterceptor", StringUtils2.nullToEmpty(e.getMessage()));
        }

        return launchModel;
    }
}
