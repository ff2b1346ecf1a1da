package g.o.s.page;

import com.kwai.yoda.model.PageStyleParams;

/**
 * 客户端页面整体样式管理
 */
public interface TitleStyleManager {

    /**
     * 配置页面标题等整体样式
     *
     * @param pageStyleParams 页面样式配置
     */
    void setPageStyle(PageStyleParams pageStyleParams);
}
