package com.welleza.app192862.Mvvm.model.response.CustomerCategoryResponse

import com.welleza.app192862.Mvvm.model.response.ProductResponse.Images

/** A product or blog category. */
data class CustomerCategoryResponseModel(
    var id: Int? = null,
    var name: String? = null,
    var slug: String? = null,
    var parent: Int? = null,
    var description: String? = null,
    var count: Int? = null,
    var image: Images? = null
)
