package g.m.d.h1.listener;

/**
 * Callback that receives an image's width and height in a single call.
 */
public interface ImageSizeListener {
    void onValuesChanged(float width, float height);
}
