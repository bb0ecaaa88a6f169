/*
 * Shows CustomerBlogDetailsFragment in R.id.container and tints the status bar from the selected
 * store's theme. onCreate inflates the layout, adds the fragment only on a fresh start, then
 * applies the color. onBackPressed closes the activity once the single back stack entry is all
 * that remains.
 */
package com.welleza.app192862.Mvvm.views.activity.BlogDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.Theme
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerBlogDetailsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null


    private fun getFragment(): Fragment {
        return CustomerBlogDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        // On recreation the fragment manager restores the fragment and its back stack entry
        // itself, so adding it again is skipped.
        if (savedInstanceState == null) addFragment()
        setUiColor()

    }


    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CustomerBlogDetailsFragment.newInstance(),
                "BlogDetailsFragment"
            )
            .addToBackStack("BlogDetailsFragment")
            .commit()
    }

    private fun setUiColor() {

        val datastore = NewSharedPreference.getInstance().getSelectedNewStore()
        // A missing store or theme throws here, before any window change is made.
        val theme: Theme = datastore!!.theme!!
        baseStyle = theme.base_style
        // Drawing system bar backgrounds and clearing translucency lets the statusBarColor
        // assignment below take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // After one open the count is 1, and popping that entry would leave an empty container, so
        // the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1)
            finish()
        else super.onBackPressed()
    }
}
