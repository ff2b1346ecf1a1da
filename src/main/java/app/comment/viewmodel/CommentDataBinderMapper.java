/*
 * Tells the data binding runtime which binding class to build for each of this module's twelve
 * layouts. getLayoutId turns a view's tag string into a layout resource id. getDataBinder maps
 * that id to a local index from 1 to 12 through layoutIds, checks the root view's tag against the
 * expected "layout/<name>_0" string, and constructs the matching binding. convertBrIdToString
 * names variable ids, and collectDependencies lists the mappers of the modules this one builds on.
 */
package app.comment.viewmodel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalrario.kwik.comment.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.core.BaseModule;
import app.comment.binding.CommentActionBinding;
import app.comment.binding.CommentAvatarBinding;
import app.comment.binding.CommentImagesBinding;
import app.comment.binding.CommentItemBinding2;
import app.comment.binding.CommentItemBindingImpl;
import app.comment.binding.CommentTextBinding;
import app.comment.binding.CommentInputBinding;
import app.comment.binding.EmojiPanelBinding;
import app.comment.binding.FeedCardBindingImpl;
import app.comment.binding.FeedItemBindingImpl;
import app.comment.binding.ShareTextBinding;
import app.comment.binding.TextPreviewBinding;
import app.tab.WidgetModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDataBinderMapper extends DataBinderMapper {
  // Layout tag to layout resource id.
  public static class LayoutIdLookup {
    /**
     * Holds exactly the twelve tags that getDataBinder compares against. Adding a layout needs an
     * entry here, one in layoutIds and a case in getDataBinder.
     */
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(12);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the form the root view's tag must
      // carry.
      layoutIdByTag.put("layout/fragment_comment_input_0", R.layout.fragment_comment_input);
      layoutIdByTag.put("layout/fragment_comment_input_emoji_panel_0", R.layout.fragment_comment_input_emoji_panel);
      layoutIdByTag.put("layout/fragment_comment_publish_0", R.layout.fragment_comment_publish);
      layoutIdByTag.put("layout/item_comment_emoji_0", R.layout.item_comment_emoji);
      layoutIdByTag.put("layout/item_comment_emoji_history_0", R.layout.item_comment_emoji_history);
      layoutIdByTag.put("layout/item_comment_preview_picture_0", R.layout.item_comment_preview_picture);
      layoutIdByTag.put("layout/item_comment_preview_text_0", R.layout.item_comment_preview_text);
      layoutIdByTag.put("layout/item_comment_preview_video_0", R.layout.item_comment_preview_video);
      layoutIdByTag.put("layout/item_comment_related_0", R.layout.item_comment_related);
      layoutIdByTag.put("layout/item_comment_related_white_0", R.layout.item_comment_related_white);
      layoutIdByTag.put("layout/item_comment_root_0", R.layout.item_comment_root);
      layoutIdByTag.put("layout/item_comment_sub_more_0", R.layout.item_comment_sub_more);
    }
  }

  // Layout resource id to the local index used by getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(12);

  static {
    // Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, which
    // getDataBinder reads as a layout outside this module.
    layoutIds.put(R.layout.fragment_comment_input, 1);
    layoutIds.put(R.layout.fragment_comment_input_emoji_panel, 2);
    layoutIds.put(R.layout.fragment_comment_publish, 3);
    layoutIds.put(R.layout.item_comment_emoji, 4);
    layoutIds.put(R.layout.item_comment_emoji_history, 5);
    layoutIds.put(R.layout.item_comment_preview_picture, 6);
    layoutIds.put(R.layout.item_comment_preview_text, 7);
    layoutIds.put(R.layout.item_comment_preview_video, 8);
    layoutIds.put(R.layout.item_comment_related, 9);
    layoutIds.put(R.layout.item_comment_related_white, 10);
    layoutIds.put(R.layout.item_comment_root, 11);
    layoutIds.put(R.layout.item_comment_sub_more, 12);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers this module depends on: the base adapters mapper plus BaseModule and WidgetModule.
    List<DataBinderMapper> mappers = new ArrayList<>(3);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new BaseModule());
    mappers.add(new WidgetModule());
    return mappers;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                           int layoutId) {
    // For example, a layout id from another module is missing here, so get returns 0, the block is
    // skipped and null is returned.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout of this module inflated without its binding tag is rejected here rather than
      // having a binding built on the wrong view.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single tag for its layout. For example, layoutId
      // R.layout.fragment_comment_input with tag "layout/item_comment_root_0" reaches case 1 and
      // throws IllegalArgumentException.
      switch (localizedLayoutId) {
        case 1: {
          if ("layout/fragment_comment_input_0".equals(tag)) {
            return new CommentInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_input is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/fragment_comment_input_emoji_panel_0".equals(tag)) {
            return new EmojiPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_input_emoji_panel is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/fragment_comment_publish_0".equals(tag)) {
            return new CommentActionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_publish is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/item_comment_emoji_0".equals(tag)) {
            return new TextPreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_emoji is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/item_comment_emoji_history_0".equals(tag)) {
            return new ShareTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_emoji_history is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/item_comment_preview_picture_0".equals(tag)) {
            return new CommentImagesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_preview_picture is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/item_comment_preview_text_0".equals(tag)) {
            return new CommentAvatarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_preview_text is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/item_comment_preview_video_0".equals(tag)) {
            return new CommentTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_preview_video is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/item_comment_related_0".equals(tag)) {
            return new FeedItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_related is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/item_comment_related_white_0".equals(tag)) {
            return new FeedCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_related_white is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/item_comment_root_0".equals(tag)) {
            return new CommentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_root is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/item_comment_sub_more_0".equals(tag)) {
            return new CommentItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_sub_more is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layoutId not in layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                           int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // No layout here is built from several root views. For one of this module's layouts, only the
    // first view's tag is checked, and null is returned in every case that does not throw.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  // Variable names by BR id, for the binding runtime's messages.
  private static final String[] BR_NAMES = {"_all", "actions", "clickHandler", "comment", "commentViewModel",
      "feed", "handler", "listener", "loader", "model", "presenter", "viewModel"};

  /** The name of a BR variable id; null for an id the comment layouts don't declare. */
  @Override
  public String convertBrIdToString(int localId) {
    // Indexes BR_NAMES by the id, so names are right only while BR ids equal positions in that
    // array. For example, 11 gives "viewModel", while 12 or -1 gives null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, meaning no layout of this module.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdByTag.get(tag);
    // Unboxes the stored resource id; for example, "layout/item_comment_root_0" gives
    // R.layout.item_comment_root.
    return tmpVal == null ? 0 : tmpVal;
  }
}
