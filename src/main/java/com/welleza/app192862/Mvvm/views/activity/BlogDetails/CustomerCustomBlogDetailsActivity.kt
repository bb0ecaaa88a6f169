/*
 * Shows CustomerBlogDetailsCustomFragment in R.id.container under the tag
 * CustomBlogDetailsFragment and tints the status bar from the selected store's theme. Unlike the
 * blog details host, onCreate adds the fragment on every creation. Theming runs inside a try block
 * whose catch ignores any failure. Back finishes the activity once only one back stack entry
 * remains.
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
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogDetailsCustomFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerCustomBlogDetailsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null


    private fun getFragment(): Fragment {
        return CustomerBlogDetailsCustomFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_blog_details)
        addFragment()
        setUiColor()

    }


    private fun addFragment() {
        mFragment = getFragment()
        // Added to the back stack, so after the first call the entry count is 1, which
        // onBackPressed checks.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CustomerBlogDetailsCustomFragment.newInstance(),
                "CustomBlogDetailsFragment"
            )
            .addToBackStack("CustomBlogDetailsFragment")
            .commit()
    }

    private fun setUiColor() {
       // A missing store or theme, or a color that Color.parseColor rejects, ends up in the empty
       // catch and leaves the status bar color unchanged.
       try {

           val datastore = NewSharedPreference.getInstance().getSelectedNewStore()
           val theme: Theme = datastore!!.theme!!
           baseStyle = theme.base_style
           window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
           window.clearFlags(
               WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
           )
           window.statusBarColor =
               Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

       }
       catch (e:Exception) {

       }

    }

    override fun onBackPressed() {
        // With one entry left, popping it would leave the container empty, so the activity
        // finishes.
        if (supportFragmentManager.backStackEntryCount == 1)
            finish()
        else super.onBackPressed()
    }
}
