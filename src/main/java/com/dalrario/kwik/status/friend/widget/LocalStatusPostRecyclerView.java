/*
 * RecyclerView that controls scrolling through its layout manager. When the manager implements
 * ScrollSettable, scrolling is on only if the flag is set and the adapter holds more than five
 * items. setEnableScroll stores the flag and pushes the result, and every measure pass applies the
 * rule again so that it follows changes in item count.
 */
package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import base.lib.app.status.friend.widget.ScrollSettable;

public class LocalStatusPostRecyclerView extends RecyclerView implements ScrollSettable {

  public boolean scrollEnabled = true;

  public LocalStatusPostRecyclerView(Context context) {
    super(context);
  }

  public LocalStatusPostRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LocalStatusPostRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, heightSpec);
    // Running the rule again here picks up adapter growth: an adapter that goes from 5 to 6 items
    // turns scrolling on at the next measure.
    setEnableScroll(scrollEnabled);
  }

  @Override
  public void setEnableScroll(boolean enabled) {
    scrollEnabled = enabled;
    RecyclerView.LayoutManager layoutManager = getLayoutManager();
    // A layout manager that does not implement ScrollSettable is left untouched, but the flag is
    // still stored for later calls.
    if (layoutManager instanceof ScrollSettable) {
      ScrollSettable scrollSettable = (ScrollSettable) layoutManager;
      if (scrollEnabled) {
        RecyclerView.Adapter<?> adapter = getAdapter();
        scrollSettable.setEnableScroll(adapter != null && adapter.getItemCount() > 5);
      } else {
        scrollSettable.setEnableScroll(false);
      }
    }
  }
}
