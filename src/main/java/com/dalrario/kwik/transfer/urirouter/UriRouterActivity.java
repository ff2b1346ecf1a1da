/*
 * UriRouterActivity is a swipe-exempt page named URI_ROUTER that hands itself to a UriRouter on
 * creation to route. It also leaves initSystemBar empty, so no system bar setup of its own runs.
 */
package com.dalrario.kwik.transfer.urirouter;

import android.os.Bundle;

import app.page.SwipeExemptMarker;
import app.page.ThemedPageActivity;
import app.share.urirouter.UriRouter;

public class UriRouterActivity extends ThemedPageActivity implements SwipeExemptMarker {
    @Override
    @androidx.annotation.NonNull
    public String getPageName() {
        return "URI_ROUTER";
    }

    @Override
    public String getPrevUrl() {
        return "ks://uri_router";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UriRouter(this).route();
    }

    @Override
    public void initSystemBar() {
    }
}
