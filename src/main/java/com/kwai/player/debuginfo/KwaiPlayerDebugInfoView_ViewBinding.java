/*
 * ButterKnife binding for KwaiPlayerDebugInfoView. The constructor looks up the toggle TextView by
 * id and assigns it to the view, and unbind clears that field and this binding's target.
 */
package com.kwai.player.debuginfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.danmaku.ijk.media.player.R;

@SuppressWarnings("UnusedBinding")
public class KwaiPlayerDebugInfoView_ViewBinding implements Unbinder {
  public KwaiPlayerDebugInfoView target;

  public KwaiPlayerDebugInfoView_ViewBinding(KwaiPlayerDebugInfoView target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not a TextView, so the layout
    // must contain it.
    target.mBtnSwitchMode = Utils.findRequiredViewAsType(source, R.id.tv_switch_mode, "field 'mBtnSwitchMode'", TextView.class);
  }

  @Override
  public void unbind() {
    KwaiPlayerDebugInfoView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSwitchMode = null;
  }
}
