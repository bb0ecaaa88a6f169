package com.welleza.app192862.Mvvm.model.response

/** A site search hit. */
data class BottomSearchListData(
    var id: Int? = null,
    var title: String? = null,
    var url: String? = null,
    var type: String? = null,
    var subtype: String? = null
)
