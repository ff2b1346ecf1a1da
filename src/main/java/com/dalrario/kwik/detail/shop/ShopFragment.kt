/*
 * Shows a feed's shop as a bottom sheet that fills the screen except for a 65dp strip at the top.
 * newInstance puts the feed and its products in the arguments, and onCreate reads the feed back,
 * so the fragment must be created through it. Once the view exists, the product list is embedded
 * as a child fragment, the title is filled from the feed's user, and a small presenter tree is
 * bound to the feed. onDestroyView tears that tree down so the next view gets a fresh one.
 */
package com.dalrario.kwik.detail.shop

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import app.media.util.FragmentInitializer
import app.core.presenter.Presenter2
import app.shop.product.ProductListFragment
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.shop.presenter.ShopShowEventPresenter
import com.dalrario.kwik.detail.shop.presenter.ShopTitleIconPresenter
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.feed.Product
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ShopFragment : BottomSheetDialogFragment() {

    private lateinit var feed: Feed

    private var presenterAdapter: Presenter2<Feed, Any>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super builds the dialog, so the new dialog picks up this theme.
        setStyle(1, R.style.Detail_Shop_BottomSheetDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun dismiss() {
        // All dismiss calls go through the state-loss variant, so dismissing after the host has
        // saved its state does not throw.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments or no feed under this key, and fails the cast if
        // the parcelable is not a Feed.
        feed = requireArguments().getParcelable<android.os.Parcelable>("key_feed")!! as Feed
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_shop, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start. For example, a 2400px screen at density 3 gives 2400 - 195 =
        // 2205px.
        requireView().layoutParams.height = (app.util2.ScreenSize.getScreenHeight() - app.common.ui.DensityUtils.dpToPx(65f))
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentInitializer.ensureFragment(this.childFragmentManager, R.id.product_container) {
            // The whole argument bundle is passed on, so the product list receives the same feed
            // and product list.
            ProductListFragment.newInstance(arguments ?: Bundle.EMPTY)
        }

        val titleView = view.findViewById<TextView>(R.id.shop_title_view)
        // An empty user name leaves the title blank instead of formatting the template with an
        // empty name.
        titleView?.setText(buildTitleText())
        // The presenter tree is built once per view, and the feed is bound again on every
        // view creation.
        if (presenterAdapter == null) {
            presenterAdapter = Presenter2<Feed, Any>().also {
                it.addChild(0, ShopShowEventPresenter(this))
                it.addChild(0, ShopTitleIconPresenter())
                it.attachView(view)
            }
        }
        // Each bind passes a fresh, empty Any() as the presenters' second model.
        presenterAdapter!!.bindModel(feed, Any())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenterAdapter?.destroy()
        // Clearing the field makes the null check in onViewCreated build a new tree for the next
        // view instead of reusing one attached to the destroyed view.
        presenterAdapter = null
    }

    private fun buildTitleText(): String {
        val name = app.user.util.getName(feed.mUser)
        return if (name.isNotEmpty()) {
            app.common.ui.ResourceUtils.getString(R.string.shop_title_text, name)
        } else {
            ""
        }
    }

    companion object ShopFragmentFactory {
        fun newInstance(feed: Feed, products: ArrayList<Product>): ShopFragment {
            return ShopFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putParcelable("key_feed", feed)
                    bundle.putParcelableArrayList("key_products", products)
                }
            }
        }
    }
}
