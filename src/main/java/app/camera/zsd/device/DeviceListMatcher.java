/*
 * Reports whether the running device appears in a list of "maker(model)" entries. The part before
 * '(' is matched against Build.BRAND or Build.MANUFACTURER, and the part inside the parentheses
 * against Build.MODEL, all ignoring case.
 */
package app.camera.zsd.device;

import android.os.Build;

public class DeviceListMatcher {
    public static boolean isDeviceListed(String[] modelList) {
        if (modelList == null) {
            return false;
        }

        String board = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (board == null || manufacturer == null || model == null) {
            return false;
        }

        for (String element : modelList) {
            // Both searches find the first occurrence, so text after the first ')' is ignored, and
            // entries without a '(' before a ')' are skipped; "abc(def)" gives maker "abc" and
            // model "def".
            int startIndex = element.indexOf('(');
            int lastIndex = element.indexOf(')');

            if (startIndex < 0 || lastIndex < 0 || startIndex >= lastIndex) {
                continue;
            }

            String boardOrMaker = element.substring(0, startIndex);
            String modelName = element.substring(startIndex + 1, lastIndex);
            if ((board.compareToIgnoreCase(boardOrMaker) == 0 || manufacturer.compareToIgnoreCase(boardOrMaker) == 0) &&
                    model.compareToIgnoreCase(modelName) == 0) {
                return true;
            }
        }
        return false;
    }
}
