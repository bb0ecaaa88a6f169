/*
 * Callback that delivers a single code string to languageClick.
 */
package com.welleza.app192862.Mvvm.presenter

interface SelectMultiLanguage {
     fun languageClick(code: String)
}
