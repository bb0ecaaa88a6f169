/*
 * Three view models load the checkout fields, the countries and the payment gateways at creation;
 * the fields and countries observers both call buildForms, which builds the billing and shipping
 * forms only once both lists are in. The cart rows are read from Room on an I/O thread and kept
 * for the total and the order lines. placeOrder validates, builds the order JSON and sets placing;
 * both order observers act only while placing is true. Additional values come from the static map
 * of CustomerAdditionalFieldsActivity and are re-read in onResume.
 */
package com.welleza.app192862.Mvvm.views.activity.Checkout

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welleza.app192862.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.welleza.app192862.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.welleza.app192862.Mvvm.model.response.CustomCheckout.CheckoutField
import com.welleza.app192862.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.welleza.app192862.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.welleza.app192862.Mvvm.presenter.PaymentMethodsClick
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import com.welleza.app192862.Mvvm.viewmodel.CustomerCountryDataViewModel
import com.welleza.app192862.Mvvm.viewmodel.CustomerCreateOrderViewModel
import com.welleza.app192862.Mvvm.viewmodel.CustomerPaymentMethodsViewModel
import com.welleza.app192862.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerCartFragment
import com.welleza.app192862.R
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import com.welleza.app192862.Utils.Const
import com.welleza.app192862.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Checkout of the cart: billing (and, when asked, a separate shipping) address from the store's
 * checkout fields, countries the store sells to, the additional fields, a payment method, and the
 * order placed from the cart rows: as the signed-in customer or as a guest. A method that pays on
 * the store's page goes on to that page; otherwise the order is confirmed here.
 */
class CustomerCustomCheckout : AppCompatActivity(), PaymentMethodsClick {

    /** The list of the billing section's open list field (searched by the billing listener). */
    var adapter: ArrayAdapter<String>? = null
    /** The list of the shipping section's open list field. */
    var shippingAdapter: ArrayAdapter<String>? = null

    /**
     * Null until buildForms has both the fields and the countries; rebuilt, losing what was
     * entered, each time either observer fires again.
     */
    var billingForm: CheckoutForm? = null
    var shippingForm: CheckoutForm? = null
    /**
     * Holds only the countries sellingCountries lets through, so every country list and default
     * draws from them.
     */
    var countries: List<CustomerCountryDataResponse>? = null
    private var fields: CustomerCheckoutFields? = null
    /**
     * The cart as last read by loadCart; while it is empty no order can be placed.
     */
    private var rows: List<CartTableEntity> = emptyList()
    /**
     * Gateway id of the tapped payment button; empty means none chosen yet, which placeOrder
     * rejects.
     */
    var paymentMethod = ""
    private var paymentTitle = ""
    /**
     * True from sending an order until its response or error is handled; it guards both order
     * observers.
     */
    private var placing = false
    private lateinit var font: Typeface
    private lateinit var orderViewModel: CustomerCreateOrderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_checkout)
        // A missing font asset, or a null font name giving "fonts/null.ttf", throws and leaves the
        // default typeface.
        font = try {
            Typeface.createFromAsset(assets, "fonts/" + NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style?.header_font_name + ".ttf")
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
        // Any null in the store, theme or style, or an unparsable colour, skips the rest of the
        // tinting.
        try {
            val style = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
            findViewById<View>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.header_primary_color)))
            findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(style.header_secondary_color)))
            findViewById<View>(R.id._buttonPlaceOrder).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.button_primary_color)))
        } catch (e: Exception) {
        }
        findViewById<View>(R.id.relateBack).setOnClickListener { finish() }
        // Only shows or hides the shipping section; placeOrder reads the box again to decide which
        // address goes out.
        findViewById<CheckBox>(R.id._checkShipDifferent).setOnCheckedChangeListener { _, checked ->
            findViewById<View>(R.id._linearShipping).visibility = if (checked) View.VISIBLE else View.GONE
        }
        // The additional field list is sent as JSON; before the fields have loaded this sends an
        // empty list.
        findViewById<View>(R.id._buttonAdditional).setOnClickListener {
            startActivity(Intent(this, CustomerAdditionalFieldsActivity::class.java)
                .putExtra("fields", Gson().toJson(fields?.additional.orEmpty())))
        }
        findViewById<View>(R.id._buttonPlaceOrder).setOnClickListener { placeOrder() }

        val provider = ViewModelProvider(this)
        provider.get(CustomerCheckoutFieldsViewModel::class.java).apply {
            checkoutFieldsResponse.observe(this@CustomerCustomCheckout) { fields = it; buildForms() }
            getCheckoutFields("")
        }
        provider.get(CustomerCountryDataViewModel::class.java).apply {
            // Countries are filtered before the forms are built, so country lists and defaults
            // only use selling countries.
            countryResponse.observe(this@CustomerCustomCheckout) { countries = sellingCountries(it); buildForms() }
            fetchCountryData("")
        }
        provider.get(CustomerPaymentMethodsViewModel::class.java).apply {
            paymentOtionsResponse.observe(this@CustomerCustomCheckout) { showPaymentMethods(it) }
            getPaymentMethods(wacApp.baseUrl + "payment_gateways")
        }
        orderViewModel = provider.get(CustomerCreateOrderViewModel::class.java)
        orderViewModel.createOrderResponse.observe(this) { onOrderPlaced(it) }
        // An error flag while no order is being sent, such as one redelivered to this observer, is
        // ignored.
        orderViewModel.error.observe(this) { if (it && placing) orderFailed(null) }
        loadCart()
    }

    override fun onResume() {
        super.onResume()
        // Read on each resume, so the summary reflects values saved in the additional fields
        // screen; blanks are dropped, e.g. {a:"x", b:"", c:"y"} shows "x, y".
        val additional = CustomerAdditionalFieldsActivity.values.values.filter { it.isNotBlank() }
        findViewById<TextView>(R.id._textAdditionalSummary).text = additional.joinToString(", ")
    }

    private fun loadCart() {
        val db = AppDataBase.getAppDatabase(this)
        // The Room query runs on an I/O thread; rows and the total are set on the main thread.
        Observable.fromCallable { db.roomDao().getProducts() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                rows = list
                // The fourth value cartTotals returns is shown as the order total, with the cart's
                // applied coupon passed in.
                val total = CustomerCartFragment.cartTotals(list, CustomerCartFragment.appliedCoupon())[3]
                // Formatted with the store's currency position and decimal count settings.
                findViewById<TextView>(R.id._textOrderTotal).text = BottomProductDetailsFragment.formatPrice(total.toString(),
                    BottomProductDetailsFragment.settingValue("woocommerce_currency_pos"), BottomProductDetailsFragment.settingValue("woocommerce_price_num_decimals"))
            }, { Log.e("CartReadFail", it.toString()) })
    }

    /**
     * The countries the store sells to: with "all_except", the setting woocommerce_all_except_countries
     * names the ones left out (one code, or a list of codes).
     */
    private fun sellingCountries(all: List<CustomerCountryDataResponse>): List<CustomerCountryDataResponse> {
        // Any other allowed-countries value, a missing one included, keeps every country.
        if (BottomProductDetailsFragment.settingValue("woocommerce_allowed_countries") != "all_except") return all
        var allowed = all
        // Each matching setting narrows the list further, so several entries all apply.
        for (setting in BottomProductDetailsFragment.storeSettings().filter { it.id == "woocommerce_all_except_countries" }) {
            val value = setting.value
            // A list value folds one filter per code over the list, so ["US","CA"] runs two
            // filters in turn; any other value is given whole to a single filter.
            allowed = if (value is List<*>) value.fold(allowed) { list, code -> list.filter(CustomerCustomCheckoutCountryFilter(code.toString())) }
            else allowed.filter(CustomerCustomCheckoutExceptCountry(setting))
        }
        return allowed
    }

    /** Builds both sections once the fields and the countries are in, with their defaults. */
    private fun buildForms() {
        // Returns early until the fields and the countries have both arrived, then runs again on
        // every later update of either.
        val f = fields ?: return
        if (countries == null) return
        // Each CheckoutForm clears its container first, so a rebuild drops what was typed or
        // chosen.
        billingForm = CheckoutForm(findViewById(R.id._linearBilling), f.billing.orEmpty()) { openList(true, it) }
        shippingForm = CheckoutForm(findViewById(R.id._linearShipping), f.shipping.orEmpty()) { openList(false, it) }
        for (form in listOfNotNull(billingForm, shippingForm)) {
            for (field in form.fields) {
                // Fields with no default stay empty.
                val default = field.default ?: continue
                // A country default applies only if it is among the selling countries, and a
                // select default only if it is an option key; otherwise the field stays unchosen.
                when (field.type) {
                    "country" -> countries!!.firstOrNull { it.code == default }?.let { chooseCountry(form, field, it) }
                    "select" -> field.options?.get(default)?.let { form.setChoice(field.name.orEmpty(), default, it) }
                    else -> form.setText(field.name.orEmpty(), default)
                }
            }
        }
    }

    private fun chooseCountry(form: CheckoutForm, field: CheckoutField, country: CustomerCountryDataResponse) {
        // Choosing a country resets the section's state: list mode when the country has states, a
        // text box otherwise, with the state choice cleared to "".
        form.setChoice(field.name.orEmpty(), country.code.orEmpty(), country.name.orEmpty())
        // Sections without a state field stop after the country.
        val state = form.fields.firstOrNull { it.type == "state" } ?: return
        form.setListMode(state.name.orEmpty(), !country.states.isNullOrEmpty())
        form.setChoice(state.name.orEmpty(), "", "")
    }

    /** The names a list field offers, and the code behind each. */
    private fun choicesOf(form: CheckoutForm, field: CheckoutField): List<Pair<String, String>> = when (field.type) {
        "country" -> countries.orEmpty().map { it.code.orEmpty() to it.name.orEmpty() }
        "state" -> {
            // The states follow the country currently chosen in the same section; with no country
            // chosen the list is empty.
            val country = form.fields.firstOrNull { it.type == "country" }?.name?.let { form.values()[it] }
            countries.orEmpty().firstOrNull { it.code == country }?.states.orEmpty().map { it.code.orEmpty() to it.name.orEmpty() }
        }
        else -> field.options.orEmpty().map { it.key to it.value }
    }

    /** Opens the searchable list of one field in its section; a tap chooses the entry. */
    private fun openList(billing: Boolean, field: CheckoutField) {
        // Taps before the section is built do nothing.
        val form = (if (billing) billingForm else shippingForm) ?: return
        val choices = choicesOf(form, field)
        val list = findViewById<ListView>(if (billing) R.id._listBilling else R.id._listShipping)
        val search = findViewById<SearchView>(if (billing) R.id._searchBilling else R.id._searchShipping)
        val panel = findViewById<View>(if (billing) R.id._linearBillingPicker else R.id._linearShippingPicker)
        val names = choices.map { it.second }
        // Each opening installs a fresh adapter and search listener, so the search filters only
        // this field's names.
        if (billing) {
            adapter = CustomerCustomCheckoutBillingFontAdapter(this, font, names)
            list.adapter = adapter
            search.setOnQueryTextListener(CustomerCustomCheckoutBillingSearchListener(this, list))
        } else {
            shippingAdapter = CustomerCustomCheckoutShippingFontAdapter(this, font, names)
            list.adapter = shippingAdapter
            search.setOnQueryTextListener(CustomerCustomCheckoutShippingSearchListener(this, list))
        }
        // Clears an earlier search without submitting it.
        search.setQuery("", false)
        panel.visibility = View.VISIBLE
        list.visibility = View.VISIBLE
        list.setOnItemClickListener { parent, _, position, _ ->
            val name = parent.getItemAtPosition(position) as String
            // Names are mapped back to codes by first match, so duplicate names resolve to the
            // first code.
            val code = choices.first { it.second == name }.first
            val country = countries.orEmpty().firstOrNull { it.code == code }
            // A country pick also resets the state through chooseCountry; any other pick just
            // stores its code and name.
            if (field.type == "country" && country != null) chooseCountry(form, field, country)
            else form.setChoice(field.name.orEmpty(), code, name)
            panel.visibility = View.GONE
        }
    }

    private fun showPaymentMethods(methods: List<PaymentMethodsResponse>) {
        val group = findViewById<RadioGroup>(R.id._radioPayment)
        group.removeAllViews()
        // Disabled gateways are dropped; an order that isn't a number sorts as 0, e.g. orders "2",
        // "", "1" give "", "1", "2".
        for (m in methods.filter { it.enabled == true }.sortedBy { it.order?.toIntOrNull() ?: 0 }) {
            val button = RadioButton(this)
            button.text = m.title
            button.setOnClickListener { methodclick(m.id.orEmpty(), m.title.orEmpty()) }
            group.addView(button)
        }
    }

    /**
     * Only records the choice; nothing is checked until placeOrder.
     */
    override fun methodclick(id: String, title: String) {
        paymentMethod = id
        paymentTitle = title
    }

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    /** Checks the form and sends the order: getCreateOrder when signed in, else getCreateGuestOrder. */
    private fun placeOrder() {
        // Nothing happens until the billing form exists.
        val billing = billingForm ?: return
        val shipDifferent = findViewById<CheckBox>(R.id._checkShipDifferent).isChecked
        // Billing is checked first; shipping only when it is sent separately, and only the first
        // missing label is reported.
        val missing = billing.missing() ?: if (shipDifferent) shippingForm?.missing() else null
        when {
            // Checks run in this order, each stopping at its toast: empty cart, missing required
            // field, then payment method.
            rows.isEmpty() -> return toast(getString(R.string.cart_empty))
            missing != null -> return toast(getString(R.string.checkout_fill_in, missing))
            paymentMethod.isEmpty() -> return toast(getString(R.string.checkout_choose_payment))
        }
        val order = JsonObject()
        order.addProperty("payment_method", paymentMethod)
        order.addProperty("payment_method_title", paymentTitle)
        // The order goes in unpaid; onOrderPlaced opens the payment page when the response carries
        // one.
        order.addProperty("set_paid", false)
        order.add("billing", toJson(billing.values()))
        // Without the separate shipping box the billing values are sent as shipping too.
        order.add("shipping", toJson(if (shipDifferent) shippingForm!!.values() else billing.values()))
        val lines = JsonArray()
        for (row in rows) {
            val line = JsonObject()
            // Unparsable ids become 0 and an unparsable quantity 1, e.g. quantity "abc" orders
            // one.
            line.addProperty("product_id", row.ProductID?.toIntOrNull() ?: 0)
            line.addProperty("variation_id", row.variationId?.toIntOrNull() ?: 0)
            line.addProperty("quantity", row.ProductQuantity?.toIntOrNull() ?: 1)
            lines.add(line)
        }
        order.add("line_items", lines)
        val coupons = JsonArray()
        // At most one coupon is sent: the one the cart has applied.
        CustomerCartFragment.appliedCoupon()?.let { coupons.add(JsonObject().apply { addProperty("code", it.code) }) }
        order.add("coupon_lines", coupons)
        val additional = CustomerAdditionalFieldsActivity.values
        // The order_comments value becomes the customer note and is left out of meta_data; every
        // other non-blank value becomes one key/value meta entry.
        order.addProperty("customer_note", additional["order_comments"].orEmpty())
        val meta = JsonArray()
        for ((key, value) in additional) if (key != "order_comments" && value.isNotBlank()) {
            meta.add(JsonObject().apply { addProperty("key", key); addProperty("value", value) })
        }
        order.add("meta_data", meta)
        // Set before the request so the order observers accept its result.
        placing = true
        val pref = NewSharedPreference.getInstance()
        // A login flag of "1" sends a customer order with the stored user id (0 if it isn't a
        // number); anything else sends a guest order.
        if (pref.getString(Constants.KEY_IS_LOGIN) == "1") {
            order.addProperty("customer_id", pref.getString(Constants.userId).toIntOrNull() ?: 0)
            orderViewModel.getCreateOrder(order)
        } else {
            orderViewModel.getCreateGuestOrder(order)
        }
    }

    /**
     * Every value goes in as a JSON string.
     */
    private fun toJson(values: Map<String, String>) = JsonObject().apply { values.forEach { (k, v) -> addProperty(k, v) } }

    private fun orderFailed(message: String?) {
        // Clearing placing lets a later tap send the order again.
        placing = false
        toast(message ?: getString(R.string.checkout_order_failed))
    }

    /**
     * Empties the cart of a placed order, then opens the store's payment page when the order has
     * one, else confirms the order.
     */
    private fun onOrderPlaced(response: CustomerCreateOrderResponse) {
        // Ignores responses while no order is being sent, such as one LiveData redelivers to a new
        // observer.
        if (!placing) return
        // A response without an id counts as a failure and shows the server's message, or the
        // generic one.
        if (response.id == null) return orderFailed(response.message)
        // Cleared before the cleanup, so a repeated delivery of this response does nothing.
        placing = false
        val db = AppDataBase.getAppDatabase(this)
        // The cart delete runs in the background and isn't awaited; a failure is only printed.
        Observable.fromCallable { db.roomDao().deleteAll() }.subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })
        // Clears the applied coupon and the additional values so the next checkout starts empty.
        NewSharedPreference.getInstance().putString(CustomerCartFragment.COUPON, null)
        CustomerAdditionalFieldsActivity.values.clear()
        val payUrl = response.payment_url
        // A non-blank payment URL goes to the payment web view with the order id, and this screen
        // closes; otherwise a dialog that can't be cancelled shows the order number, and OK closes
        // the screen.
        if (!payUrl.isNullOrBlank()) {
            val extra = Bundle()
            extra.putString("checkOutUrl", payUrl)
            extra.putString("slug", getString(R.string.checkout_payment))
            extra.putString("order_id", response.id.toString())
            extra.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
            startActivity(Intent(this, CustomerPaymentWebviewActivity::class.java).putExtra("extra", extra))
            finish()
            return
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.checkout_order_placed)
            .setMessage(getString(R.string.checkout_order_number, response.id.toString()))
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }
}
