package com.dalrario.kwik.init.module;

import android.app.Application;

import com.dalrario.kwik.R;

import app.init.InitModule;

import zendesk.core.Zendesk;
import zendesk.support.Support;

/**
 * Sets up the support desk the feedback and rating screens open their requests in: the desk's
 * address and the app's ids come from the resources.
 */
public class ZendeskInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    Zendesk.INSTANCE.init(application,
        application.getString(R.string.zendesk_url),
        application.getString(R.string.zendesk_app_id),
        application.getString(R.string.zendesk_oauth_client_id));
    Support.INSTANCE.init(Zendesk.INSTANCE);
  }
}
