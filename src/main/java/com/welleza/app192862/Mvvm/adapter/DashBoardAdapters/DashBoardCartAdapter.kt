package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.model.response.ProductResponse.Images
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.presenter.ClickHomeCart
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.R
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The cart section: the rows of this device's cart table (the server's section carries none),
 * read again whenever the section is set; a tap or "more" opens the cart.
 */
class DashBoardCartAdapter(
    list: ArrayList<DashboardResponseModel>,
    context: Context,
    var blogClick: BlogClickInterface,
    var clickHomeCart: ClickHomeCart
) : DashBoardSectionAdapter(list, context) {

    private var rows: List<DashboardResponseModel.Values> = listOf()

    override fun updateAppList(section: DashboardResponseModel) {
        super.updateAppList(section)
        Observable.fromCallable<List<CartTableEntity>> { AppDataBase.getAppDatabase(context)?.roomDao()?.getProducts() ?: listOf() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ table: List<CartTableEntity> ->
                rows = table.map {
                    DashboardResponseModel.Values(
                        name = it.productNanme,
                        price = "${it.productQuantity} × ${it.productPrice}",
                        images = listOf(Images(src = it.productImage))
                    )
                }
                notifyDataSetChanged()
            }, { Log.e("DashBoardCart", it.toString()) })
    }

    override fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*> =
        DashBoardSectionItems(rows, R.layout.new_infulate_dashboard_item) { holder, row ->
            holder.show(holder.name, row.name)
            holder.show(holder.detail, row.price)
            holder.image?.loadImage(row.images?.firstOrNull()?.src)
            holder.itemView.setOnClickListener { clickHomeCart.clickHomeCart("yes", "dashboard") }
        }

    override fun more(section: DashboardResponseModel): (() -> Unit)? =
        { clickHomeCart.clickHomeCart("yes", "dashboard") }
}
