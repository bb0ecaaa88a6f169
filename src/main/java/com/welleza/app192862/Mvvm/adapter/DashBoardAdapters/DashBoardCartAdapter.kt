/*
 * Builds the cart section's entries from the local Room cart table rather than from the section's
 * values. Each table row becomes a dashboard value with a name, a "quantity × price" text and one
 * image, shown as an item row. Every tap, and "more", opens the cart through ClickHomeCart.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.model.response.ProductResponse.Images
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.presenter.ClickHomeCart
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment.Companion.formatPrice
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment.Companion.settingValue
import com.welleza.app192862.R
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The cart section: the rows of this device's cart table (the server's section carries none),
 * read again whenever the section is drawn, so a notify shows the table's current rows; a tap or
 * "more" opens the cart.
 */
class DashBoardCartAdapter(
    list: ArrayList<DashboardResponseModel>,
    context: Context,
    var blogClick: BlogClickInterface,
    var clickHomeCart: ClickHomeCart
) : DashBoardSectionAdapter(list, context) {

    /**
     * Returns an adapter over an empty list at once; the table read runs on the IO scheduler and
     * fills that same list on the main thread, so the section first draws empty and its rows then
     * appear. Each call makes a new list and adapter, so rows from an earlier read are never added
     * twice.
     */
    override fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*> {
        val rows = ArrayList<DashboardResponseModel.Values>()
        val items = DashBoardSectionItems(rows, R.layout.new_infulate_dashboard_item) { holder, row ->
            holder.show(holder.name, row.name)
            holder.show(holder.detail, row.price)
            holder.image?.loadImage(row.images?.firstOrNull()?.src)
            holder.itemView.setOnClickListener { clickHomeCart.clickHomeCart("yes", "dashboard") }
        }
        // With no database the read yields an empty list, and the section stays empty.
        Observable.fromCallable<List<CartTableEntity>> { AppDataBase.getAppDatabase(context)?.roomDao()?.getProducts() ?: listOf() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ table: List<CartTableEntity> ->
                rows.addAll(table.map {
                    // A row with quantity "2" shows "2 × " followed by formatPrice's text for its
                    // stored price, using the store's currency position and decimal settings.
                    DashboardResponseModel.Values(
                        name = it.productNanme,
                        price = "${it.productQuantity} × " + formatPrice(it.productPrice,
                            settingValue("woocommerce_currency_pos"), settingValue("woocommerce_price_num_decimals")),
                        images = listOf(Images(src = it.productImage))
                    )
                })
                // Needed because the list grew after the adapter was handed out. A failed read is
                // only logged and leaves the section empty.
                items.notifyDataSetChanged()
            }, { Log.e("DashBoardCart", it.toString()) })
        return items
    }

    override fun more(section: DashboardResponseModel): (() -> Unit)? =
        { clickHomeCart.clickHomeCart("yes", "dashboard") }
}
