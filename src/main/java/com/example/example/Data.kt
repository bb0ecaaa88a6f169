package com.example.example

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel

/** One of the portal user's apps: the entry of the portal's app list under the name MyAppsPaggingViewModel uses. */
typealias Data = PortalAppListResponseModel.Data
