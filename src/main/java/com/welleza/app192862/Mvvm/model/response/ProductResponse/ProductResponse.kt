/*
 * Holds the product-side JSON. ProductResonseModel describes a product or a variation and nests
 * Images, ProductCategory and Attribute, and ProductReviewsResponseModel is one review of a
 * product. Every property is nullable with a null default, so a key the server leaves out reads as
 * null rather than failing the parse.
 */
package com.welleza.app192862.Mvvm.model.response.ProductResponse

import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.Title

/**
 * A product or a variation. Scalars read through toString() (prices, ratings, discount) are
 * String?, so Gson takes them whether the server sends text or numbers.
 */
data class ProductResonseModel(
    var id: Int? = null,
    var parent_id: Int? = null,
    var name: String? = null,
    var title: Title? = null,
    var slug: String? = null,
    var permalink: String? = null,
    var type: String? = null,
    var status: String? = null,
    var featured: Boolean? = null,
    var description: String? = null,
    var short_description: String? = null,
    var sku: String? = null,
    var price: String? = null,
    var regular_price: String? = null,
    var sale_price: String? = null,
    var price_html: String? = null,
    var on_sale: Boolean? = null,
    var purchasable: Boolean? = null,
    var virtual: Boolean? = null,
    var downloadable: Boolean? = null,
    var tax_status: String? = null,
    var tax_class: String? = null,
    var manage_stock: Boolean? = null,
    var stock_quantity: Int? = null,
    var stock_status: String? = null,
    var backorders: String? = null,
    var backorders_allowed: Boolean? = null,
    var sold_individually: Boolean? = null,
    var reviews_allowed: Boolean? = null,
    var average_rating: String? = null,
    var rating_count: Int? = null,
    var related_ids: List<Int>? = null,
    var upsell_ids: List<Int>? = null,
    var categories: List<ProductCategory>? = null,
    var tags: List<ProductCategory>? = null,
    var images: List<Images>? = null,
    var image: Images? = null,
    var attributes: List<Attribute>? = null,
    var default_attributes: List<Attribute>? = null,
    var variations: List<Int>? = null,
    var ams_price_to_display: String? = null,
    var ams_product_discount_percentage: String? = null
)

/**
 * One image. The same type serves a product's images list, its single image field and the
 * dashboard entries' images.
 */
data class Images(
    var id: Int? = null,
    var src: String? = null,
    var name: String? = null,
    var alt: String? = null
)

/**
 * An id, name and slug triple, used for both a product's categories and its tags.
 */
data class ProductCategory(
    var id: Int? = null,
    var name: String? = null,
    var slug: String? = null
)

/** Product attributes carry `options`; variation and default attributes carry `option`. */
data class Attribute(
    var id: Int? = null,
    var name: String? = null,
    var position: Int? = null,
    var visible: Boolean? = null,
    var variation: Boolean? = null,
    var options: ArrayList<String>? = null,
    var option: String? = null
)

/**
 * One product review. Rating is an Int here, unlike the product's String average_rating, and
 * date_created stays unparsed text. reviewer_avatar_urls keeps each key of that JSON object with
 * its URL text.
 */
data class ProductReviewsResponseModel(
    var id: Int? = null,
    var date_created: String? = null,
    var product_id: Int? = null,
    var status: String? = null,
    var reviewer: String? = null,
    var reviewer_email: String? = null,
    var review: String? = null,
    var rating: Int? = null,
    var verified: Boolean? = null,
    var reviewer_avatar_urls: Map<String, String>? = null
)
