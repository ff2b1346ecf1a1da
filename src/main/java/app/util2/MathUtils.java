package app.util2;

public final class MathUtils
{
    /**
     * A factor of 0 gives current and 1 gives target, so lerp(2, 10, 0.25) = 4.
     */
    public static float lerp(float current, float target, float factor)
    {
        return current + factor * (target - current);
    }
}
