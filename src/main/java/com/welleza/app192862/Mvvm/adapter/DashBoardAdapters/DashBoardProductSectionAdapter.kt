/*
 * Shows a section's products as item rows, and on a tap passes the product's fields as strings to
 * CustomerHomeFragment's static _clickNormalProduct. The "more" action exists only when a
 * ClickHomeSaleProductCategory was given; subclasses pass a fixed type string, and with a null
 * click the base adapter hides the link.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.ClickHomeSaleProductCategory
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment.Companion.formatPrice
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment.Companion.settingValue
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.R

/**
 * A products section: each product with its image, name and price; a tap opens its details, "more"
 * (when the section has a list of its own, type given) the product list of the section.
 */
open class DashBoardProductSectionAdapter(
    list: ArrayList<DashboardResponseModel>,
    context: Context,
    var saleProductClick: ClickHomeSaleProductCategory?,
    private val type: String?
) : DashBoardSectionAdapter(list, context) {

    override fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*> =
        DashBoardSectionItems(section.value.orEmpty(), R.layout.new_infulate_dashboard_item) { holder, p ->
            holder.show(holder.name, p.name)
            // The price shown is ams_price_to_display when present, else price, formatted with the
            // store's currency position and decimal settings.
            holder.show(holder.detail, formatPrice(p.ams_price_to_display ?: p.price,
                settingValue("woocommerce_currency_pos"), settingValue("woocommerce_price_num_decimals")))
            holder.image?.loadImage(p.images?.firstOrNull()?.src)
            holder.itemView.setOnClickListener {
                // Each field goes through toString, so a null field is sent as the text "null",
                // and a product with no images sends "null" for the image.
                CustomerHomeFragment._clickNormalProduct(
                    p.id.toString(), p.sale_price.toString(), p.price.toString(), p.on_sale.toString(),
                    p.tax_status.toString(), p.manage_stock.toString(), p.ams_price_to_display.toString(),
                    p.name.toString(), p.short_description.toString(), p.related_ids.toString(), p.sku.toString(),
                    p.description.toString(), p.regular_price.toString(), p.stock_status.toString(),
                    p.average_rating.toString(), p.type.toString(), p.ams_product_discount_percentage.toString(),
                    p.images?.firstOrNull()?.src.toString(), p.stock_quantity.toString(), p.backorders.toString(),
                    p.rating_count.toString()
                )
            }
        }

    override fun more(section: DashboardResponseModel): (() -> Unit)? {
        val click = saleProductClick ?: return null
        // A null type, or a missing item type or label, is passed as an empty string.
        return { click.clickHomeSaleProduct(section.item_type.orEmpty(), section.label.orEmpty(), type.orEmpty()) }
    }
}
