/*
 * The rows shown come from the Room cart table, which is read off the main thread on each onResume
 * and again after each quantity change or deletion the adapter reports. showCart gets the applied
 * coupon from preferences and passes it, with the rows, to cartTotals. It then shows the returned
 * subtotal, discount, tax and total formatted by the currency settings. checkCoupon stores a valid
 * coupon as JSON under COUPON, and cancelClick removes it; both redraw from the rows read last,
 * without reading the table again. All asynchronous work is held in one CompositeDisposable that
 * is cleared when the view is destroyed.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welleza.app192862.Mvvm.adapter.Cart.CustomerCartAdapter
import com.welleza.app192862.Mvvm.model.response.Coupon.CouponResponseModel
import com.welleza.app192862.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.welleza.app192862.Mvvm.presenter.CustomerCartPresenter
import com.welleza.app192862.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.welleza.app192862.Mvvm.presenter.CustomerCartSetTotalFunction
import com.welleza.app192862.Mvvm.presenter.DeleteCouponAndReward
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment.Companion.formatPrice
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment.Companion.settingValue
import com.welleza.app192862.R
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import com.welleza.app192862.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The cart: the rows of the cart table with their quantities, a coupon, and the totals as the
 * store settings format them. The home and the lists add it with {"iv_back": "yes"} (a back
 * control), the cart activities host it with the same bundle under "extra". Checkout goes on to
 * CustomerCustomCheckout.
 */
class CustomerCartFragment : Fragment(), CustomerCartPresenter, CustomerCartItemDeletePresenter,
    CustomerCartSetTaxPresenter, CustomerCartSetTotalFunction, DeleteCouponAndReward {

    /**
     * Clearing this in onDestroyView stops table reads and coupon requests from delivering to a
     * view that is gone.
     */
    private val disposable = CompositeDisposable()
    private lateinit var cartAdapter: CustomerCartAdapter
    /**
     * These are the rows read last; the coupon check and coupon removal reuse them instead of
     * reading the table again.
     */
    var rows: List<CartTableEntity> = emptyList()
    /**
     * These defaults hold when the store setting is missing. They are passed to the adapter and to
     * every formatPrice call.
     */
    private var currencyPosition = "left"
    private var decimals = "2"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingValue("woocommerce_currency_pos")?.let { currencyPosition = it }
        settingValue("woocommerce_price_num_decimals")?.let { decimals = it }
        // The fragment's own arguments count only if they contain iv_back; otherwise the host
        // activity's "extra" bundle is used.
        val args = arguments?.takeIf { it.containsKey("iv_back") } ?: activity?.intent?.getBundleExtra("extra")
        val back = view.findViewById<View>(R.id.relateBack)
        back.visibility = if (args?.getString("iv_back") == "yes") View.VISIBLE else View.GONE
        back.setOnClickListener {
            // The control pops this screen when the back stack has entries, and otherwise closes
            // the activity that hosts it.
            if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else requireActivity().finish()
        }
        popOnBack()
        try {
            // The colours apply only when the store, theme and style are all present and parse.
            // Any exception leaves the layout's own colours.
            val style = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
            view.findViewById<View>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.header_primary_color)))
            view.findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(style.header_secondary_color)))
            view.findViewById<View>(R.id._buttonCheckout).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.button_primary_color)))
        } catch (e: Exception) {
        }
        // This fragment is passed for both callback arguments, so quantity changes and deletions
        // both come back to Cart and CartItemDelete.
        cartAdapter = CustomerCartAdapter(requireActivity(), currencyPosition, decimals, this, this)
        view.findViewById<RecyclerView>(R.id._recyclerCart).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cartAdapter
        }
        view.findViewById<View>(R.id._buttonApplyCoupon).setOnClickListener {
            val code = view.findViewById<EditText>(R.id._editCoupon).text.toString().trim()
            if (code.isNotEmpty()) checkCoupon(code)
        }
        view.findViewById<View>(R.id._buttonRemoveCoupon).setOnClickListener { cancelClick() }
        view.findViewById<View>(R.id._buttonCheckout).setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerCustomCheckout::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reading in onResume picks up cart changes made on other screens, such as returning from
        // checkout.
        loadCart()
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    private fun loadCart() {
        val db = AppDataBase.getAppDatabase(requireContext())
        // getProducts runs on the io scheduler; the rows are delivered on the main thread, where
        // showCart touches views.
        disposable.add(Observable.fromCallable { db.roomDao().getProducts() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showCart(it) }, { Log.e("CartReadFail", it.toString()) }))
    }

    private fun showCart(list: List<CartTableEntity>) {
        // The read can finish after the view is destroyed; this return leaves the rows unchanged
        // in that case.
        val view = view ?: return
        rows = list
        cartAdapter.updateCartList(list)
        val empty = list.isEmpty()
        view.findViewById<View>(R.id._textEmptyCart).visibility = if (empty) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id._linearCartTotals).visibility = if (empty) View.GONE else View.VISIBLE
        // The coupon is read from preferences on every redraw, so the coupon applied stays in
        // effect across screens.
        val coupon = appliedCoupon()
        view.findViewById<View>(R.id._linearAppliedCoupon).visibility = if (coupon == null) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id._linearCouponEntry).visibility = if (coupon == null) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id._textCouponCode).text = coupon?.code
        // Indexes of the result: 0 subtotal, 1 discount, 2 tax, 3 total.
        val totals = cartTotals(list, coupon)
        view.findViewById<TextView>(R.id._textSubtotal).text = money(totals[0])
        view.findViewById<TextView>(R.id._textDiscount).text = "-" + money(totals[1])
        view.findViewById<View>(R.id._linearDiscount).visibility = if (totals[1] > 0) View.VISIBLE else View.GONE
        // The total is shown with no reward deduction (0.0).
        setCartTax(totals[2], totals[3])
        cartSetTotal(totals[3], 0.0)
    }

    private fun money(amount: Double) = formatPrice(amount.toString(), currencyPosition, decimals)

    /** Quantity of row id changed in the table. */
    override fun Cart(id: String) = loadCart()

    /** A row was removed from the table. */
    override fun CartItemDelete(status: String) = loadCart()

    override fun setCartTax(tax: Double, total: Double) {
        val view = view ?: return
        view.findViewById<TextView>(R.id._textTax).text = money(tax)
        view.findViewById<View>(R.id._linearTax).visibility = if (tax > 0) View.VISIBLE else View.GONE
    }

    override fun cartSetTotal(total: Double, totalAmountRewards: Double) {
        // Rewards are subtracted here, so a total of 50.0 with 5.0 in rewards shows money(45.0).
        view?.findViewById<TextView>(R.id._textTotal)?.text = money(total - totalAmountRewards)
    }

    /** Removes the applied coupon. */
    override fun cancelClick() {
        // Writing null removes the stored coupon, and the redraw then uses the stored rows with no
        // discount.
        NewSharedPreference.getInstance().putString(COUPON, null)
        showCart(rows)
    }

    /**
     * Asks the store for the code: a coupon comes back as a list of one and is applied unless the
     * cart is under its minimum spend; any other answer is read again as the store's message.
     */
    private fun checkCoupon(code: String) {
        val services = AmsServices()
        disposable.add(services.getSubmitCouponData(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                val coupon = list.firstOrNull()
                // A missing or unreadable minimum becomes 0.0, so any cart meets it.
                val minimum = coupon?.minimum_amount?.toDoubleOrNull() ?: 0.0
                when {
                    coupon == null -> toast(getString(R.string.cart_coupon_unknown, code))
                    // The minimum is checked against the subtotal before any discount: a minimum
                    // of "30.00" with a subtotal of 25.0 shows the minimum message.
                    cartTotals(rows, null)[0] < minimum -> toast(getString(R.string.cart_coupon_minimum, money(minimum)))
                    else -> {
                        // The coupon is stored as JSON so appliedCoupon can read it back on any
                        // later redraw.
                        NewSharedPreference.getInstance().putString(COUPON, Gson().toJson(coupon))
                        view?.findViewById<EditText>(R.id._editCoupon)?.setText("")
                        toast(getString(R.string.cart_coupon_applied))
                        showCart(rows)
                    }
                }
            }, {
                // If the first request fails, a second one asks for the store's message. If that
                // fails too, or no message comes back, the unknown-code text is shown.
                disposable.add(services.getSubmitCouponValidationmessage(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ toast(it.message ?: getString(R.string.cart_coupon_unknown, code)) },
                        { toast(getString(R.string.cart_coupon_unknown, code)) }))
            }))
    }

    private fun toast(text: String) {
        // Once the fragment has no context, for example after detach, the message is dropped.
        Toast.makeText(context ?: return, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** Preference holding the applied coupon as JSON (removed when none). */
        const val COUPON = "cartAppliedCoupon"

        fun newInstance(): Fragment = CustomerCartFragment()

        /** The coupon applied to the cart, or null. */
        @JvmStatic
        fun appliedCoupon(): CouponResponseModel? = try {
            // Gson returns null for a null string, so with no coupon stored this gives null.
            // Malformed JSON throws and is caught below.
            Gson().fromJson(NewSharedPreference.getInstance().getString(COUPON), CouponResponseModel::class.java)
        } catch (e: Exception) {
            null
        }

        /**
         * Subtotal, discount, tax and total of the rows. A row's price is ProductPrice for each of
         * its quantity; where AmsPriceToDisplay (the price as the shop shows it) is higher, the
         * difference is tax. A "percent" coupon takes its amount in percent of the subtotal, in
         * whole cents (half a cent up), a "fixed_product" one its amount per item, any other its
         * amount once, never more than the subtotal. Amounts are summed as written (BigDecimal).
         */
        @JvmStatic
        fun cartTotals(rows: List<CartTableEntity>, coupon: CouponResponseModel?): DoubleArray {
            var subtotal = BigDecimal.ZERO
            var tax = 0.0
            var items = 0
            for (row in rows) {
                // A missing or unreadable quantity counts as 0, so that row adds nothing to the
                // subtotal, tax or item count.
                val quantity = row.ProductQuantity?.toIntOrNull() ?: 0
                // With no readable ProductPrice, the shown price is used as the price, which makes
                // that row's tax 0.
                val price = row.ProductPrice?.toDoubleOrNull() ?: row.AmsPriceToDisplay?.toDoubleOrNull() ?: 0.0
                val shown = row.AmsPriceToDisplay?.toDoubleOrNull() ?: price
                subtotal += price.toBigDecimal() * quantity.toBigDecimal()
                // The shown price is never below the price for tax purposes: a shown 8.0 against a
                // price of 10.0 adds 0 tax, not -2.
                tax += (shown - price).coerceAtLeast(0.0) * quantity
                items += quantity
            }
            val amount = coupon?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // Worked cases. "percent": subtotal 19.99 and amount 15 give 299.85, which becomes
            // 2.9985 and rounds to 3.00. "fixed_product": amount 2 with 3 items gives 6. Any other
            // type: amount 50 on a subtotal of 40 is capped at 40.
            val discount = when (coupon?.discount_type) {
                null -> BigDecimal.ZERO
                "percent" -> (subtotal * amount).movePointLeft(2).setScale(2, RoundingMode.HALF_UP)
                "fixed_product" -> amount * items.toBigDecimal()
                else -> amount
            }.min(subtotal)
            // Tax is added after the discount: a subtotal of 100, discount 10 and tax 5 give a
            // total of 95.
            return doubleArrayOf(subtotal.toDouble(), discount.toDouble(), tax, (subtotal - discount).toDouble() + tax)
        }
    }
}
