/*
 * Implements the preview module bridge: it builds the intent that opens MVPreviewActivity,
 * supplies the preview init module, reports whether a cached template list holds a new template,
 * and forwards edit requests to ModuleRegistry. No state is kept here; hasNewMV reads the cache
 * file again on each call.
 */
package com.dalrario.kwik.mvpreview;

import android.content.Intent;

import lib.core.app.mvpreview.MVPreviewInitModule;
import base.app.core.init.InitModule;
import lib.core.app.base.ActivityStack;
import lib.core.app.base.activity.HostActivity;
import lib.core.app.module.registry.ModuleRegistry;
import lib.core.app.utils.collection.CollectionUtils;
import lib.core.util.FileUtils;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.mv.model.MVTemplateResponse;
import com.dalrario.kwik.module.impl.mv.preview.MVPreviewIntentParams;
import com.dalrario.kwik.module.impl.mv.preview.MVPreviewModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import java.util.List;

public class MVPreviewModuleBridgeImpl implements MVPreviewModuleBridge {
  @Override
  public Intent buildMVPreviewIntent(MVPreviewIntentParams params) {
    // Extras are keyed by strings, so whatever reads them must use these exact keys; the animation
    // extras pair a slide-in from the bottom on start with a slide-out to the bottom on finish.
    Intent intent = new Intent(ActivityStack.context, MVPreviewActivity.class);
    intent.putExtra("mv_preview_intent_params", params);
    intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
    intent.putExtra("start_exit_page_animation", R.anim.scale_down);
    intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
    intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
    return intent;
  }

  @Override
  public InitModule createInitModule() {
    return new MVPreviewInitModule();
  }

  @Override
  public boolean hasNewMV() {
    // Returns true at the first template flagged isNew; a null read result, a null list or an
    // empty list all give false. For example, three templates with only the last one new are all
    // scanned and yield true.
    MVTemplateResponse response = FileUtils.read("mv-response", MVTemplateResponse.class);
    if (response == null){
      return false;
    }
    List<MVTemplate> mTemplates = response.mTemplates;
    if (CollectionUtils.isEmpty((Object) mTemplates)) {
      return false;
    }
    for (MVTemplate template : mTemplates) {
      if (template.isNew) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void startMVEditActivity(HostActivity activity, MVTemplate mvTemplate, PassThroughParams passThroughParams, boolean isFromShortcut) {
    ModuleRegistry.startMVEdit(activity,mvTemplate,passThroughParams,isFromShortcut);
  }

  @Override
  public boolean isAvailable() {
    return true;
  }
}
