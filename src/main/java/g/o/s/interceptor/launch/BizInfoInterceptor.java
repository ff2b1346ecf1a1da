/*
 * Completes a LaunchModel from the biz info list in HybridManager's app config. The first entry
 * whose biz id equals the model's biz id supplies the URL when the model has none, and
 * LaunchModelApplier applies that entry's launch options. Without a config or list, the model
 * passes through untouched.
 */
package g.o.s.interceptor.launch;

import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.LaunchModel;

import app.util.StringUtils2;
import g.o.s.interceptor.Interceptor;
import app.bridge.LaunchModelApplier;
import yoda.hybrid.HybridManager;

public class BizInfoInterceptor implements Interceptor<LaunchModel> {

    @Override
    public LaunchModel process(LaunchModel launchModel) {
        return applyBizInfo(launchModel);
    }

    public LaunchModel applyBizInfo(LaunchModel launchModel) {
        if (HybridManager.getInstance().getAppConfig() != null && HybridManager.getInstance().getAppConfig().mBizInfoList != null) {
            //获取单个bizInfo的信息
            for (AppConfigParams.BizInfo bizInfo : HybridManager.getInstance().getAppConfig().mBizInfoList) {
                // Only an entry whose mBizId equals launchModel.getBizId() applies. A null model or an
                // empty biz id matches nothing, and the model is returned unchanged.
                if (launchModel != null &&
                        !StringUtils2.isEmpty(launchModel.getBizId()) &&
                        bizInfo != null &&
                        launchModel.getBizId().equals(bizInfo.mBizId)) {
                    //如果当前没有传入H5地址，则读取本地配置
                    if (StringUtils2.isEmpty(launchModel.getUrl())) {
                        launchModel.setUrl(bizInfo.mUrl);
                    }
                    //补全其他LaunchModel的启动信息
                    LaunchModelApplier.applyLaunchOptions(bizInfo.mLaunchOptions, launchModel);
                    // Later entries with the same biz id are ignored.
                    break;
                }
            }
        }
        return launchModel;
    }
}
