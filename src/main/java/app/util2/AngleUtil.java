/*
 * Turns a point into its angle in degrees around a center: 0 on the smaller-x side, 90 toward
 * larger y, 180 on the larger-x side and 270 toward smaller y.
 */
package app.util2;

public final class AngleUtil {

    public static double getAngleDifference(float oldX, float oldY, float centerX, float centerY,
                                            float newX, float newY, float cx, float cy) {
        // Not wrapped into a range: an old angle of 350 and a new one of 10 give -340, and each
        // point is measured around its own center.
        return getAngle(newX, newY, cx, cy) - getAngle(oldX, oldY, centerX, centerY);
    }

    public static double getAngle(float eventX, float eventY, float centerX, float centerY) {
        final float x = eventX, y = eventY;
        final float cx = centerX, cy = centerY;
        // Stays 0 when the point is straight left of the center (x < cx, y == cy) or exactly on
        // it.
        double tanA = 0.0;

        //反正切的计算公式： Math.atan((double) y / x) / Math.PI * 180d
        if (x < cx) {
            if (y > cy) {
                //y坐标大于中点y坐标
                tanA = Math.atan((double) (y - cy) * 1 / (cx - x)) / Math.PI * 180d;

            } else if (y < cy) {
                //y小于中点y
                tanA = 360 - Math.atan((double) (cy - y) * 1 / (cx - x)) / Math.PI * 180d;
            }

        } else if (x > cx) {
            if (y > cy) {
                //落在 90 ~ 180 范围里
                tanA = 180d - Math.atan((double) (y - cy) * 1 / (x - cx)) / Math.PI * 180d;

            } else if (y < cy) {
                //落在 180 ~ 270 范围里
                tanA = 180d + Math.atan((double) (cy - y) * 1 / (x - cx)) / Math.PI * 180d;
            } else {
                tanA = 180d;
            }
        } else {
            if(y > cy) {
                tanA = 90.0;
            } else if(y < cy) {
                tanA = 270.0;
            }
            //else 中点xy相等
        }
        return tanA;
    }

}
