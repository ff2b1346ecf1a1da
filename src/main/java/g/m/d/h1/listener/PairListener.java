package g.m.d.h1.listener;

/**
 * Callback that receives two float values in a single call.
 */
public interface PairListener {
    void onValuesChanged(float f, float f2);
}
