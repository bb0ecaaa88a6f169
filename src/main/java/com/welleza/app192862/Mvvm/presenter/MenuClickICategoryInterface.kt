/*
 * Callback that passes a name and a termId, both as strings.
 */
package com.welleza.app192862.Mvvm.presenter

interface MenuClickICategoryInterface{
    fun menuClickCategoryInclude(name:String,termId:String)
}
