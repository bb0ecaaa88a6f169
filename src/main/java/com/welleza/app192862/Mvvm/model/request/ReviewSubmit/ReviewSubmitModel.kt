/*
 * Review fields, all strings, including product_id and rating.
 */
package com.welleza.app192862.Mvvm.model.request.ReviewSubmit

data class ReviewSubmitModel(
    var product_id: String,
    var rating: String,
    var reviewer: String,
    var reviewer_email: String,
    var review: String
)
