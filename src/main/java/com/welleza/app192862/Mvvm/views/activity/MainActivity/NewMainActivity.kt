/*
 * Sets up the main layout, adds the home fragment to homeContainer under the tag "home" on a fresh
 * start only, and then labels the bottom bar and wires its taps. The five fixed menu ids are
 * matched by position to the store's bottom menu items. A slot with no item is hidden, and each
 * shown slot gets its title plus an icon that Glide loads from the store's icon folder. When the
 * activity is restored, the fragments the system recreates are kept instead of a second home being
 * added.
 */
package com.welleza.app192862.Mvvm.views.activity.MainActivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The main screen: the fragments of the app go into homeContainer, under the store's bottom bar.
 * Slot i of the bar shows bottom_menu_items[i] of the store configuration.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NewMainActivity : Hilt_NewMainActivity() {
    var navigationView: BottomNavigationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_main)
        navigationView = findViewById(R.id.navigationView)
        setupBottomMenu()
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.homeContainer, CustomerHomeFragment(), "home").commit()
        setupBottomBarRoutes()
    }

    private fun setupBottomMenu() {
        // With no saved store or no bottom items this returns early, and the bar keeps the
        // layout's own titles and icons.
        val store = NewSharedPreference.getInstance().selectedNewStore ?: return
        val items = store.theme?.app_settings?.app_bottom_menu?.bottom_menu_items ?: return
        val menu = navigationView!!.menu
        val slots = intArrayOf(R.id.action_home, R.id.action_search, R.id.action_category, R.id.action_cart, R.id.action_account)
        for (i in slots.indices) {
            val menuItem = menu.findItem(slots[i])
            val item = items.getOrNull(i)
            menuItem.isVisible = item != null
            if (item == null) continue
            menuItem.title = item.item_title
            // "light" and "bold" pick their folders and any other value, null included, picks
            // regular. Example: type "bold" loads aws_url + "/" + icons.bold + "/" + item_icon.
            val folder = when (item.item_icon_type) {
                "light" -> store.aws_directory?.icons?.light
                "bold" -> store.aws_directory?.icons?.bold
                else -> store.aws_directory?.icons?.regular
            }
            val target = MenuIconTarget(menuItem, this)
            Glide.with(this).asBitmap().load(store.aws_url + "/" + folder + "/" + item.item_icon).into(target)
        }
    }
}
