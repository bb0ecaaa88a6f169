package com.welleza.app192862.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.welleza.app192862.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.welleza.app192862.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.PostPaggingViewModel
import com.welleza.app192862.Mvvm.viewmodel.ProductPaggingViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The items of one post type, or one taxonomy term's items, as the side menu or a bottom slot
 * stores them in preferences (Constants.slug, rest_base, post_type, itemId, item_name): posts
 * through PostPaggingViewModel, products (post type "product", product tags) through
 * ProductPaggingViewModel, 20 a page.
 */
@AndroidEntryPoint(Fragment::class)
class CustomerPostTypeFregment : Hilt_CustomerPostTypeFregment() {

    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    private val postViewModel: PostPaggingViewModel by viewModels()
    private val productViewModel: ProductPaggingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_post_list, container, false)
        appContext = requireActivity()
        postListHost = WeakReference(requireActivity())
        val prefs = NewSharedPreference.getInstance()
        val slug = prefs.getString(Constants.slug)
        val postType = prefs.getString(Constants.post_type)
        bindListHeader(view, prefs.getString(Constants.item_name))
        if (postType == "product" || slug == "product" || slug == "product_tag") {
            prefs.putString(Constants.finalUrl, productListUrl(slug, prefs.getString(Constants.itemId)))
            showPaged(view, pagginProductAdapter, productViewModel.getAllProducts)
        } else {
            prefs.putString(Constants.finalUrl, postListUrl(slug, prefs.getString(Constants.rest_base), prefs.getString(Constants.itemId)))
            showPaged(view, paggingPostAdapter, postViewModel.getAllPostType)
        }
        return view
    }

    companion object {
        /** The activity of the post-type list last shown; product rows read their texts through it. */
        var appContext: Context? = null

        fun newInstance(): Fragment = CustomerPostTypeFregment()

        fun _clickPostWebViews(link: String) = openPostWebView(link)

        /** A post row: argument order as PagginPostAdapter passes it (categories before title). */
        fun _clickNormalPost(
            link: String, type: String, id: String, content: String,
            categories: String?, title: String?, image: String, date: String
        ) = openNativePost(link, type, id, content, categories ?: "", title ?: "", image, date)

        fun _clickProductWebViews(link: String) = openPostWebView(link)

        /** A product row: the 21 values PagginProductAdapter passes, under the keys the details read. */
        fun _clickNormalProducts(
            id: String, sale_price: String, price: String, on_sale: String, tax_status: String,
            manage_stock: String, ams_price_to_display: String, name: String, short_description: String,
            related_ids: String, sku: String, description: String, regular_price: String,
            stock_status: String, average_rating: String, type: String,
            ams_product_discount_percentage: String, src: String, _stockQty: String,
            _backOrder: String, _ratingCount: String
        ) {
            val values = listOf(
                "_productId" to id, "_productSalePrice" to sale_price, "_productPrice" to price,
                "_onSale" to on_sale, "_taxStatus" to tax_status, "_manageStock" to manage_stock,
                "_productAmsPrice" to ams_price_to_display, "_productName" to name,
                "_productShortDescription" to short_description, "_relatedProductId" to related_ids,
                "_skuCode" to sku, "_mainDescription" to description, "_regularPrice" to regular_price,
                "_stockStatus" to stock_status, "_rating" to average_rating, "_productType" to type,
                "_amsDiscountPercent" to ams_product_discount_percentage, "_productImage" to src,
                "_stockQty" to _stockQty, "_backorder" to _backOrder, "_ratingCount" to _ratingCount
            )
            val bundle = Bundle()
            values.forEach { (key, value) -> bundle.putString(key, value) }
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val host = postListHost?.get() ?: return
            if (host.showInHomeContainer(BottomProductDetailsFragment(), bundle, "OpenProduct")) return
            host.startActivity(Intent(host, CustomerProductDetailsActivity::class.java).putExtra("var_id", id).putExtra("type", "menu"))
        }
    }
}

/** The activity of the post list on screen (post-type or blog list), for the row openers below. */
internal var postListHost: WeakReference<FragmentActivity>? = null

/**
 * Products of the list: a product tag's products when the item names one, else all products
 * (ProductPageSource adds the page).
 */
internal fun productListUrl(slug: String, itemId: String): String {
    val products = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)
    return if (slug == "product_tag" && itemId != "") "$products?tag=$itemId" else products
}

/**
 * Items of a post type (rest_base, else slug), or, when slug names a taxonomy of the store's post
 * types and an item id is stored, that term's items ("recipes?recipe_cat=30").
 */
internal fun postListUrl(slug: String, restBase: String, itemId: String): String {
    val api = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)
    val postTypes = NewSharedPreference.getInstance().selectedNewStore?.post_types.orEmpty()
    val owner = postTypes.lastOrNull { it.taxonomies.orEmpty().contains(slug) }
    if (owner != null && itemId != "") {
        return api + "/" + (restBase.ifEmpty { owner.rest_base ?: "" }) + "?" + slug + "=" + itemId
    }
    return api + "/" + restBase.ifEmpty { slug }
}

/** Title bar of a list screen in the store's header colours; its arrow goes back. */
internal fun Fragment.bindListHeader(view: View, title: String) {
    view.findViewById<TextView>(R.id.postListTitle).text = title
    popOnBack()
    view.findViewById<View>(R.id.postListBack).setOnClickListener {
        // The host's own back handling: a list activity finishes on its last back-stack entry.
        @Suppress("DEPRECATION")
        requireActivity().onBackPressed()
    }
    val style = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style ?: return
    try {
        view.findViewById<View>(R.id.postListToolbar)
            .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.header_primary_color)))
        val text = Color.parseColor(Helper.colorcodeverify(style.header_secondary_color))
        view.findViewById<TextView>(R.id.postListTitle).setTextColor(text)
        view.findViewById<ImageView>(R.id.postListBack).setColorFilter(text)
    } catch (_: IllegalArgumentException) {
    }
}

/**
 * Shows data in the list screen's recycler through adapter, with retry rows above and below, a
 * spinner while the first page loads and the empty note when there is nothing; list or grid as
 * the store's pattern says.
 */
internal fun <T : Any, VH : RecyclerView.ViewHolder> Fragment.showPaged(
    view: View, adapter: PagingDataAdapter<T, VH>, data: Flow<PagingData<T>>
) {
    val recycler = view.findViewById<RecyclerView>(R.id.postListRecycler)
    recycler.layoutManager = if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
        LinearLayoutManager(requireContext())
    } else {
        GridLayoutManager(requireContext(), 2)
    }
    recycler.adapter = adapter.withLoadStateHeaderAndFooter(
        header = LoaderStateAdapter { adapter.retry() },
        footer = LoaderStateAdapter { adapter.retry() }
    )
    val progress = view.findViewById<View>(R.id.postListProgress)
    val empty = view.findViewById<View>(R.id.postListEmpty)
    adapter.addLoadStateListener { states ->
        progress.visibility = if (states.refresh is LoadState.Loading) View.VISIBLE else View.GONE
        empty.visibility = if (states.refresh is LoadState.NotLoading && adapter.itemCount == 0) View.VISIBLE else View.GONE
    }
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            data.collectLatest { adapter.submitData(it) }
        }
    }
}

/**
 * Adds fragment with arguments over the list in NewMainActivity's homeContainer, with a back-stack
 * entry. Returns false when this activity has no homeContainer (a list's own activity).
 */
internal fun FragmentActivity.showInHomeContainer(fragment: Fragment, arguments: Bundle, tag: String): Boolean {
    if (isFinishing || findViewById<View>(R.id.homeContainer) == null) return false
    fragment.arguments = arguments
    supportFragmentManager.beginTransaction()
        .add(R.id.homeContainer, fragment, tag)
        .addToBackStack(null)
        .commit()
    return true
}

/** A post (or product page) in the web view: over the list, else in its own activity. */
internal fun openPostWebView(link: String) {
    val bundle = Bundle()
    bundle.putString("link", link)
    NewSharedPreference.getInstance().putString("isBottom", "1")
    val host = postListHost?.get() ?: return
    if (host.showInHomeContainer(CustomerBlogDetailsCustomFragment(), bundle, "OpenBlog")) return
    host.startActivity(Intent(host, CustomerCustomBlogDetailsActivity::class.java).putExtra("extra", bundle))
}

/** A post natively, with the keys the blog details read (title under "slug", categories under "categoryId"). */
internal fun openNativePost(
    link: String, type: String, id: String, content: String,
    categories: String, title: String, image: String, date: String
) {
    val bundle = Bundle()
    bundle.putString("blogs", link)
    bundle.putString("type", type)
    bundle.putString("_blogId", id)
    bundle.putString("body", content)
    bundle.putString("slug", title)
    bundle.putString("categoryId", categories)
    bundle.putString("image", image)
    bundle.putString("date", date)
    NewSharedPreference.getInstance().putString(Constants.itemId, "")
    NewSharedPreference.getInstance().putString("isBottom", "1")
    val host = postListHost?.get() ?: return
    if (host.showInHomeContainer(CustomerBlogDetailsFragment(), bundle, "OpenBlog")) return
    host.startActivity(Intent(host, CustomerBlogDetailsActivity::class.java).putExtra("extra", bundle))
}
