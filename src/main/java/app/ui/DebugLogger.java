package app.ui;

import app.util2.AppContext;

public final class DebugLogger {
    public static void printMessage(String message) {
        g.h.a.c_2 obtain = g.h.a.b_2.d();
        // The lambda prints whatever string it receives to standard output.
        obtain.j(str -> System.out.println(str));
        obtain.f(AppContext.getApp(), message);
    }
}
