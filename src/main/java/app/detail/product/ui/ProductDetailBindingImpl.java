/*
 * Binds a product and its tip state to the product card views and sends the card's clicks to a
 * ProductClickProxy. Each setter records a bit in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears the bits and updates only the views that depend on
 * them. The product fills the texts, the image and the close button's visibility, and the view
 * model's tipVisible LiveData drives the like icon. Four IndexClickListener instances carry source
 * ids that onItemClick matches, so each tap reaches one proxy method with the current product.
 */
package app.detail.product.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.ImageViewBindingsKt;
import app.binding.KwaiImageBindingsKt;
import app.binding.TextViewBindingsKt;
import app.detail.photo.DetailTypes;
import app.shop.product.util.ProductTextUtils;
import app.shop.product.viewmodel.ProductTipState;
import app.ui.click.IndexClickListener;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.shop.list.recycler.ProductClickProxy;
import com.dalrario.kwik.model.feed.Product;
import androidx.lifecycle.MutableLiveData;

public class ProductDetailBindingImpl extends ProductDetailBinding implements IndexClickListener.ItemClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expressions: the bottom divider goes into slot 8 of the
     * mapped array, after the eight tagged views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bottom_divider_view, 8);
    }

    // listeners
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback4;
    // dirty flag
    public long mDirtyFlags = -1;

    public ProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are mapped, eight tagged views plus the divider, and the array feeds the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed local field: the tipVisible LiveData, registered as field 0 in
        // executeBindings. Slot 0 is the container, 1 the cover, 2 the close button, 3 the count,
        // 4 the price, 5 the subtitle, 6 the title and 7 the like button.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.dalrario.kwik.image.KwaiImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tags the layout used to mark the views once they are found, leaving the tags
        // free for other use.
        this.containerLayout.setTag(null);
        this.closeButton.setTag(null);
        this.countText.setTag(null);
        this.coverImage.setTag(null);
        this.priceText.setTag(null);
        this.likeButton.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new IndexClickListener(this, 4);
        mCallback5 = new IndexClickListener(this, 2);
        mCallback1 = new IndexClickListener(this, 3);
        mCallback4 = new IndexClickListener(this, 1);
        // mDirtyFlags starts at -1, every bit set, so hasPendingBindings() reports pending work until invalidateAll() narrows
        // it to 0x10.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only flag 4 is set, but 0x10 & 0x13 and 0x10 & 0x14 are both nonzero, so a full
            // rebind runs every block in executeBindings(), including the one-time listener setup.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false, so the caller knows the variable was not taken. A value of the
        // wrong type for a known id fails on the cast.
        boolean variableSet = true;
        if (DetailTypes.TYPE_OTHER == variableId) {
            setViewModel((ProductTipState) variable);
        }
        else if (DetailTypes.TYPE_PROFILE == variableId) {
            setProduct((com.dalrario.kwik.model.feed.Product) variable);
        }
        else if (DetailTypes.TYPE_ARTICLE == variableId) {
            setClickProxy((com.dalrario.kwik.detail.shop.list.recycler.ProductClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks only flag 2, so the next pass refreshes the product-driven views and leaves the
     * LiveData registration alone.
     */
    @Override
    public void setProduct(Product Product) {
        this.mProduct = Product;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DetailTypes.TYPE_PROFILE);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the tipVisible LiveData, is observed. Returning true means a change
        // was recorded and a rebind should follow.
        switch (localFieldId) {
            case 0 :
                return onDataChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onDataChanged(MutableLiveData<java.lang.Boolean> TipVisible, int fieldId) {
        // Only the TYPE_DEFAULT field id marks tipVisible dirty; other ids are ignored and return
        // false.
        if (fieldId == DetailTypes.TYPE_DEFAULT) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setClickProxy(com.dalrario.kwik.detail.shop.list.recycler.ProductClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            // 0x8 is in none of the masks in executeBindings(). The proxy is read at click time, so changing it
            // redraws nothing.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(DetailTypes.TYPE_ARTICLE);
        super.requestRebind();
    }

    /**
     * Flag 1 reruns the tipVisible block, which moves the LiveData observation to the new view
     * model.
     */
    public void setViewModel(ProductTipState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DetailTypes.TYPE_OTHER);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ProductVmButtonTextString = null;
        boolean ProductVmTipVisible = false;
        ProductTipState ProductVm = mViewModel;
        boolean ProductVmShouldShowProductTipProduct = false;
        com.dalrario.kwik.model.feed.Product Product = mProduct;
        java.lang.String ProductVmProductName = null;
        LiveData<java.lang.Boolean> ProductVmTipVisibleLiveData = null;
        int ProductVmShouldShowProductTipProductViewVISIBLEViewINVISIBLE = 0;
        java.lang.String ProductVmProductPrice = null;
        java.lang.String ProductVmProductDiscountPrice = null;
        java.lang.String ProductVmProductPicUrl = null;
        java.lang.Boolean ProductVmTipVisibleLiveDataGetValue = null;

        // 0x13 covers tipVisible, the view model and a full rebind. Example: setViewModel alone
        // gives 0x2, which makes 0x2 & 0x13 nonzero and 0x2 & 0x14 zero, so only this block and
        // the like-icon block run.
        if ((dirtyFlags & 0x13L) != 0) {
                if (ProductVm != null) {
                    // read ViewModel.tipVisible
                    ProductVmTipVisibleLiveData = ProductVm.getTipVisible();
                }
                // Registers the current LiveData as field 0, so its changes come back through
                // onFieldChange.
                updateLiveDataRegistration(0, ProductVmTipVisibleLiveData);


                if (ProductVmTipVisibleLiveData != null) {
                    // read ViewModel.tipVisible.getValue()
                    ProductVmTipVisibleLiveDataGetValue = ProductVmTipVisibleLiveData.getValue();
                }

                // unbox ViewModel.tipVisible.getValue(), null counts as false
                ProductVmTipVisible = safeUnbox(ProductVmTipVisibleLiveDataGetValue);
        }
        // 0x14 covers the product and a full rebind. Example: setProduct gives 0x4, so this block
        // and the view updates at 628 run, while the tipVisible blocks are skipped.
        if ((dirtyFlags & 0x14L) != 0) {



                // A null Product leaves name, prices and picture null, but shouldShowProductTip
                // and buyName are still called with null.
                if (Product != null) {
                    // read Product.name
                    ProductVmProductName = Product.getName();
                    // read Product.price
                    ProductVmProductPrice = Product.getPrice();
                    // read Product.picUrl
                    ProductVmProductPicUrl = Product.getPicUrl();
                    // read Product.discountPrice
                    ProductVmProductDiscountPrice = Product.getDiscountPrice();
                }
                // read ProductTextUtils.shouldShowProductTip(Product)
                ProductVmShouldShowProductTipProduct = ProductTextUtils.shouldShowProductTip(Product);
                // read ProductTextUtils.buyName(Product)
                ProductVmButtonTextString = ProductTextUtils.buyName(Product);
            if((dirtyFlags & 0x14L) != 0) {
                if(ProductVmShouldShowProductTipProduct) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read ProductTextUtils.shouldShowProductTip(Product) ? View.VISIBLE : View.INVISIBLE
                ProductVmShouldShowProductTipProductViewVISIBLEViewINVISIBLE = ((ProductVmShouldShowProductTipProduct) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Only invalidateAll sets 0x10, so listeners and the strike-through are set up on the
        // first full pass rather than on every change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.titleText.setOnClickListener(mCallback1);
            this.coverImage.setOnClickListener(mCallback4);
            this.likeButton.setOnClickListener(mCallback3);
            TextViewBindingsKt.setStrikeThrough(this.subtitleText, true);
            this.closeButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The title shows the buy-button text, the price shows the discount price, the count
            // shows the name and the struck-through subtitle shows the regular price.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ProductVmButtonTextString);
            KwaiImageBindingsKt.setImageUrl(this.coverImage, ProductVmProductPicUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, ProductVmProductDiscountPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, ProductVmProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, ProductVmProductPrice);
            // INVISIBLE rather than GONE keeps the close button's space, so the layout does not
            // shift when the tip is hidden.
            this.closeButton.setVisibility(ProductVmShouldShowProductTipProductViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Both like drawables and the tipVisible flag are passed on each pass; a null LiveData
            // value has already been unboxed to false.
            ImageViewBindingsKt.setImageDrawableOverlay(this.likeButton, getDrawableFromResource(this.likeButton, R.drawable.ic_ha_liked_24), 0, getDrawableFromResource(this.likeButton, R.drawable.ic_ha_like_24), 0, ProductVmTipVisible);
        }
    }
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Product
        com.dalrario.kwik.model.feed.Product Product = mProduct;
        // ClickProxy
        com.dalrario.kwik.detail.shop.list.recycler.ProductClickProxy ClickProxy = mClickProxy;
        // ViewModel
        ProductTipState ViewModel = mViewModel;
        // ClickProxy != null
        boolean ClickProxyJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // ClickProxy != null
                ClickProxyJavaLangObjectNull = (ClickProxy) != (null);
                if (ClickProxyJavaLangObjectNull) {




                    ClickProxy.onProductClick(callbackArg_0, Product);
                }
                break;
            }
            case 2: {
                // ClickProxy != null
                ClickProxyJavaLangObjectNull = (ClickProxy) != (null);
                if (ClickProxyJavaLangObjectNull) {




                    ClickProxy.showToast();
                }
                break;
            }
            case 3: {
                // ClickProxy != null
                ClickProxyJavaLangObjectNull = (ClickProxy) != (null);
                if (ClickProxyJavaLangObjectNull) {




                    ClickProxy.onProductExpose(callbackArg_0, Product);
                }
                break;
            }
            case 4: {
                // ClickProxy != null
                ClickProxyJavaLangObjectNull = (ClickProxy) != (null);
                if (ClickProxyJavaLangObjectNull) {




                    ClickProxy.onFavoriteClick(callbackArg_0, Product, ViewModel);
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): ViewModel.tipVisible
        flag 1 (0x2L): ViewModel
        flag 2 (0x4L): Product
        flag 3 (0x8L): ClickProxy
        flag 4 (0x10L): null
        flag 5 (0x20L): ProductTextUtils.shouldShowProductTip(Product) ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): ProductTextUtils.shouldShowProductTip(Product) ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
