package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app setup (a crash-reporting service, not rebuilt here): it only keeps
 * the application context it was started with.
 */
public final class FirebaseApp {
    public static FirebaseApp instance;
    public final Context context;

    public FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }
}
