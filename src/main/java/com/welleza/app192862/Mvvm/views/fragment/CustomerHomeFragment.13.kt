package com.welleza.app192862.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.presenter.ClickHomeBlog
import com.welleza.app192862.Mvvm.presenter.ClickHomeBlogCategory
import com.welleza.app192862.Mvvm.presenter.ClickHomeCart
import com.welleza.app192862.Mvvm.presenter.ClickHomePageMore
import com.welleza.app192862.Mvvm.presenter.ClickHomeProductCategory
import com.welleza.app192862.Mvvm.presenter.ClickHomeSaleProductCategory
import com.welleza.app192862.Mvvm.presenter.ClickIndividualProductCategory
import com.welleza.app192862.Mvvm.presenter.PageClickInterface
import com.welleza.app192862.Mvvm.presenter.WebviewclickAdapter
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R

// The companion object stores the shared context, fragment manager and cart marker,
// and opens the detail, blog and page screens by building their arguments and adding
// them to the home container.
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    companion object {
        /**
         * Held statically, so it is shared by every instance; getAppContext throws if setContext
         * has not been called first.
         */
        private lateinit var context: Context

        fun setContext(con: Context) {
            context = con
        }

        fun getAppContext(): Context {
            return context
        }

        /**
         * This must be set through setFragment before any of the click methods runs; until then
         * reading it throws, and each method's catch swallows that, so nothing opens.
         */
        private lateinit var manager: FragmentManager

        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        /**
         * Returns a new instance with no arguments set.
         */
        fun newInstance(): Fragment = CustomerHomeFragment()

        /**
         * Nullable, so passing null clears the stored marker.
         */
        private var cartMarker: TextView? = null
        fun setCartMarker(view: TextView?) {
            cartMarker = view
        }

        /**
         * Each argument is copied under its own bundle key, for example sale_price goes in as
         * "_productSalePrice" and ams_product_discount_percentage as "_amsDiscountPercent"; the
         * detail screen must read those exact keys.
         */
        fun _clickNormalProduct(
            id: String,
            sale_price: String,
            price: String,
            on_sale: String,
            tax_status: String,
            manage_stock: String,
            ams_price_to_display: String,
            name: String,
            short_description: String,
            related_ids: String,
            sku: String,
            description: String,
            regular_price: String,
            stock_status: String,
            average_rating: String,
            type: String,
            ams_product_discount_percentage: String,
            src: String,
            _stockQty: String,
            _backOrder: String,
            _ratingCount: String,
        ) {
            // Every failure in this method is caught and dropped, including an unset manager or a
            // commit that the fragment manager rejects, so the product screen then silently does
            // not open.
            try {
                // The preference flags are written before the transaction, so they stay changed
                // even when the screen then fails to open.
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "1")

                var bundle = Bundle()
                try {
                    bundle.putString("_productId", id.toString())
                } catch (e: Exception) {
                    bundle.putString("_productId", id.toString())
                }

                bundle.putString("_productSalePrice", sale_price.toString())
                bundle.putString("_productPrice", price.toString())
                bundle.putString("_taxStatus", tax_status.toString())
                bundle.putString("_onSale", on_sale.toString())
                bundle.putString("_manageStock", manage_stock.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                bundle.putString("_productName", name.toString())
                bundle.putString("_productShortDescription", short_description.toString())
                bundle.putString("_relatedProductId", related_ids.toString())
                bundle.putString("_skuCode", sku.toString())
                bundle.putString("_mainDescription", description.toString())
                bundle.putString("_regularPrice", regular_price.toString())
                bundle.putString("_stockStatus", stock_status.toString())
                bundle.putString("_rating", average_rating.toString())
                bundle.putString("_productType", type.toString())
                bundle.putString(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                // "_productAmsPrice" is written again with the same value, so the bundle still
                // holds one entry for it.
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                try {
                    bundle.putString("_stockQty", _stockQty.toString())
                    bundle.putString("_backorder", _backOrder.toString())
                } catch (e: Exception) {
                }
                try {
                    bundle.putString("_ratingCount", _ratingCount.toString())
                } catch (e: Exception) {
                    bundle.putString("_ratingCount", "")
                }
                try {
                    bundle.putString("_productImage", src.toString())
                } catch (e: Exception) {
                    bundle.putString("_productImage", "")
                }

                NewSharedPreference.getInstance().putString("from", "homepro")

                var fragment = BottomProductDetailsFragment()
                var currFrag = CustomerHomeFragment()
                var fragmentManager = manager
                fragment.arguments = bundle
                var setFTo = fragmentManager.beginTransaction()
                var count = fragmentManager.backStackEntryCount
                // With a null back-stack name, Back pops just this transaction, removing the added
                // screen.
                setFTo.addToBackStack(null)
                setFTo.hide(currFrag)
                // add rather than replace keeps the home screen in the container beneath, and the
                // "OpenProduct" tag lets findFragmentByTag locate the product screen.
                setFTo.add(R.id.homeContainer, fragment, "OpenProduct")
                // commit only schedules the transaction, so the new screen is attached on a later
                // main-thread pass, not before this method returns.
                setFTo.commit()
            } catch (e: Exception) {

            }
        }

        fun _clickNormalBlog(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            slug: String,
            categoryId: String,
            image: String,
            date: String,
        ) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                val que = CustomerBlogDetailsFragment()
                que.arguments = bundle
                val queManager = manager
                val queTransaction = queManager.beginTransaction()
                val count = queManager.backStackEntryCount
                queTransaction.addToBackStack(null)
                // The blog detail screen is tagged "cartp", not "OpenBlog".
                queTransaction.add(R.id.homeContainer, que, "cartp")
                queTransaction.commit()
            } catch (e: Exception) {

            }
        }

        fun _clickPageEnableWebview(link: String) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString("link", link.toString())
                var fragment = CustomerPageDetailsCustomFragment()
                var fragmentManager = manager
                fragment.arguments = bundle
                var setFTo = fragmentManager.beginTransaction()
                var count = fragmentManager.backStackEntryCount

                setFTo.addToBackStack(null)
                // Pages, posts, native pages and blog categories all share the "OpenBlog" tag, so
                // a tag lookup cannot tell them apart.
                setFTo.add(R.id.homeContainer, fragment, "OpenBlog")
                setFTo.commit()
            } catch (e: Exception) {

            }
        }

        /**
         * Both branches pass only the link; the choice of screen depends on type alone.
         */
        fun _clickPostEnableWebview(link: String, type: String) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                // A type of exactly "1" opens the page screen; any other value, including an empty
                // string, opens the blog screen and also sets "isClick" to "1".
                if (type == "1") {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    var bundle = Bundle()
                    bundle.putString("link", link.toString())
                    var fragment = CustomerPageDetailsCustomFragment()
                    var fragmentManager = manager
                    fragment.arguments = bundle
                    var setFTo = fragmentManager.beginTransaction()
                    var count = fragmentManager.backStackEntryCount

                    setFTo.addToBackStack(null)
                    setFTo.add(R.id.homeContainer, fragment, "OpenBlog")
                    setFTo.commit()

                } else {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isClick", "1")
                    var bundle = Bundle()
                    bundle.putString("link", link.toString())
                    var fragment = CustomerBlogDetailsCustomFragment()
                    var fragmentManager = manager
                    fragment.arguments = bundle
                    var setFTo = fragmentManager.beginTransaction()
                    var count = fragmentManager.backStackEntryCount

                    setFTo.addToBackStack(null)
                    setFTo.add(R.id.homeContainer, fragment, "OpenBlog")
                    setFTo.commit()
                }

            } catch (e: Exception) {

            }
        }

        fun _clickPageEnableNativeview(
            link: String,
            title: String,
            content: String,
            date: String,
            id: String,
        ) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                // The arguments are already non-null Strings, so they go in unchanged; title is
                // stored under "slug" and content under "body".
                bundle.putString("link", link)
                bundle.putString("slug", title)
                bundle.putString("body", content)
                bundle.putString("date", date)
                bundle.putString("page_id", id)
                var fragment = CustomerPageDetailsFragment()
                var fragmentManager = manager
                fragment.arguments = bundle
                var setFTo = fragmentManager.beginTransaction()
                var count = fragmentManager.backStackEntryCount

                setFTo.addToBackStack(null)
                setFTo.add(R.id.homeContainer, fragment, "OpenBlog")
                setFTo.commit()
            } catch (e: Exception) {

            }
        }

        /**
         * sectionNameLable and sectionName go under separate keys, and sticky is stored as a
         * Boolean rather than a String.
         */
        fun _clickBlogCategory(
            sectionName: String,
            sectionNameLable: String,
            categoriesId: String,
            sticky: Boolean,
        ) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString(
                    Constants.SECTION_NAME_LABEL,
                    sectionNameLable
                )
                bundle.putString(Constants.SECTION_NAME, sectionName)
                // Stored with putBoolean, so the reader must use getBoolean; getString on this key
                // returns null.
                bundle.putBoolean(Constants.STICKY, sticky)
                bundle.putString(
                    Constants.CATEGORIES_ID,
                    categoriesId
                )
                var fragment = CustomerBlogPaggereFregment()
                var fragmentManager = manager
                fragment.arguments = bundle
                var setFTo = fragmentManager.beginTransaction()
                var count = fragmentManager.backStackEntryCount
                setFTo.addToBackStack(null)
                setFTo.add(R.id.homeContainer, fragment, "OpenBlog")
                setFTo.commit()
            } catch (e: Exception) {

            }
        }
    }
}
