package androidx.databinding;

import app.comment.viewmodel.CommentDataBinderMapper;
import app.detail.photo.DetailDataBinderMapper;

/**
 * The app's data-binding mapper, which DataBindingUtil creates by this name; the data binding
 * compiler writes it into each app. It joins the mappers of the modules that bind layouts (and,
 * through their dependencies, the modules below them).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new CommentDataBinderMapper());
    addMapper(new DetailDataBinderMapper());
  }
}
