/*
 * Holds a lookup table that turns each intercept-result constant into a case number, so a switch
 * can branch on a plain int.
 */
package app.push.intercept;

import com.xyz.library.push.core.constants.XPushInterceptResult;

/**
 * Switch table for {@link XPushInterceptResult} constants.
 */
public final class InterceptResultMapping {
  /**
   * The array is sized by the number of constants, so every ordinal is a valid index.
   */
  public static final int[] $SwitchMap$com$xyz$library$push$core$constants$XPushInterceptResult = new int[XPushInterceptResult.values().length];

  static {
    // The table maps DO_NOT_INTERCEPT to 1, INTERCEPT_AND_STOP to 2 and
    // INTERCEPT_AND_SHOW_BY_BUSINESS to 3; any other constant stays 0, because new int arrays
    // start zeroed.
    $SwitchMap$com$xyz$library$push$core$constants$XPushInterceptResult[XPushInterceptResult.DO_NOT_INTERCEPT.ordinal()] = 1;
    $SwitchMap$com$xyz$library$push$core$constants$XPushInterceptResult[XPushInterceptResult.INTERCEPT_AND_STOP.ordinal()] = 2;
    $SwitchMap$com$xyz$library$push$core$constants$XPushInterceptResult[XPushInterceptResult.INTERCEPT_AND_SHOW_BY_BUSINESS.ordinal()] = 3;
  }
}
