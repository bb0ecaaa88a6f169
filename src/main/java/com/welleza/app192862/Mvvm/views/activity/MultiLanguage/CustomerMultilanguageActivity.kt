/*
 * Hosts the multi-language fragment in a single container and tints the status bar with the
 * selected store's header color. onCreate commits the fragment onto the back stack, so the stack
 * holds one entry from the start. onBackPressed relies on that count to close the activity instead
 * of popping the fragment and leaving the container empty.
 */
package com.welleza.app192862.Mvvm.views.activity.MultiLanguage

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerMultiLanguageFragment
import com.welleza.app192862.R

class CustomerMultilanguageActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null

    private fun getFragment(): Fragment? {
        return CustomerMultiLanguageFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_multilanguage)

        mFragment = getFragment()
        supportFragmentManager.beginTransaction().replace(R.id.containerMultiLanguage, CustomerMultiLanguageFragment.newInstance(), "MultiLanguageFrag")
            .addToBackStack("MultiLanguageFrag")
            .commit()

        setUiColor()
    }

    private fun setUiColor() {
        // Throws NullPointerException when no store or theme is saved, since this line is outside
        // the try block.
        baseStyle = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style

        try {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // parseColor throws on a null or malformed color string; the empty catch then keeps
            // the default status bar color.
            window.statusBarColor = Color.parseColor(baseStyle?.header_primary_color)
        } catch (e: Exception) {
        }
    }
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
