package app.tab;

import androidx.databinding.MergedDataBinderMapper;

import app.core.BaseModule;

/**
 * The data-binding mapper of the widget module, which the feature modules' mappers list among their
 * dependencies. The widget module binds no layouts of its own: lookups go on to the base module.
 */
public class WidgetModule extends MergedDataBinderMapper {
  public WidgetModule() {
    addMapper(new BaseModule());
  }
}
