/*
 * Hosts the customer post-type fragment in a container and colors the status bar with the selected
 * store's header color.
 */
package com.welleza.app192862.Mvvm.views.activity.PostType

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.Theme
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerPostTypeFregment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class PostTypeActivity : Hilt_PostTypeActivity() {
    var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_screen_activity)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment itself. commitNow applies the replacement before onCreate continues.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerPostTypeFregment.newInstance())
                .commitNow()
        }
        // Both non-null assertions throw if no store or theme is selected, so one must be set
        // before this screen opens.
        val dataStoreNew = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = dataStoreNew.theme!!
        baseStyle = theme.base_style
        val window = window
        // These two flag changes let the statusBarColor assignment below take effect.
        // Color.parseColor throws on a string it cannot parse.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // With exactly one back-stack entry, the activity closes instead of popping it. With zero
        // or several entries, the default back handling applies.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
