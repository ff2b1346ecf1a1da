/*
 * Performs integer division under a java.math.RoundingMode without floating point. It does a
 * truncating division first, then moves the result at most one step away from zero, as the mode
 * and remainder decide.
 */
package app.chat.util;

import java.math.RoundingMode;

public class IntRounding {
    public static void checkNoRounding(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    public static int divide(int p, int q, RoundingMode mode) {
        int div;
        int signum;
        boolean increment;
        boolean exact = true;
        if (mode == null) {
            mode = RoundingMode.CEILING;
        }
        if (q == 0) {
            throw new ArithmeticException("/ by zero");
        }
        // Java division truncates toward zero, so r keeps the sign of p, and a zero remainder
        // returns at once for every mode. Integer.MIN_VALUE / -1 wraps to MIN_VALUE with r 0.
        int result = p / q;
        int r = p - (q * result);
        if (r == 0) {
            return result;
        }
        // (p ^ q) >> 31 is -1 when the signs differ and 0 otherwise, so signum is the sign of the
        // exact quotient.
        div = (p ^ q) >> 31;
        signum = div | 1;
        boolean roundUp;
        switch (mode) {
            case UNNECESSARY:
                if (r != 0) {
                    exact = false;
                }
                checkNoRounding(exact);
                increment = false;
                break;
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            // Example: 7/2 truncates to 3 with signum +1, so CEILING gives 4. -7/2 truncates to -3
            // with signum -1, so it stays -3.
            case CEILING:
                if (signum > 0) {
                    roundUp = true;
                } else {
                    roundUp = false;
                }
                increment = roundUp;
                break;
            case FLOOR:
                if (signum < 0) {
                    roundUp = true;
                } else {
                    roundUp = false;
                }
                increment = roundUp;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                int absRem = Math.abs(r);
                // This equals 2*|r| - |q|, where zero means exactly halfway. Under HALF_EVEN, 5/2
                // keeps the even 2, while 7/2 rounds the odd 3 up to 4.
                int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                if (cmpRemToHalfDivisor == 0) {
                    if (mode == RoundingMode.HALF_UP) {
                        roundUp = true;
                    } else {
                        roundUp = false;
                    }
                    div = mode == RoundingMode.HALF_EVEN ? 1 : 0;
                    if (!((div & (result & 1)) != 0)) {
                        increment = roundUp;
                        break;
                    }
                    increment = true;
                    break;
                }
                if (cmpRemToHalfDivisor > 0) {
                    increment = true;
                    break;
                }
                increment = false;
                break;
            default:
                throw new AssertionError();
        }
        if (increment) {
            return result + signum;
        }
        return result;
    }
}
