/*
 * Callback that hands its implementer three strings: value, id and title.
 */
package com.welleza.app192862.Mvvm.presenter

interface BlogClickInterface{
    fun adapterClickBlog(value:String,id:String,title:String)
}
