/*
 * A frame that fills itself with the push-setting list header layout; every constructor runs the
 * same inflation after super, so the content is there however the view is created.
 */
package com.dalrario.kwik.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class PushGuideView extends FrameLayout {
  public PushGuideView(Context context) {
    super(context);
    inflateListHeader(context);
  }
  
  public PushGuideView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    inflateListHeader(context);
  }
  
  public PushGuideView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    inflateListHeader(context);
  }
  
  public final void inflateListHeader(Context context) {
    // With attachToRoot true, the header is added directly as a child of this frame.
    LayoutInflater.from(context).inflate(com.dalrario.kwik.R.layout.push_setting_list_header, this, true);
  }
}
