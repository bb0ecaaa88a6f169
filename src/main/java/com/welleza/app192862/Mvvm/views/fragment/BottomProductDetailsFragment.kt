/*
 * Shows one product and lets a buyer choose its options, read and write reviews, open related
 * products and put the product in the local cart table. The id comes from the arguments, the
 * host's var_id extra or a stored preference. A copy built from text arguments is shown at once,
 * and loadProduct then replaces it with the store's record and starts the variation, related,
 * review and rating requests. Each request runs on an io thread, delivers on the main thread and
 * is held in one CompositeDisposable. Options chosen in a picker activity come back through the
 * companion's shared map, and onResume applies them only to the screen kept in opener;
 * applyVariation then matches them to a variation.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.welleza.app192862.Mvvm.adapter.ProductVariation.DotIndicatorPagerImagesDetailsAdapter
import com.welleza.app192862.Mvvm.model.CustomerProductRatingResponse
import com.welleza.app192862.Mvvm.model.response.ProductResponse.Images
import com.welleza.app192862.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.welleza.app192862.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.presenter.OpenVariationItem
import com.welleza.app192862.Mvvm.presenter.VariationCondition
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.viewmodel.ReviewSubmitViewModel
import com.welleza.app192862.Mvvm.views.activity.CartListActivity.CartListActivity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.VariationListFromBottom
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.VariationListNew
import com.welleza.app192862.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivityRelatedProductsConsumer
import com.welleza.app192862.R
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import com.welleza.app192862.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The product details screen. The lists and the home add it with the product's fields as 21 text
 * arguments (_productId … _productImage); CustomerProductDetailsActivity (extra var_id) and
 * CustomerProductDetailsFragment (preference Constants.itemId) give only the id. It shows what it
 * was given at once, then the store's full record: images, prices as the store settings format
 * them, stock, rating, descriptions, a variable product's attributes (a tap opens the option
 * picker), reviews with a review form, related products, and adds the product to the cart table.
 */
open class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Holds every request and cart query of this screen; onDestroyView clears it, so no callback
     * reaches the views after they are gone.
     */
    private val disposable = CompositeDisposable()
    private val services = AmsServices()

    /** The product shown: first built from the arguments, then the store's record. */
    var product: ProductResonseModel? = null
    /**
     * The variations of a variable product as loaded by loadVariations; empty until they arrive,
     * and applyVariation does nothing while it is empty.
     */
    var variations: List<ProductResonseModel> = emptyList()
    /** The variation matching every chosen option, or null. */
    var selectedVariation: ProductResonseModel? = null
    /** The attributes a buyer chooses, and the option chosen for each (by attribute name). */
    private var variationAttributes: List<com.welleza.app192862.Mvvm.model.response.ProductResponse.Attribute> = emptyList()
    /**
     * Keyed by attribute name, not position; defaults go in only for names not yet chosen, so a
     * rebind from the arguments' copy to the store's record keeps the buyer's choices.
     */
    private val chosen = LinkedHashMap<String, String>()
    /**
     * Never below 1; changeQuantity keeps it within stockLimit of the product or the chosen
     * variation.
     */
    var quantity = 1

    /**
     * Defaults that stay when a store setting is missing or storeSettings cannot be read: symbol
     * on the left, 2 decimals, reviews and ratings on, no low-stock format or threshold.
     */
    var currencyPosition = "left"
    var priceDecimalDigit = "2"
    var productReviewsOnOff = "yes"
    var reviewRatingOnOff = "yes"
    var stockFormat = ""
    var lowStockAmount = ""

    /**
     * The last review page shown; it is set when a page arrives, not when it is requested, so
     * "more" asks for reviewPage + 1.
     */
    private var reviewPage = 1
    private val reviewsPerPage = 5
    private lateinit var reviewSubmitViewModel: ReviewSubmitViewModel
    /**
     * True from submitReview until onReviewSent handles the outcome, so only a review sent from
     * this screen produces a result.
     */
    private var reviewSent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bottom_product_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before bind, which formats prices and hides the rating and review parts by
        // these settings.
        readSettings()
        setUiColor(view)
        val args = detailArguments()
        // The arguments' id wins, then the host's var_id extra, then the id stored under
        // Constants.itemId.
        val id = args.text("_productId") ?: activity?.intent?.getStringExtra("var_id")
            ?: NewSharedPreference.getInstance().getString(Constants.itemId)
        // Without a name the arguments carry no copy of the product, and the screen waits for
        // loadProduct to fill it.
        if (args.text("_productName") != null) bind(productOf(args))

        // With a back stack entry this screen was added over another product by a related-product
        // tap, so only it is popped; otherwise the host activity ends.
        view.findViewById<View>(R.id.relateBack).setOnClickListener {
            if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
            else requireActivity().finish()
        }
        popOnBack()
        view.findViewById<View>(R.id.relateCart).setOnClickListener {
            startActivity(Intent(requireActivity(), CartListActivity::class.java))
        }
        view.findViewById<View>(R.id._textMinus).setOnClickListener { changeQuantity(-1) }
        view.findViewById<View>(R.id._textPlus).setOnClickListener { changeQuantity(1) }
        view.findViewById<View>(R.id._buttonAddToCart).setOnClickListener { addToCart() }
        view.findViewById<View>(R.id._textMoreReviews).setOnClickListener { loadReviews(reviewPage + 1) }
        view.findViewById<View>(R.id._buttonSubmitReview).setOnClickListener { submitReview() }
        // Shows the starting quantity 1 before any product is known, since changeQuantity returns
        // early until product is set.
        view.findViewById<TextView>(R.id._textQuantity).text = quantity.toString()

        reviewSubmitViewModel = ViewModelProvider(this).get(ReviewSubmitViewModel::class.java)
        // A response with an id means the review was stored; one without an id counts as a failure
        // and shows its message.
        reviewSubmitViewModel.submitReviewResponse.observe(viewLifecycleOwner) { onReviewSent(it.id != null, it.message) }
        // When loading ends while reviewSent is still true, no response has handled the review, so
        // it is reported as failed; after a response reviewSent is already false.
        reviewSubmitViewModel.loading.observe(viewLifecycleOwner) { if (!it && reviewSent) onReviewSent(false, null) }

        // A blank id starts no request, so only the arguments' copy, if any, is shown.
        if (id.isNotBlank()) loadProduct(id)
        refreshCartBadge()
    }

    override fun onResume() {
        super.onResume()
        // The option pickers leave their choice in the shared map; only the screen that opened
        // the picker takes it.
        if (opener?.get() === this) {
            // Each entry is attribute position to option, e.g. {0: "Red"} with attribute 0 named
            // Color sets chosen["Color"] = "Red"; a position beyond the current attributes is
            // skipped.
            for ((position, value) in map) {
                variationAttributes.getOrNull(position)?.let { selectVariation(value, position, it.name.toString()) }
            }
            // Emptying the map and dropping opener makes the choice apply once, and another
            // screen's onResume ignores it.
            map.clear()
            opener = null
        }
        refreshCartBadge()
    }

    override fun onDestroyView() {
        // clear disposes the running requests but keeps the container usable if the view is
        // created again.
        disposable.clear()
        super.onDestroyView()
    }

    /** The arguments, else the host's "extra" bundle (an empty bundle when there is neither). */
    private fun detailArguments(): Bundle =
        arguments?.takeIf { it.containsKey("_productId") } ?: activity?.intent?.getBundleExtra("extra") ?: Bundle()

    /**
     * Each setting overrides its default only when storeSettings has an entry with that id; every
     * call reads and parses the stored settings again.
     */
    private fun readSettings() {
        settingValue("woocommerce_currency_pos")?.let { currencyPosition = it }
        settingValue("woocommerce_price_num_decimals")?.let { priceDecimalDigit = it }
        settingValue("woocommerce_enable_reviews")?.let { productReviewsOnOff = it }
        settingValue("woocommerce_enable_review_rating")?.let { reviewRatingOnOff = it }
        settingValue("woocommerce_stock_format")?.let { stockFormat = it }
        settingValue("woocommerce_notify_low_stock_amount")?.let { lowStockAmount = it }
    }

    private fun setUiColor(view: View) {
        try {
            // Any missing store, theme or style throws a NullPointerException, and the catch
            // leaves the layout's own colours.
            val style = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
            val secondary = Color.parseColor(Helper.colorcodeverify(style.header_secondary_color))
            view.findViewById<View>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.header_primary_color)))
            view.findViewById<TextView>(R.id._tootlbarHeading).setTextColor(secondary)
            view.findViewById<ImageView>(R.id._imageBack).drawable.mutate().setTint(secondary)
            view.findViewById<ImageView>(R.id.imageCartIcon).drawable.mutate().setTint(secondary)
            val button = Color.parseColor(Helper.colorcodeverify(style.button_primary_color))
            view.findViewById<View>(R.id._buttonAddToCart).setBackgroundColor(button)
            view.findViewById<View>(R.id._buttonSubmitReview).setBackgroundColor(button)
        } catch (e: Exception) {
            Log.e("ProductDetailsColors", e.toString())
        }
    }

    /**
     * The store's record replaces the arguments' copy in every view, and only after it arrives are
     * variations, related products, reviews and stars requested, since they need its type,
     * related_ids and id.
     */
    private fun loadProduct(id: String) {
        disposable.add(services.getCustomerProductDetailsData(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ p ->
                bind(p)
                // The home's timer redraws its cart and recently viewed sections on this flag.
                NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "1")
                // Only variable products have variations to match against the chosen options.
                if (p.type == "variable") loadVariations(id)
                loadRelated(p)
                // A null reviews_allowed counts as allowed; only an explicit false or the store
                // setting turns reviews off.
                if (productReviewsOnOff == "yes" && p.reviews_allowed != false) {
                    loadReviews(1)
                    loadStars()
                }
            }, { Log.e("ProductDetailsFail", it.toString()) }))
    }

    /**
     * Kept separately from the product so applyVariation can pick among them whenever an option
     * changes.
     */
    private fun loadVariations(id: String) {
        disposable.add(services.getAttributesProductList(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                variations = list
                // Defaults or earlier choices may already name every attribute, so the matching
                // variation is shown as soon as the list arrives.
                applyVariation()
            }, { Log.e("VariationsFail", it.toString()) }))
    }

    /** Shows a product (or the arguments' copy of it) in every view. */
    private fun bind(p: ProductResonseModel) {
        // Callbacks can arrive after the view is gone; without a view nothing is bound, and
        // product keeps its earlier value.
        val view = view ?: return
        product = p
        // Names may hold HTML entities or tags; FROM_HTML_MODE_LEGACY turns them into plain text
        // for the toolbar and the title.
        val name = Html.fromHtml(p.name.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
        view.findViewById<TextView>(R.id._tootlbarHeading).text = name
        view.findViewById<TextView>(R.id._textProductName).text = name
        // Images without a source or with a blank one are left out, so the pager shows no empty
        // pages.
        showImages(p.images?.mapNotNull { it.src?.takeIf { s -> s.isNotBlank() } } ?: emptyList())
        showPrices(p)
        showStock(p)
        val ratingLine = view.findViewById<View>(R.id._linearRating)
        // The rating line needs both settings on: reviews in general and ratings within them.
        ratingLine.visibility = if (productReviewsOnOff == "yes" && reviewRatingOnOff == "yes") View.VISIBLE else View.GONE
        view.findViewById<RatingBar>(R.id._ratingBar).rating = p.average_rating?.toFloatOrNull() ?: 0f
        view.findViewById<TextView>(R.id._textRatingCount).text = "(" + (p.rating_count ?: 0) + ")"
        val sku = view.findViewById<TextView>(R.id._textSku)
        sku.text = getString(R.string.product_sku, p.sku.orEmpty())
        // The label keeps its prefix from product_sku even with no sku, so the line is hidden
        // instead of showing a bare prefix.
        sku.visibility = if (p.sku.isNullOrBlank()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id._textShortDescription).text = html(p.short_description)
        view.findViewById<TextView>(R.id._textDescription).text = html(p.description)
        view.findViewById<View>(R.id._linearReviewSection).visibility =
            if (productReviewsOnOff == "yes" && p.reviews_allowed != false) View.VISIBLE else View.GONE
        // Runs last because it reads product.type and fills chosen, which applyVariation and
        // addToCart rely on.
        showAttributes(p)
    }

    private fun html(text: String?) =
        if (text.isNullOrBlank()) "" else Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim()

    private fun showImages(images: List<String>) {
        val pager = view?.findViewById<ViewPager2>(R.id._viewPagerImages) ?: return
        pager.adapter = DotIndicatorPagerImagesDetailsAdapter(ArrayList(images), requireActivity())
    }

    /**
     * The price shown is ams_price_to_display, else the sale price of a product on sale, else
     * price; a product on sale also shows its regular price struck through and the sale badge.
     */
    private fun showPrices(m: ProductResonseModel) {
        val view = view ?: return
        // The first non-blank value wins; e.g. no ams_price_to_display, on_sale true, sale_price
        // "8", price "10" shows 8, and with on_sale false it shows 10. The text "null" is skipped
        // too.
        val shown = listOf(m.ams_price_to_display, if (m.on_sale == true) m.sale_price else null, m.price)
            .firstOrNull { !it.isNullOrBlank() && it != "null" }
        // formatPrice returns "" for a value that is not a number, which leaves the price line
        // empty.
        view.findViewById<TextView>(R.id._textPrice).text = formatPrice(shown, currencyPosition, priceDecimalDigit)
        val regular = view.findViewById<TextView>(R.id._textDiscountPrice)
        val regularText = formatPrice(m.regular_price, currencyPosition, priceDecimalDigit)
        // The struck-through regular price appears only on sale and only when regular_price is a
        // number.
        if (m.on_sale == true && regularText.isNotEmpty()) {
            regular.text = regularText
            regular.paintFlags = regular.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            regular.visibility = View.VISIBLE
        } else {
            regular.visibility = View.GONE
        }
        val badge = view.findViewById<TextView>(R.id.saleLabel)
        val settings = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings
        // The badge needs the product on sale and the store's enable_discount_badge exactly 1; a
        // missing setting hides it.
        if (m.on_sale == true && settings?.enable_discount_badge == 1) {
            // The percentage is read from product, the parent record, even when m is a chosen
            // variation.
            val percent = product?.ams_product_discount_percentage?.toDoubleOrNull() ?: 0.0
            // A number shows only for simple products at 0.5 or more, so rounding never shows 0%;
            // e.g. 12.5 shows "13%", and 0.4 or a variable product shows only "%".
            badge.text = if (settings.show_discount_percentage_bool == 1 && product?.type == "simple" && percent >= 0.5)
                String.format(Locale.ENGLISH, "%.0f%%", percent) else "%"
            try {
                badge.setTextColor(Color.parseColor(Helper.colorcodeverify(settings.discount_badge_text_colour)))
                badge.background.mutate().setTint(Color.parseColor(Helper.colorcodeverify(settings.discount_badge_bg_colour)))
            } catch (e: Exception) {
            }
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }
    }

    /**
     * The stock line, as the store's settings ask: back-order text for a stock-managed product on
     * "notify", nothing for "yes", out of stock (and no adding to the cart), in stock or, with the
     * "low_amount" format, "Only N left" at or under the threshold. Unmanaged products only show
     * out of stock. show_out_of_stock_bool 0 hides the line.
     */
    private fun showStock(m: ProductResonseModel) {
        val view = view ?: return
        val line = view.findViewById<TextView>(R.id._textStockStatus)
        // Computed once because it decides both the stock text and, at the end, whether adding to
        // the cart stays possible.
        val out = m.stock_status == "outofstock"
        var text: String? = null
        var ok = true
        if (m.manage_stock == true) {
            when {
                // Backorders are checked before stock status, so a managed product that is out of
                // stock but takes backorders on "notify" shows the back-order text with the ok
                // colour.
                m.backorders == "notify" -> text = getString(R.string.back_order)
                m.backorders == "yes" -> text = null
                out -> { text = getString(R.string.outOfStock); ok = false }
                m.stock_status == "instock" -> {
                    text = getString(R.string.instock)
                    val left = m.stock_quantity
                    val threshold = lowStockAmount.toIntOrNull()
                    // E.g. threshold "2": 3 left shows in stock, 2 left shows "Only 2 left"; a
                    // missing quantity or a threshold that is not a number keeps the in-stock
                    // text.
                    if (stockFormat == "low_amount" && left != null && threshold != null && left <= threshold) {
                        text = getString(R.string.product_only_left, left.toString())
                    }
                }
            }
        } else if (out) {
            text = getString(R.string.outOfStock)
            ok = false
        }
        // Only an explicit 0 hides the line; a missing setting shows it.
        val show = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool
        line.text = text
        line.setTextColor(ContextCompat.getColor(requireContext(), if (ok) R.color.product_stock_ok else R.color.product_stock_out))
        line.visibility = if (text != null && show != 0) View.VISIBLE else View.GONE
        // Out-of-stock items still go to the cart when backorders are "notify" or "yes", matching
        // the cases above that keep text non-failing.
        setAddToCartEnabled(!out || m.backorders == "notify" || m.backorders == "yes")
    }

    private fun setAddToCartEnabled(enabled: Boolean) {
        val button = view?.findViewById<View>(R.id._buttonAddToCart) ?: return
        button.isEnabled = enabled
        // The dimmed alpha shows the disabled state, since the button's own look may not change
        // with isEnabled.
        button.alpha = if (enabled) 1f else 0.4f
    }

    /** One row per attribute a buyer chooses, showing the chosen option (defaults first). */
    private fun showAttributes(p: ProductResonseModel) {
        val rows = view?.findViewById<LinearLayout>(R.id._linearAttributes) ?: return
        rows.removeAllViews()
        // Only variable products get rows, and attributes whose variation flag is null count as
        // chosen by the buyer; their order sets the positions used by the pickers and by
        // selectVariation.
        variationAttributes = if (p.type == "variable") p.attributes.orEmpty().filter { it.variation != false } else emptyList()
        // Store defaults fill names with no choice yet; defaults without a name or with a blank
        // option are skipped.
        for (d in p.default_attributes.orEmpty()) {
            val name = d.name ?: continue
            if (!chosen.containsKey(name) && !d.option.isNullOrBlank()) chosen[name] = d.option!!
        }
        // The row index equals the attribute's index in variationAttributes, which selectVariation
        // relies on through getChildAt(position).
        variationAttributes.forEachIndexed { position, attribute ->
            val row = layoutInflater.inflate(R.layout.item_product_attribute, rows, false)
            row.findViewById<TextView>(R.id._textAttributeName).text = attribute.name
            row.findViewById<TextView>(R.id._textAttributeValue).text = chosen[attribute.name].orEmpty()
            row.setOnClickListener {
                valueAddVariation(attribute.name.toString(), position, attribute.options ?: ArrayList(), chosen[attribute.name].orEmpty())
            }
            rows.addView(row)
        }
    }

    /** Opens the option picker of one attribute; its choice comes back through getMap(). */
    override fun valueAddVariation(variationHeading: String, position: Int, options: ArrayList<String>, _defaultValue: String) {
        // A weak reference lets the companion remember the opener without keeping a destroyed
        // screen in memory.
        opener = WeakReference(this)
        // Cleared before the picker opens so an old choice is not applied when this screen
        // resumes.
        map.clear()
        // The host decides the picker: VariationListNew inside CustomerProductDetailsActivity,
        // VariationListFromBottom in every other host.
        val picker = if (activity is CustomerProductDetailsActivity) VariationListNew::class.java else VariationListFromBottom::class.java
        startActivity(Intent(requireActivity(), picker)
            .putStringArrayListExtra("option", options)
            .putExtra("_variationPosition", position.toString())
            .putExtra("_heading", variationHeading)
            .putExtra("_defaultValue", _defaultValue))
    }

    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        // The choice is stored by name but the row is found by position, so both must come from
        // the same attribute.
        chosen[variationHeading] = value
        (view?.findViewById<LinearLayout>(R.id._linearAttributes)?.getChildAt(position))
            ?.findViewById<TextView>(R.id._textAttributeValue)?.text = value
        applyVariation()
    }

    /**
     * Picks the variation whose every attribute matches the chosen option (an empty option in a
     * variation means any) and shows its price, stock and image; without a full choice the
     * product's own price stays.
     */
    private fun applyVariation() {
        // Nothing to match until the store's record and its variations are both loaded.
        val p = product ?: return
        if (p.type != "variable" || variations.isEmpty()) return
        // Without an option for every attribute no variation is selected, and the product's own
        // price, stock and images stay shown.
        if (variationAttributes.any { chosen[it.name].isNullOrBlank() }) {
            selectedVariation = null
            return
        }
        // An empty option in a variation matches anything; e.g. chosen Color=Red, Size=M matches a
        // variation with Color "Red" and Size "". The first match in list order wins.
        selectedVariation = variations.firstOrNull { v ->
            v.attributes.orEmpty().all { a -> a.option.isNullOrBlank() || chosen[a.name] == a.option }
        }
        val v = selectedVariation
        // Every attribute is chosen but no variation fits, so the stock line says unavailable and
        // adding to the cart is turned off until another choice matches.
        if (v == null) {
            val line = view?.findViewById<TextView>(R.id._textStockStatus) ?: return
            line.text = getString(R.string.product_unavailable)
            line.setTextColor(ContextCompat.getColor(requireContext(), R.color.product_stock_out))
            line.visibility = View.VISIBLE
            setAddToCartEnabled(false)
            return
        }
        // showStock also turns the button back on when the variation can be sold.
        showPrices(v)
        showStock(v)
        // A zero step only re-applies the limits, e.g. quantity 5 with a variation holding 3
        // becomes 3.
        changeQuantity(0)
        // The variation's image goes first and the product's other images follow, without a second
        // copy of it.
        val images = p.images?.mapNotNull { it.src }.orEmpty()
        val image = v.image?.src
        if (!image.isNullOrBlank()) showImages(listOf(image) + images.filter { it != image })
    }

    /** The most of m a cart may hold: its stock when the store manages it without backorders. */
    private fun stockLimit(m: ProductResonseModel) = m.stock_quantity?.takeIf { m.manage_stock == true && m.backorders == "no" } ?: Int.MAX_VALUE

    /** Steps the quantity (0 re-limits it to the product or variation chosen): at least 1, at most stockLimit. */
    private fun changeQuantity(step: Int) {
        // The chosen variation's stock sets the limit; with none, the product's.
        val m = selectedVariation ?: product ?: return
        var next = quantity + step
        // A product sold one at a time always stays at 1, whatever the step.
        if (product?.sold_individually == true) next = 1
        // The lower bound is applied last, so even a limit of 0 leaves quantity at 1; e.g.
        // quantity 3, step +1, limit 3 stays 3.
        quantity = minOf(next, stockLimit(m)).coerceAtLeast(1)
        view?.findViewById<TextView>(R.id._textQuantity)?.text = quantity.toString()
    }

    /**
     * Writes the product (or the chosen variation) with the quantity into the cart table; a row of
     * the same product and variation gets the quantity added instead, up to stockLimit. Nothing is
     * written while the stock line has turned the button off.
     */
    private fun addToCart() {
        // Before the store's record or the arguments' copy is bound there is nothing to add.
        val p = product ?: return
        // The stock line or an unavailable variation turned the button off; a disabled view gets
        // no click, but this also covers a direct call.
        if (view?.findViewById<View>(R.id._buttonAddToCart)?.isEnabled == false) return
        // Also reached when the variations have not loaded yet; the toast then names the first
        // unchosen attribute, or none when all are chosen.
        if (p.type == "variable" && selectedVariation == null) {
            val missing = variationAttributes.firstOrNull { chosen[it.name].isNullOrBlank() }?.name
            Toast.makeText(requireContext(), getString(R.string.product_choose_options, missing ?: ""), Toast.LENGTH_SHORT).show()
            return
        }
        val m = selectedVariation ?: p
        // "0" marks a product without a chosen variation; together with the product id it
        // identifies the cart row.
        val variationId = (selectedVariation?.id ?: 0).toString()
        // The variation's own image first, else the product's first image, else an empty text.
        val image = m.image?.src?.takeIf { it.isNotBlank() } ?: p.images?.firstOrNull()?.src.orEmpty()
        // The chosen options as text, e.g. "Color: Red, Size: M", in the attribute order of the
        // rows.
        val options = variationAttributes.joinToString(", ") { it.name + ": " + chosen[it.name] }
        val defaults = p.default_attributes.orEmpty().joinToString(", ") { it.name + ": " + it.option }
        val row = CartTableEntity(0, p.id.toString(), options, p.name.toString(), image,
            (m.price ?: "").toString(), m.sale_price.orEmpty(), m.stock_quantity?.toString().orEmpty(),
            (m.manage_stock == true).toString(), (p.sold_individually == true).toString(), m.stock_status.orEmpty(),
            (m.on_sale == true).toString(), quantity.toString(), p.categories.orEmpty().joinToString(", ") { it.name.orEmpty() },
            (p.parent_id ?: 0).toString(), "", m.ams_price_to_display.orEmpty(), variationId, p.status.orEmpty(),
            (m.virtual == true).toString(), p.type.orEmpty(), p.ams_product_discount_percentage.orEmpty(),
            m.regular_price.orEmpty(), p.average_rating.orEmpty(), defaults)
        // The quantity and the limit are taken now, so the background work uses the values of this
        // tap.
        val added = quantity
        val limit = stockLimit(m)
        val db = AppDataBase.getAppDatabase(requireContext())
        // Room queries run inside fromCallable on the io thread, since Room does not allow them on
        // the main thread by default.
        disposable.add(Observable.fromCallable {
            val dao = db.roomDao()
            // A row with the same product id and variation id gets the added quantity, capped by
            // the limit; e.g. 2 in the cart, 3 added, limit 4 stores 4. Otherwise the new row is
            // inserted.
            val existing = dao.findProduct(row.ProductID, variationId)
            if (existing == null) dao.insert(row)
            else dao.updateQuantity(existing.id, minOf((existing.ProductQuantity.toIntOrNull() ?: 0) + added, limit).toString())
            // All rows are read back so the badge counts cart rows after the change, not
            // quantities.
            dao.getProducts()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rows ->
                showCartCount(rows.size)
                // The same flag as after loading, so the home redraws its cart section as well.
                NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "1")
                Toast.makeText(context, R.string.product_added_to_cart, Toast.LENGTH_SHORT).show()
            }, { Log.e("AddToCartFail", it.toString()) }))
    }

    /**
     * Runs when the view is created and on each resume, so changes made in the cart screen show on
     * the badge.
     */
    private fun refreshCartBadge() {
        val db = AppDataBase.getAppDatabase(requireContext())
        // Read through fromCallable on the io thread for the same reason as in addToCart.
        disposable.add(Observable.fromCallable { db.roomDao().getProducts() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showCartCount(it.size) }, { Log.e("CartReadFail", it.toString()) }))
    }

    /** The badge counts cart rows; hidden with none, or when the store turns the badge off. */
    private fun showCartCount(rows: Int) {
        val marker = view?.findViewById<TextView>(R.id.cartMarker) ?: return
        val settings = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings
        marker.text = rows.toString()
        // Only an explicit enable_cart_badge 0 hides a non-empty badge; the colours below fall
        // back to the layout's when a colour cannot be parsed.
        marker.visibility = if (rows > 0 && settings?.enable_cart_badge != 0) View.VISIBLE else View.GONE
        try {
            marker.setTextColor(Color.parseColor(Helper.colorcodeverify(settings?.cart_badge_counter_text_colour)))
            marker.background.mutate().setTint(Color.parseColor(Helper.colorcodeverify(settings?.cart_badge_counter_bg_colour)))
        } catch (e: Exception) {
        }
    }

    /** One page of the product's reviews; page 1 replaces the list, later pages add to it. */
    private fun loadReviews(page: Int) {
        // Needs the loaded product's id; without it no page is requested.
        val id = product?.id?.toString() ?: return
        disposable.add(services.getCustomerReviesProductData(page.toString(), reviewsPerPage.toString(), id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list -> showReviews(page, list) }, { Log.e("ReviewsFail", it.toString()) }))
    }

    private fun showReviews(page: Int, list: List<ProductReviewsResponseModel>) {
        val view = view ?: return
        val rows = view.findViewById<LinearLayout>(R.id._linearReviews)
        // Page 1 replaces the list, so a reload after a new review shows no rows twice; later
        // pages are appended.
        if (page == 1) rows.removeAllViews()
        // Later pages are appended, so "more" asks for the page after the last one that arrived.
        reviewPage = page
        for (r in list) {
            val row = layoutInflater.inflate(R.layout.item_product_review, rows, false)
            row.findViewById<TextView>(R.id._textReviewer).text = r.reviewer
            row.findViewById<RatingBar>(R.id._ratingReview).rating = (r.rating ?: 0).toFloat()
            row.findViewById<RatingBar>(R.id._ratingReview).visibility = if (reviewRatingOnOff == "yes") View.VISIBLE else View.GONE
            row.findViewById<TextView>(R.id._textReview).text = html(r.review)
            row.findViewById<TextView>(R.id._textReviewDate).text = r.date_created?.let { Helper.ChangeDateToString(it) }
            rows.addView(row)
        }
        // Counts the rows now on screen, so an empty later page does not claim there are no
        // reviews.
        view.findViewById<View>(R.id._textNoReviews).visibility = if (rows.childCount == 0) View.VISIBLE else View.GONE
        // A full page suggests more may follow: 5 reviews keeps "more" visible, 3 hides it; an
        // exact multiple of 5 still leaves one more request that returns nothing.
        view.findViewById<View>(R.id._textMoreReviews).visibility = if (list.size == reviewsPerPage) View.VISIBLE else View.GONE
    }

    private fun loadStars() {
        val id = product?.id?.toString() ?: return
        // With ratings off the star summary is never requested.
        if (reviewRatingOnOff != "yes") return
        // The filter goes as one query text of the form product_id=<id>.
        disposable.add(services.getRatingStars("product_id=$id")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showStars(it) }, { Log.e("RatingStarsFail", it.toString()) }))
    }

    private fun showStars(r: CustomerProductRatingResponse) {
        val view = view ?: return
        val count = r.rating_count ?: 0
        view.findViewById<TextView>(R.id._textAverageRating).text =
            getString(R.string.product_average_rating, r.average_rating ?: "0", count)
        view.findViewById<RatingBar>(R.id._ratingBar).rating = r.average_rating?.toFloatOrNull() ?: 0f
        view.findViewById<TextView>(R.id._textRatingCount).text = "($count)"
        val rows = view.findViewById<LinearLayout>(R.id._linearStarRatings)
        rows.removeAllViews()
        // Rows run from 5 stars down to 1; a star count missing from star_ratings shows 0.
        for (star in 5 downTo 1) {
            val line = TextView(requireContext())
            // star_ratings is keyed by the star number as text, e.g. "5".
            line.text = getString(R.string.product_star_count, star, r.star_ratings?.get(star.toString()) ?: 0)
            rows.addView(line)
        }
    }

    private fun submitReview() {
        val view = view ?: return
        val id = product?.id?.toString() ?: return
        // The rating is truncated, so half a star gives 0 and fails the check below.
        val rating = view.findViewById<RatingBar>(R.id._ratingBarReview).rating.toInt()
        val fields = listOf(R.id._editReviewerName, R.id._editReviewerEmail, R.id._editReview)
            .map { view.findViewById<EditText>(it).text.toString().trim() }
        // A rating of at least 1 and a non-empty name, e-mail and review are all required before
        // anything is sent.
        if (rating < 1 || fields.any { it.isEmpty() }) {
            Toast.makeText(requireContext(), R.string.product_review_fill_all, Toast.LENGTH_SHORT).show()
            return
        }
        // Set before sending so the response and loading observers treat what follows as this
        // review's outcome.
        reviewSent = true
        reviewSubmitViewModel.submitReview(id, rating.toString(), fields[0], fields[1], fields[2])
    }

    /** After a review is stored the form empties and the reviews and rating are read again. */
    private fun onReviewSent(ok: Boolean, message: String?) {
        val view = view ?: return
        // LiveData gives a newly attached observer its last value; with reviewSent false such a
        // value, or a second signal for the same review, is ignored.
        if (!reviewSent) return
        reviewSent = false
        // A failure keeps what the buyer typed so the review can be sent again.
        if (!ok) {
            Toast.makeText(requireContext(), message ?: getString(R.string.product_review_failed), Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(requireContext(), R.string.product_review_thanks, Toast.LENGTH_SHORT).show()
        // The form is emptied only after the store accepted the review, then page 1 and the stars
        // are read again to include it.
        view.findViewById<RatingBar>(R.id._ratingBarReview).rating = 0f
        listOf(R.id._editReviewerName, R.id._editReviewerEmail, R.id._editReview).forEach { view.findViewById<EditText>(it).setText("") }
        loadReviews(1)
        loadStars()
    }

    /**
     * Loads the related products; the Rx consumer classes hand them to onProductsLoaded with the
     * views and settings the rows need.
     */
    private fun loadRelated(p: ProductResonseModel) {
        // The ids come from the store's record or from the arguments' copy; an empty list means
        // there is nothing to request.
        val ids = p.related_ids.orEmpty()
        val view = view ?: return
        val section = view.findViewById<View>(R.id._linearRelatedSection)
        // The section is hidden and no request starts when there are no related ids.
        if (ids.isEmpty()) {
            section.visibility = View.GONE
            return
        }
        // Each value is wrapped in a Ref.ObjectRef, the holder type that onProductsLoaded and both
        // consumer classes take.
        fun <T> ref(value: T) = Ref.ObjectRef<Any?>().also { it.element = value }
        // The order must match the parameters of onProductsLoaded: section, row, currency
        // position, decimals, product id, inflater, this fragment's id as the container id,
        // fragment manager, heading.
        val refs = listOf(ref(section), ref(view.findViewById<LinearLayout>(R.id._linearRelated)), ref(currencyPosition),
            ref(priceDecimalDigit), ref(p.id.toString()), ref(layoutInflater), ref(id), ref(parentFragmentManager),
            ref(view.findViewById<TextView>(R.id._textRelatedHeading)))
        // The host decides which consumer gets the related products.
        val host = activity
        // Inside CustomerProductDetailsActivity the consumer goes through the activity, which
        // finds the shown fragment by R.id.container and returns early if it is not this type;
        // other hosts pass this fragment directly.
        val consumer: Consumer<in List<ProductResonseModel>> = if (host is CustomerProductDetailsActivity)
            CustomerProductDetailsActivityRelatedProductsConsumer(refs[0], host, refs[1], refs[2], refs[3], refs[4], refs[5], refs[6], refs[7], refs[8])
        else BottomProductDetailsFragmentRelatedProductsConsumer(refs[0], this, refs[1], refs[2], refs[3], refs[4], refs[5], refs[6], refs[7], refs[8])
        // The ids go to the store as one comma-separated text, e.g. [12, 34] becomes "12,34".
        disposable.add(services.getCustomerRelatedProductData(ids.joinToString(","))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer) { Log.e("RelatedFail", it.toString()) })
    }

    companion object {
        /**
         * Written by set_VariationValue through either host's companion; nothing in this class
         * reads it.
         */
        private var _VariationValue = ""
        /**
         * Shared by every screen of this class; pickers write into it through getMap, and onResume
         * of the screen in opener applies and empties it.
         */
        private val map = HashMap<Int, String>()
        /** The screen whose option picker is open. */
        private var opener: WeakReference<BottomProductDetailsFragment>? = null

        /** The store settings the launcher keeps in "responseSettingData" (empty when unreadable). */
        @JvmStatic
        fun storeSettings(): List<SettingResponse> = try {
            // The stored settings are a JSON array; any read or parse error, including a missing
            // value, gives an empty list, so every setting falls back to its default.
            Gson().fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java).toList()
        } catch (e: Exception) {
            emptyList()
        }

        /** The value of one store setting as text, or null. */
        @JvmStatic
        fun settingValue(id: String): String? = storeSettings().firstOrNull { it.id == id }?.value?.toString()

        /** The option last chosen in a picker. */
        @JvmStatic
        fun set_VariationValue(value: String) {
            _VariationValue = value
        }

        /** Chosen options by attribute position, filled by the option pickers. */
        @JvmStatic
        fun getMap(): MutableMap<Int, String> = map

        /**
         * A price as the store shows it: decimals from the settings (2 when unset), grouping with
         * ",", and the currency symbol at the settings' position ("left" $12.50, "right" 12.50$,
         * "left_space" $ 12.50, "right_space" 12.50 $). "" when there is no number.
         */
        @JvmStatic
        fun formatPrice(value: String?, currencyPosition: String?, decimals: String?): String {
            // A value that is not a number, such as "" or "null", returns "" and hides nothing by
            // itself; callers decide what to show.
            val amount = value?.toDoubleOrNull() ?: return ""
            val format = NumberFormat.getNumberInstance(Locale.ENGLISH)
            // Decimals that are missing or not a number fall back to 2, e.g. "abc" gives 2 digits;
            // equal minimum and maximum always show exactly that many.
            val digits = decimals?.toIntOrNull() ?: 2
            format.minimumFractionDigits = digits
            format.maximumFractionDigits = digits
            val s = format.format(amount)
            val c = Constants.currencySymbol
            // Any position other than the three named, including null or "left", puts the symbol
            // on the left with no space; e.g. "1234.5" with "right_space" gives "1,234.50"
            // followed by a space and the symbol.
            return when (currencyPosition) {
                "right" -> s + c
                "right_space" -> "$s $c"
                "left_space" -> "$c $s"
                else -> c + s
            }
        }

        /** The 21 text arguments the lists and the home give this screen for a product. */
        @JvmStatic
        fun argumentsOf(p: ProductResonseModel): Bundle = Bundle().apply {
            // Every value goes through toString, so a missing field travels as the text "null",
            // which productOf reads back as missing.
            putString("_productId", p.id.toString())
            putString("_productSalePrice", p.sale_price.toString())
            putString("_productPrice", p.price.toString())
            putString("_taxStatus", p.tax_status.toString())
            putString("_onSale", p.on_sale.toString())
            putString("_manageStock", p.manage_stock.toString())
            putString("_productAmsPrice", p.ams_price_to_display.toString())
            putString("_productName", p.name.toString())
            putString("_productShortDescription", p.short_description.toString())
            // The ids list travels as its text form, e.g. "[12, 34]"; productOf pulls the numbers
            // back out with a regular expression.
            putString("_relatedProductId", p.related_ids.toString())
            putString("_skuCode", p.sku.toString())
            putString("_mainDescription", p.description.toString())
            putString("_regularPrice", p.regular_price.toString())
            putString("_stockStatus", p.stock_status.toString())
            putString("_rating", p.average_rating.toString())
            putString("_productType", p.type.toString())
            putString("_amsDiscountPercent", p.ams_product_discount_percentage.toString())
            putString("_stockQty", p.stock_quantity.toString())
            putString("_backorder", p.backorders.toString())
            putString("_ratingCount", p.rating_count.toString())
            putString("_productImage", p.images?.firstOrNull()?.src.toString())
        }

        /** The product the 21 arguments describe ("null" texts read as missing). */
        private fun productOf(b: Bundle) = ProductResonseModel(
            id = b.text("_productId")?.toDoubleOrNull()?.toInt(), name = b.text("_productName"),
            price = b.text("_productPrice"), sale_price = b.text("_productSalePrice"), regular_price = b.text("_regularPrice"),
            on_sale = b.text("_onSale") == "true", tax_status = b.text("_taxStatus"), manage_stock = b.text("_manageStock") == "true",
            ams_price_to_display = b.text("_productAmsPrice"), short_description = b.text("_productShortDescription"),
            description = b.text("_mainDescription"), sku = b.text("_skuCode"), stock_status = b.text("_stockStatus"),
            average_rating = b.text("_rating"), type = b.text("_productType"), ams_product_discount_percentage = b.text("_amsDiscountPercent"),
            stock_quantity = b.text("_stockQty")?.toDoubleOrNull()?.toInt(), backorders = b.text("_backorder"),
            rating_count = b.text("_ratingCount")?.toDoubleOrNull()?.toInt(),
            images = b.text("_productImage")?.let { listOf(Images(src = it)) },
            related_ids = Regex("[0-9.]+").findAll(b.text("_relatedProductId").orEmpty()).mapNotNull { it.value.toDoubleOrNull()?.toInt() }.toList()
        )

        /**
         * Blank texts and the text "null" both read as missing, which undoes the toString of nulls
         * in argumentsOf.
         */
        private fun Bundle.text(key: String) = getString(key)?.takeUnless { it.isBlank() || it == "null" }

        /**
         * Shows the related products (all but the product itself) in the related row; a tap opens
         * one over this screen. The references hold: the section, the row, the currency position,
         * the decimals, the product's id, an inflater, the container id, the fragment manager and
         * the heading.
         */
        @JvmStatic
        fun onProductsLoaded(section: Ref.ObjectRef<*>, fragment: BottomProductDetailsFragment, row: Ref.ObjectRef<*>,
                             currencyPosition: Ref.ObjectRef<*>, decimals: Ref.ObjectRef<*>, productId: Ref.ObjectRef<*>,
                             inflater: Ref.ObjectRef<*>, containerId: Ref.ObjectRef<*>, manager: Ref.ObjectRef<*>,
                             heading: Ref.ObjectRef<*>, list: List<*>) {
            // The screen may be gone by the time the products arrive; then nothing is drawn.
            if (fragment.view == null) return
            // Items that are not products are dropped, and so is the shown product by comparing
            // ids as text with the product id in the references.
            val products = list.filterIsInstance<ProductResonseModel>().filter { it.id.toString() != productId.element }
            // Earlier rows are removed, so a second load does not append duplicates.
            val rows = row.element as LinearLayout
            rows.removeAllViews()
            for (p in products) {
                val item = (inflater.element as LayoutInflater).inflate(R.layout.item_related_product, rows, false)
                loadImage(item.findViewById(R.id._imageRelated), p.images?.firstOrNull()?.src)
                item.findViewById<TextView>(R.id._textRelatedName).text = Html.fromHtml(p.name.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                // Related rows show ams_price_to_display, else price; the sale price is not
                // considered here.
                val price = listOf(p.ams_price_to_display, p.price).firstOrNull { !it.isNullOrBlank() }
                item.findViewById<TextView>(R.id._textRelatedPrice).text =
                    formatPrice(price, currencyPosition.element as String?, decimals.element as String?)
                // Each tap adds a new details screen over this one on the back stack, so
                // relateBack pops back to this product.
                item.setOnClickListener {
                    // The new screen gets the related product's 21 text arguments and shows them
                    // at once before loading its own record.
                    val details = BottomProductDetailsFragment()
                    details.arguments = argumentsOf(p)
                    (manager.element as FragmentManager).beginTransaction()
                        .add(containerId.element as Int, details, "OpenProduct")
                        .addToBackStack(null)
                        .commit()
                }
                // After the loop the heading is always made visible, and the whole section is
                // hidden only when no related product remains.
                rows.addView(item)
            }
            (heading.element as TextView).visibility = View.VISIBLE
            (section.element as View).visibility = if (products.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
