/*
 * Binds cart table rows into item views and turns each row's minus, plus and remove buttons into
 * writes on the cart table through the Room DAO, run on the IO scheduler. After a write succeeds,
 * a presenter callback on the main thread tells the screen, which then passes a fresh list to
 * updateCartList. The adapter itself never edits its rows.
 */
package com.welleza.app192862.Mvvm.adapter.Cart

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.welleza.app192862.Mvvm.presenter.CustomerCartPresenter
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment
import com.welleza.app192862.R
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The cart rows: image, name, chosen options, unit price and quantity. A quantity change or a
 * removal is written to the cart table, then reported through Cart(rowId) or
 * CartItemDelete("deleted") so the screen reads the table again.
 */
class CustomerCartAdapter(
    private val activity: Activity,
    private val currencyPosition: String,
    private val decimals: String,
    private val cartPresenter: CustomerCartPresenter,
    private val deletePresenter: CustomerCartItemDeletePresenter
) : RecyclerView.Adapter<CustomerCartAdapter.CartHolder>() {

    /**
     * Replaced whole by updateCartList, which redraws every row.
     */
    private var rows: List<CartTableEntity> = emptyList()

    fun updateCartList(list: List<CartTableEntity>) {
        rows = list
        notifyDataSetChanged()
    }

    class CartHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id._imageCartProduct)
        val name: TextView = view.findViewById(R.id._textCartName)
        val variation: TextView = view.findViewById(R.id._textCartVariation)
        val price: TextView = view.findViewById(R.id._textCartPrice)
        val quantity: TextView = view.findViewById(R.id._textCartQuantity)
        val minus: View = view.findViewById(R.id._textCartMinus)
        val plus: View = view.findViewById(R.id._textCartPlus)
        val remove: View = view.findViewById(R.id._textCartRemove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CartHolder(LayoutInflater.from(activity).inflate(R.layout.item_customer_cart, parent, false))

    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: CartHolder, position: Int) {
        val row = rows[position]
        // A missing or non-numeric stored quantity is shown and counted as 1.
        val quantity = row.ProductQuantity?.toIntOrNull() ?: 1
        loadImage(holder.image, row.ProductImage)
        holder.name.text = Html.fromHtml(row.ProductNanme, Html.FROM_HTML_MODE_LEGACY).toString()
        holder.variation.text = row.ProductVariation
        holder.variation.visibility = if (row.ProductVariation.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.price.text = BottomProductDetailsFragment.formatPrice(row.ProductPrice, currencyPosition, decimals)
        holder.quantity.text = quantity.toString()
        // Minus does nothing at 1, so a row never drops below one; a row leaves the cart only
        // through the remove button.
        holder.minus.setOnClickListener { if (quantity > 1) setQuantity(row, quantity - 1) }
        // + stops at the row's stock when the store manages it, as on the details screen.
        val stock = row.StockQuantity?.toIntOrNull()?.takeIf { row.ProductManageStock == "true" } ?: Int.MAX_VALUE
        // With managed stock "3" and quantity 3, plus does nothing. When stock is not managed or
        // not numeric the cap is Int.MAX_VALUE, so there is no limit. A sold-individually row
        // never goes above its current quantity.
        holder.plus.setOnClickListener { if (row.ProductSoldIndividually != "true" && quantity < stock) setQuantity(row, quantity + 1) }
        holder.remove.setOnClickListener { remove(row) }
    }

    /**
     * Writes the new quantity as text on the IO scheduler and reports the row id through Cart on
     * the main thread. The listeners hold the quantity from the last bind, so the next step counts
     * from the value the screen rebinds after this report. A failure is only printed, and the
     * screen is not told.
     */
    private fun setQuantity(row: CartTableEntity, quantity: Int) {
        val dao = AppDataBase.getAppDatabase(activity).roomDao()
        Observable.fromCallable { dao.updateQuantity(row.id, quantity.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cartPresenter.Cart(row.id.toString()) }, { it.printStackTrace() })
    }

    /**
     * Deletes by row id the same way; on success CartItemDelete receives the fixed "deleted"
     * message.
     */
    private fun remove(row: CartTableEntity) {
        val dao = AppDataBase.getAppDatabase(activity).roomDao()
        Observable.fromCallable { dao.deleteById(row.id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deletePresenter.CartItemDelete("deleted") }, { it.printStackTrace() })
    }
}
