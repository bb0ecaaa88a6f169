package com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.SerializedName
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.Content
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.Title

/**
 * A menu item. JSON `object` is a Kotlin keyword, so the property is `objects`. The seven values
 * MenuClickInterface.menuClick takes are non-null Strings.
 */
data class CustomerSideMenuRespnse(
    var ID: Int? = null,
    @SerializedName("object")
    var objects: String = "",
    var type: String = "",
    var url: String = "",
    var object_id: String = "",
    var post_content: String = "",
    var title: String = "",
    var date: String = "",
    var menu_item_parent: String? = null,
    var child_items: List<CustomerSideMenuRespnse>? = null
)

/** A custom menu category; name and term_id go to menuClickCategoryInclude as Strings. */
data class CustomerSideMenuCategoryRespnse(
    var term_id: String = "",
    var name: String = "",
    var slug: String? = null,
    var taxonomy: String? = null,
    var parent: Int? = null,
    var count: Int? = null
)

/** An included page; link, date, id and content.rendered go straight into String parameters. */
data class CustomerSideMenuIncludeRespnse(
    var id: String = "",
    var link: String = "",
    var date: String = "",
    var slug: String? = null,
    var title: Title? = null,
    var content: Content = Content()
)
