/*
 * A single field, menu_name, empty by default.
 */
package com.welleza.app192862.Mvvm.model.request.SideMenuMOdel

data class RequestSideMenuModel(var menu_name: String = "")
