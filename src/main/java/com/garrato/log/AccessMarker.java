package com.garrato.log;

/**
 * Marks the constructors of the photo meta log's messages and builders that only the message
 * classes themselves call: a parameter of this type selects such an overload and is never read.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
