// Stand-in for the IM SDK's value supplier (outside code that no registry serves).
package com.kwai.chat.sdk.utils;

public interface Supplier<T> {
    T get();
}
