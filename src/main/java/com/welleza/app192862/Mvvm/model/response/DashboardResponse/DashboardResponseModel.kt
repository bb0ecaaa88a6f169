package com.welleza.app192862.Mvvm.model.response.DashboardResponse

import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogImages
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.Content
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.Title
import com.welleza.app192862.Mvvm.model.response.ProductResponse.Images

/** One home section: `item_type` names the kind, `value` holds its entries. */
data class DashboardResponseModel(
    var id: Int? = null,
    var item_type: String? = null,
    var label: String? = null,
    var position: Int? = null,
    var enable: Int? = null,
    var value: List<Values>? = null
) {
    /**
     * One entry of a section: a page or post (title, content, link, date, images), a product
     * (name, prices, images, stock, rating) or a category (name, slug, count, image). Banners use
     * featured_image_src and link. `link` and `date` are non-null: the row adapters pass them to
     * String parameters.
     */
    data class Values(
        var id: String? = null,
        var title: Title? = null,
        var content: Content? = null,
        var link: String = "",
        var date: String = "",
        var slug: String? = null,
        var featured_image_src: String? = null,
        var blog_images: BlogImages? = null,
        var blog_categories: List<Int>? = null,
        var name: String? = null,
        var description: String? = null,
        var short_description: String? = null,
        var type: String? = null,
        var sku: String? = null,
        var permalink: String? = null,
        var price: String? = null,
        var regular_price: String? = null,
        var sale_price: String? = null,
        var on_sale: Boolean? = null,
        var tax_status: String? = null,
        var manage_stock: Boolean? = null,
        var stock_quantity: Int? = null,
        var stock_status: String? = null,
        var backorders: String? = null,
        var average_rating: String? = null,
        var rating_count: Int? = null,
        var related_ids: List<Int>? = null,
        var images: List<Images>? = null,
        var ams_price_to_display: String? = null,
        var ams_product_discount_percentage: String? = null,
        var parent: Int? = null,
        var count: Int? = null,
        var image: Images? = null
    )
}
