/*
 * Callback that carries seven strings, firstvalue through item_name, in a fixed positional order;
 * because every parameter is a String, swapped arguments still compile.
 */
package com.welleza.app192862.Mvvm.presenter

interface DefaultMenuClick {
    fun defaultItemMenuClick(
            firstvalue: String,
            slug: String,
            post_type: String,
            invidual_selected_item_id: String,
            item_title: String,
            rest_base: String,
            item_name: String
    )
}
