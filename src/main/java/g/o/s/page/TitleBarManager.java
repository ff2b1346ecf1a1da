package g.o.s.page;

import com.kwai.yoda.model.ButtonParams;

/**
 * 客户端标题栏管理
 */
public interface TitleBarManager extends TitleStyleManager {
    /**
     * 设置左侧按钮
     *
     * @param leftBtnParams 左侧按钮参数
     */
    void setLeftButton(ButtonParams leftBtnParams);

    /**
     * 设置右侧按钮
     *
     * @param rightBtnParams 右侧按钮参数
     */
    void setRightButton(final ButtonParams rightBtnParams);

    /**
     * 设置标题按钮
     *
     * @param centerBtnParams 标题按钮参数
     */
    void setCenterButton(ButtonParams centerBtnParams);
}
