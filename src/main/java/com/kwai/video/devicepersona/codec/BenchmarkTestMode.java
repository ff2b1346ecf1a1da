/*
 * Lists the benchmark test modes; NORMAL is the only one, and @Keep keeps it from being stripped.
 */
package com.kwai.video.devicepersona.codec;

import androidx.annotation.Keep;

@Keep
public enum BenchmarkTestMode {
    NORMAL
}
