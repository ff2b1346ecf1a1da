// Stand-in for the IM SDK's holder of the application (outside code that no registry serves); the
// signal manager's init sets it.
package com.kwai.chat.components.clogic.data;

import android.app.Application;
import android.content.Context;

public final class GlobalData {
    private static volatile Application sApp;

    private GlobalData() {}

    public static Application app() {
        return sApp;
    }

    public static void setApplication(Context context) {
        if (context != null) sApp = (Application) context.getApplicationContext();
    }
}
