/*
 * Shows CustomerProductDetailsFragment in R.id.container, reusing the blog details layout and the
 * BlogDetailsFragment tag, and tints the status bar from the selected store's theme. onCreate adds
 * the fragment on every creation and then applies the color. Back finishes the activity when a
 * single back stack entry remains.
 */
package com.welleza.app192862.Mvvm.views.activity.BlogDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerProductDetailsFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerProductDetailsActivityByFragment : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null


    private fun getFragment(): Fragment {
        return CustomerProductDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        addFragment()
        setUiColor()

    }


    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CustomerProductDetailsFragment.newInstance(),
                "BlogDetailsFragment"
            )
            .addToBackStack("BlogDetailsFragment")
            .commit()
    }

    private fun setUiColor() {

        val datastore = NewSharedPreference.getInstance().getSelectedNewStore()
        // Both the store and its theme must be present; otherwise this throws out of onCreate.
        val theme = datastore!!.theme!!
        baseStyle = theme.base_style
        // These flags let the statusBarColor assignment below show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // The header primary color passes through Helper.colorcodeverify before parsing; a null
        // base style passes null into that call.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // A count of 1 means only this fragment's entry is left, so finishing avoids showing an
        // empty container.
        if (supportFragmentManager.backStackEntryCount == 1)
            finish()
        else super.onBackPressed()
    }
}
