package g.o.s.page;

import androidx.annotation.NonNull;

/**
 * 接收外部页面启动参数
 */
public interface PageOpenCallback {

    /**
     * 通知页面启动
     * @param url 页面地址
     * @param title 页面标题
     * @param showToBack 是否显示返回按钮
     * @param projectId projectId
     * @param options 启动信息LaunchOption
     */
    void onPageOpen(@NonNull String url, @NonNull String title, boolean showToBack, @NonNull String projectId,
            @NonNull String options);
}
