package com.welleza.app192862.Mvvm.model

/** A store attribute (e.g. colour) with its term names. */
data class CustomerExtraData(
    var id: Int? = null,
    var name: String? = null,
    var slug: String? = null,
    var type: String? = null,
    var options: List<String>? = null
)

/** Review summary of one product; `star_ratings` maps "1".."5" to the number of reviews. */
data class CustomerProductRatingResponse(
    var product_id: Int? = null,
    var average_rating: String? = null,
    var rating_count: Int? = null,
    var star_ratings: Map<String, Int>? = null
)
