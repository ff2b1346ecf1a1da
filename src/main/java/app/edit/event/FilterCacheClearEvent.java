package app.edit.event;

/**
 * 滤镜缓存清除事件。
 */
public final class FilterCacheClearEvent {
}
