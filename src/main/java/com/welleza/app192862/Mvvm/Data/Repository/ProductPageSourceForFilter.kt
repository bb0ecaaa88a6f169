package com.welleza.app192862.Mvvm.Data.Repository

import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging

/** The source of the sorted and filtered lists: the same paging over the URL in Constants.finalUrl. */
class ProductPageSourceForFilter(apiService: ApiServiceForPagging) : ProductPageSource(apiService)
