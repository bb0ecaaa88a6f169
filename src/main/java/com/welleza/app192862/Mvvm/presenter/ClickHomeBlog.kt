/*
 * Callback that passes two strings and a sticky Boolean to its implementer.
 */
package com.welleza.app192862.Mvvm.presenter

interface ClickHomeBlog {
    fun clickHomeBlog(sectionNameLbel: String, sticky:Boolean, type: String)
}
