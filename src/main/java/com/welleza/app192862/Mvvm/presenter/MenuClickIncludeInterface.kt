/*
 * Callback that delivers five strings: link, slug, body, date and page_id.
 */
package com.welleza.app192862.Mvvm.presenter

interface MenuClickIncludeInterface {
    fun menuClickInclude(link:String,slug:String,body:String,date:String,page_id:String)
}
