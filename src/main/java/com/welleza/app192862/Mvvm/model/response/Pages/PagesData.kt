package com.welleza.app192862.Mvvm.model.response.Pages

import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.Content
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.Title

/** `link` and `date` are non-null: the page rows pass them to String parameters. */
data class PagesData(
    var id: Int? = null,
    var slug: String? = null,
    var link: String = "",
    var date: String = "",
    var title: Title? = null,
    var content: Content? = null,
    var parent: Int? = null,
    var menu_order: Int? = null
)
