/*
 * Base for processors that hold a native handle: the subclass creates it during construction, and
 * release sets released before calling releaseNativeResource, so a later call on the same object
 * skips the native release.
 */
package g.o.e.preprocess;

/**
 * 预处理器基类，持有底层资源
 */
public abstract class PreProcessor {
    public static final String TAG = "AbstractPreProcessor";
    public long nativeProcessor = 0;
    public volatile boolean released = false;

    public PreProcessor() {
        // Runs before the subclass constructor body and field initializers, so an override of
        // createNativeResource must not depend on subclass fields.
        nativeProcessor = createNativeResource();
    }

    /**
     * 创建底层资源
     */
    public abstract long createNativeResource();

    /**
     * 获取底层操作对象
     */
    public long getNativeProcessor() {
        return nativeProcessor;
    }

    /**
     * 释放资源，只执行一次
     */
    public void release() {
        if (!released) {
            released = true;
            releaseNativeResource();
        }
    }

    /**
     * 释放底层资源
     */
    public abstract void releaseNativeResource();

    /**
     * 是否已被释放
     */
    public boolean released() {
        return released;
    }
}
