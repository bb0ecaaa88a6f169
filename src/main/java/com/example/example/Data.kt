package com.example.example

/** One of the portal user's apps; the three keys are non-null as PortalAppListClick takes Strings. */
data class Data(
    var id: Int? = null,
    var app_name: String = "",
    var client_id: String = "",
    var client_secret: String = "",
    var image: String? = null
)
