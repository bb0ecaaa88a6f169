/*
 * Callback that passes three strings: clientId, clientScret and appName.
 */
package com.welleza.app192862.Mvvm.presenter

interface PortalAppListClick {
    fun _portalAppListClickListner(clientId: String, clientScret: String, appName: String)
}
