/*
 * Declares a module that supplies its InitModule and reports whether it is enabled. It starts a
 * given MVTemplate from a page, carrying PassThroughParams along with a flag for taking the
 * picture from the template.
 */
package com.app.main.plugin.api.mv.guide;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.page.ThemedPageActivity;
import app.init.InitModule;

public interface ShootGuideModule {
    InitModule getInitModule();

    boolean isEnabled();

    void startTemplate(ThemedPageActivity themedPageActivity, MVTemplate mvTemplate, PassThroughParams passThroughParams, boolean takePicFromTemplate);
}
