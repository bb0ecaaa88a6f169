/*
 * Callback that passes a String clientId and an untyped Any clientSecert.
 */
package com.welleza.app192862.Mvvm.presenter

interface MultiSiteSelect {
    fun selectSite(clientId: String, clientSecert: Any)
}
