/*
 * Integer codes for push delivery channels.
 */
package com.xyz.library.push.core.constants

enum class XPushChannel (val value: Int) {
    /**
     * -1 stands for an unknown channel; named channels start at 0.
     */
    UNKNOWN(-1),
    FIREBASE(0),
    MI(1),
    PULL(2),
    HUAWEI(3);
}
