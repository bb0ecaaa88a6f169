/*
 * Puts CustomerCartFragment into the container and colours the status bar with the selected
 * store's header primary colour. The fragment is added only when there is no saved state, because
 * after recreation the fragment manager restores it itself and adding again would stack a second
 * copy.
 */
package com.welleza.app192862.Mvvm.views.activity.Cart

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerCartFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

/**
 * Hosts the cart. Callers send {"iv_back": "yes"} under "extra"; the fragment reads it from this
 * intent.
 */
open class CustomerCartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerCartFragment.newInstance(), "Cart")
                .commit()
        }
        // A missing store or theme throws from !!, and an unparsable colour throws from
        // parseColor; all are caught, leaving the status bar as the theme draws it.
        try {
            val style = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(style?.header_primary_color))
        } catch (e: Exception) {
        }
    }
}
