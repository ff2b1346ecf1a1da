package app.core;

import androidx.databinding.MergedDataBinderMapper;

/**
 * The data-binding mapper of the base module, which the feature modules' mappers list among their
 * dependencies. The base module binds no layouts of its own: lookups go on to the binding adapters
 * library it builds on.
 */
public class BaseModule extends MergedDataBinderMapper {
  public BaseModule() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
