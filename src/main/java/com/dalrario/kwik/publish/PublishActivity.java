/*
 * Hosts the post-publishing fragment. onCreate runs the base setup first, then initialises the
 * editor SDK. It then reports a page event whose refer is this page's name and whose extras are
 * the JSON form of the pass-through parameters from the intent.
 */
package com.dalrario.kwik.publish;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.publish.PublishIntentParams;

import app.media.util.EditorSdkManager;
import app.page.FragmentHostActivity;
import app.publish.PublishFragment;
import app.evmero.log.LogManager;
import app.debug.params.ElementParams;
import com.app.main.plugin.api.publish.log.PassThroughLogger;

import androidx.annotation.NonNull;

public final class PublishActivity extends FragmentHostActivity {
    @Override
    public Fragment createFragment() {
        return new PublishFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EditorSdkManager.initEditorSdk();
        PublishIntentParams intentParams = (PublishIntentParams) getIntent().getParcelableExtra("publish_intent_params");
        // The pass-through parameters are turned into event parameters and serialised to a string
        // so they can travel as the page event's extras.
        String extrasJson = PassThroughLogger.buildEventParams(intentParams.passThroughParams).toString();
        ElementParams.ElementParamsBuilder builder = ElementParams.defaultBuilder();
        builder.setRefer(getPageName());
        builder.setExtrasJson(extrasJson);
        ElementParams params = builder.build();
        LogManager.getInstance().updatePageEvent(params);
    }

    @Override
    @NonNull
    public String getPrevUrl() {
        return "ks://post";
    }

    @Override
    @NonNull
    public String getPageName() {
        return "POST";
    }
}
