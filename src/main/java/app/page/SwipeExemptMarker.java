package app.page;

/**
 * 标记接口：实现后，最后一个页面关闭时不再自动打开首页
 */
public interface SwipeExemptMarker {
}
