/*
 * Turns byte sizes and counts into short strings with one optional decimal, English separators and
 * truncation rather than rounding, all through decimalFormat.
 */
package app.util2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * <pre>
 *     Desc : 数字格式化的相关工具方法
 * </pre>
 */

public final class NumberFormatUtil {

    /**
     * 格式化文件的大小
     *
     * @param length 字节数
     * @return 文件的大小，如1 KB
     */
    public static String formatBytes(long length) {
        // Zero or negative sizes give a bare 0 with no unit.
        if (length <= 0) {
            return "0";
        }

        String result;
        double value;
        // Units step by 1024: 1536 bytes gives 1.5 KB, and 1048575 gives 1,023.9 KB, since
        // 1023.999 is cut down rather than rounded up to 1,024 KB.
        if (length >= 1099511627776L) {
            value = length * 1.0 / 1099511627776L;
            result = decimalFormat("#,##0.# TB").format(value);

        } else if (length >= 1073741824L) {
            value = length * 1.0 / 1073741824L;
            result = decimalFormat("#,##0.# GB").format(value);

        } else if (length >= 1048576L) {
            value = length * 1.0 / 1048576L;
            result = decimalFormat("#,##0.# MB").format(value);

        } else if (length >= 1024L) {
            value = length * 1.0 / 1024L;
            result = decimalFormat("#,##0.# KB").format(value);

        } else {
            result = decimalFormat("#,##0.# B").format(length);
        }
        return result;
    }

    /**
     * 格式化数量
     */
    public static String formatCount(int cnt) {
        return cnt > 0 ? formatCompactCount(cnt) : "0";
    }

    /**
     * 紧凑格式化数量
     */
    public static String formatCompactCount(long cnt) {
        if (cnt < 0) {
            cnt = 0;
        }
        // Steps by 1000 with a lower-case suffix: 1250 gives 1.2k, and 1000 gives 1k because #
        // drops a zero decimal.
        if (cnt >= 1000000000L) {
            double value = (double) cnt * 1.0 / 1000000000L;
            return decimalFormat("#.#b").format(value);
        }
        if (cnt >= 1000000L) {
            double value = (double) cnt * 1.0 / 1000000L;
            return decimalFormat("#.#m").format(value);
        }
        if (cnt >= 1000L) {
            double value = (double) cnt * 1.0 / 1000L;
            return decimalFormat("#.#k").format(value);
        }
        return decimalFormat("#").format(cnt);
    }

    /**
     * @param pattern 要格式化的模式，如"#.#TB"
     * @return 依`pattern`返回一个十进制格式化的对象，并确保以十进制数点为英语，向下舍入
     */
    public static DecimalFormat decimalFormat(String pattern) {
        // English symbols keep the point and comma fixed whatever the device locale; DOWN
        // truncates toward zero.
        final DecimalFormat format = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.DOWN);
        return format;
    }
}
