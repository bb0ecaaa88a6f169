/*
 * Callback that passes seven strings; because they share one type, swapped arguments still
 * compile.
 */
package com.welleza.app192862.Mvvm.presenter

interface MenuClickInterface {
    fun menuClick(objects: String, type: String, url: String, object_id: String, post_content: String, title: String, date: String 
    )
}
