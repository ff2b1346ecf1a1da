/*
 * A profile tab inflated from a layout that holds a label, a count and a dot; its setters pass
 * text, color, visibility and selection on to those child views.
 */
package com.dalrario.kwik.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lib.font.typeface.FontUtils;

public class ProfileTabView extends ConstraintLayout {
  public View tabDotView;
  
  public TextView tabTextView;
  
  public TextView countTextView;
  
  public ProfileTabView(Context context) {
    this(context, null);
  }
  
  public ProfileTabView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }
  
  public ProfileTabView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    // The layout must be inflated into this view before the three findViewById lookups, which
    // would otherwise find nothing, so the fields are only assigned after inflation.
    ViewGroup.inflate(getContext(), R.layout.profile_tab_view, this);
    this.tabTextView = (TextView)findViewById(R.id.tab_text);
    this.countTextView = (TextView)findViewById(R.id.count_text);
    this.tabDotView = findViewById(R.id.tab_dot);
    // Only the count uses the DIN-Medium font; the label keeps the typeface from the layout.
    this.countTextView.setTypeface(FontUtils.getTypeface("DIN-Medium.otf", getContext()));
  }
  
  public void setCountText(String text) {
    this.countTextView.setText(text);
  }
  
  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // Selection is pushed to both text children so that selector-based colors on them follow the
    // tab; the dot is left alone.
    this.tabTextView.setSelected(selected);
    this.countTextView.setSelected(selected);
  }
  
  public void setTabDotVisibility(int visibility) {
    this.tabDotView.setVisibility(visibility);
  }
  
  public void setTabText(String text) {
    this.tabTextView.setText(text);
  }
  
  public void setTextColor(int color) {
    this.tabTextView.setTextColor(color);
    this.countTextView.setTextColor(color);
  }
  
  public void setTextColor(ColorStateList colors) {
    this.tabTextView.setTextColor(colors);
    this.countTextView.setTextColor(colors);
  }
}
