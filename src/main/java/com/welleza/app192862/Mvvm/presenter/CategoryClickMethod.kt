/*
 * Callback that passes name as a String and value, type and position as Ints.
 */
package com.welleza.app192862.Mvvm.presenter

interface CategoryClickMethod {
    fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int)
}
