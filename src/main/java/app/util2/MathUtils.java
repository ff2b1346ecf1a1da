/*
 * Small float helpers for linear interpolation, repeated multiplication by a base, and cutting a
 * value to a fixed number of decimal places.
 */
package app.util2;

public final class MathUtils
{
    public static float lerp(float current, float target, float factor)
    {
        return current + factor * (target - current);
    }

    public static float pow10(float x, int exp) {
        float res = 1;
        for (int i = 0; i < exp; i++) {
            res *= x;
        }
        return res;
    }

    /**
     * 保留position位小数
     */
    public static float truncate(float src, int position) {
        // Example: 3.14159 with position 2 becomes 314.159, the int cast drops it to 314, and
        // dividing gives 3.14.
        return ((int) (src * pow10(10f, position))) / pow10(10f, position);
    }
}
