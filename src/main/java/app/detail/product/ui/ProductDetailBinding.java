/*
 * Declares the view handles and bound variables of the product tip card's data binding. The nine
 * views are final and non-null, and they are filled once from the constructor. The view model,
 * product and click proxy are left for the generated subclass, which implements setProduct and
 * turns these values into view updates.
 */
package app.detail.product.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.shop.product.viewmodel.ProductTipState;
import com.dalrario.kwik.detail.shop.list.recycler.ProductClickProxy;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.feed.Product;

public abstract class ProductDetailBinding extends ViewDataBinding {

  @NonNull
  public final View bottomDividerView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final KwaiImageView coverImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Read at click time and by the bindings, and assigned by the subclass setters; it is null until
   * set.
   */
  public ProductTipState mViewModel;

  public Product mProduct;

  public ProductClickProxy mClickProxy;

  /**
   * The parameter order differs from the field order, so subclasses pass their views by position
   * in this exact sequence. _localFieldCount is the number of observable fields the binding may
   * watch.
   */
  public ProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomDividerView, ConstraintLayout containerLayout, TextView titleText,
      KwaiImageView coverImage, TextView priceText, ImageView likeButton, TextView countText,
      TextView subtitleText, ImageView closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDividerView = bottomDividerView;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.priceText = priceText;
    this.likeButton = likeButton;
    this.countText = countText;
    this.subtitleText = subtitleText;
    this.closeButton = closeButton;
  }

  public abstract void setProduct(Product product);

  public ProductTipState getViewModel() {
    return mViewModel;
  }
}
