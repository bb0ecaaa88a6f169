/*
 * Holds the reply to a submitted review: the saved review's fields plus code and message. A reply
 * that carries only code and message leaves the rest null.
 */
package com.welleza.app192862.Mvvm.model.response.ReviewSubmit

data class SubmitReviewSubmitResponse(
    var id: Int? = null,
    var date_created: String? = null,
    var product_id: Int? = null,
    var status: String? = null,
    var reviewer: String? = null,
    var reviewer_email: String? = null,
    var review: String? = null,
    var rating: Int? = null,
    var verified: Boolean? = null,
    var code: String? = null,
    var message: String? = null
)
