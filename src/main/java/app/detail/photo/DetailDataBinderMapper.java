/*
 * Maps the one layout of this module, item_shop_product, to its generated binding class for
 * Android data binding. getLayoutId turns a root view's tag into a layout resource id, LAYOUT_IDS
 * turns that id into a local index starting at 1, and getDataBinder switches on the index and
 * checks the tag before building ProductDetailBindingImpl. collectDependencies lists the mappers
 * of the base adapters and two other modules so their layouts resolve as well, and
 * convertBrIdToString names the variable ids.
 */
package app.detail.photo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.core.BaseModule;
import app.tab.WidgetModule;
import app.detail.product.ui.ProductDetailBindingImpl;

import com.dalrario.kwik.detail.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailDataBinderMapper extends DataBinderMapper {
  /**
   * Tag-to-layout lookup used by getLayoutId; the key is the tag that data binding puts on a
   * layout's root view, layout/<name>_0.
   */
  public static class LayoutIdMap {
    public static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>(1);

    static {
      LAYOUT_IDS_BY_TAG.put("layout/item_shop_product_0", R.layout.item_shop_product);
    }
  }

  /**
   * SparseIntArray.get returns 0 for an absent key, so 0 means the layout is not handled here and
   * local indices start at 1.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

  static {
    LAYOUT_IDS.put(R.layout.item_shop_product, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    final List<DataBinderMapper> mappers = new ArrayList<>(3);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new BaseModule());
    mappers.add(new WidgetModule());
    return mappers;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // e.g. R.layout.item_shop_product gives 1; any other id gives 0 and falls through to return
    // null.
    final int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the root cannot be matched to a layout variant, so this throws instead of
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  1: {
          // Only the _0 variant tag is accepted; any other tag for this layout throws rather than
          // building a binding for the wrong view.
          if ("layout/item_shop_product_0".equals(tag)) {
            return new ProductDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_shop_product is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty views array gives null.
    if (views == null || views.length == 0) {
      return null;
    }
    // For a known layout the first view's tag is still checked, but no binding here takes a views
    // array, so the result is null either way.
    if (LAYOUT_IDS.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the unknown-layout result, the same as a missing map entry.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LayoutIdMap.LAYOUT_IDS_BY_TAG.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /** The name of a variable id of the product layout (its BR ids are DetailTypes' values). */
  @Override
  public String convertBrIdToString(int localId) {
    // Four ids are named: 0 gives "_all", 1 "clickProxy", 7 "product", 9 "viewModel"; any other id
    // returns null.
    switch (localId) {
      case DetailTypes.TYPE_DEFAULT:
        return "_all";
      case DetailTypes.TYPE_ARTICLE:
        return "clickProxy";
      case DetailTypes.TYPE_PROFILE:
        return "product";
      case DetailTypes.TYPE_OTHER:
        return "viewModel";
      default:
        return null;
    }
  }
}
