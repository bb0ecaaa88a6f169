package com.welleza.app192862.Mvvm.model.response.ProductPaggingViewModel

import com.welleza.app192862.Mvvm.model.response.ProductResponse.ProductResonseModel

/** A paged list item is the same product JSON as ProductResonseModel. */
typealias ProductPaggingResonseModel = ProductResonseModel
