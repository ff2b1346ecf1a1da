/*
 * Adapter for the detail module: it builds the intent that opens PhotoDetailActivity, passes
 * dislike and delete requests to CommonUtils, and checks whether the guide overlay is on screen.
 */
package com.dalrario.kwik.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import base.common.app.core.ActivityStack;
import base.common.app.core.activity.BaseActivity;
import base.common.app.detail.launch.args.DetailArgHolder;
import base.common.util.CommonUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;

public class DetailModuleBridgeImpl implements DetailModuleBridge {
  public static final String KEY_HOLDER_KEY = "key_arg_holder";

  @Override
  public Intent buildDetailIntent(DetailArgHolder holder) {
    Intent intent = new Intent(ActivityStack.appContext, PhotoDetailActivity.class);
    // The holder travels wrapped under key_arg_holder, so whatever reads the extra must use
    // KEY_HOLDER_KEY and unwrap it.
    intent.putExtra(KEY_HOLDER_KEY, DetailArgHolder.wrap(holder));
    return intent;
  }

  @Override
  public void dislike(BaseActivity baseActivity, Feed feed, int position) {
    CommonUtils.dislike(baseActivity, feed, baseActivity.A(), position);
  }

  @Override
  public void deletePhoto(BaseActivity baseActivity, Feed feed) {
    CommonUtils.deletePhoto(baseActivity, feed);
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public boolean isGuideShowing(Activity activity) {
    View guideView = activity.findViewById(R.id.guide_layout);
    // False when no guide_layout view is found or when that view has been detached from its
    // parent.
    return guideView != null && guideView.getParent() != null;
  }
}
