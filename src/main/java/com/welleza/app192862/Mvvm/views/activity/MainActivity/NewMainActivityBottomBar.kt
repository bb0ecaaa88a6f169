package com.welleza.app192862.Mvvm.views.activity.MainActivity

import androidx.fragment.app.FragmentManager

import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment

// NewMainActivity's bottom-bar routes; NewMainActivity.onCreate calls setupBottomBarRoutes() after setupBottomMenu().

/** A tap on slot i of the bottom bar opens bottom_menu_items[i] and checks the slot. */
fun NewMainActivity.setupBottomBarRoutes() {
    val bar = navigationView ?: return
    bar.setOnItemSelectedListener { item ->
        openBottomSlot((0 until bar.menu.size()).indexOfFirst { bar.menu.getItem(it).itemId == item.itemId })
    }
}

/**
 * Opens what bottom_menu_items[slot] names over the home screen, through the side menu's own
 * routes (defaultItemMenuClick); "home" only clears what lies over the home fragment. Writes the
 * flags the opened screens read: isBottom "5" for home (the dashboard shows at once), "3" for a
 * search slot, "2" otherwise (product lists take their arguments); "bottom" = "bottom" for the
 * profile slot (sign-in then returns here); FromBottom "3" for the product post-type list (its rows
 * go to the post-type list's openers, and Back returns home instead of closing the app).
 * Returns true, which checks the slot, unless the store has no item there.
 */
fun NewMainActivity.openBottomSlot(slot: Int): Boolean {
    val prefs = NewSharedPreference.getInstance()
    val item = prefs.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items
        ?.getOrNull(slot) ?: return false
    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    when (item.item_type) {
        "home" -> {
            prefs.putString("isBottom", "5")
            if (supportFragmentManager.findFragmentByTag("home") != null) return true
        }
        "search", "product_search", "post_search" -> prefs.putString("isBottom", "3")
        "profile" -> {
            prefs.putString("isBottom", "2")
            prefs.putString("bottom", "bottom")
        }
        else -> prefs.putString("isBottom", "2")
    }
    CustomerSideMenuFromBottomNaviagtionFragment.bottomRouter(this).defaultItemMenuClick(
        item.item_type, item.slug.orEmpty(), item.post_type.orEmpty(),
        item.invidual_selected_item_id.orEmpty(), item.item_title.orEmpty(), item.rest_base.orEmpty(),
        item.item_title.orEmpty()
    )
    if (item.item_type == "post_type" && prefs.getString("FromBottom") == "1") prefs.putString("FromBottom", "3")
    return true
}
