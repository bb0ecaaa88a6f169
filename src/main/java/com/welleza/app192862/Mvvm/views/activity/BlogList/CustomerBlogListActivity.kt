/*
 * Hosts the blog list screen. On creation it inflates the layout, plays the enter and exit
 * animations and puts a CustomerBlogPaggereFregment in the container. It then tints the status bar
 * from the saved store theme. Back navigation finishes the activity once only that first fragment
 * is left on the back stack.
 */
package com.welleza.app192862.Mvvm.views.activity.BlogList

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogListActivity : Hilt_CustomerBlogListActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_list)
        overridePendingTransition(R.anim.enter, R.anim.exit);
        addFragment()
        setUiColor()
        _setUiColor()


    }

    private fun _setUiColor() {
    }

    private fun addFragment() {
        mFragment = getFragment()
        // addToBackStack makes this first fragment a back stack entry, which is why onBackPressed
        // treats a count of 1 as the bottom.
        supportFragmentManager.beginTransaction()
            .replace(R.id.coniainer, getFragment(), "BlogListFragment")
            .addToBackStack("BlogListFragment")
            .commit()


    }

    private fun getFragment(): Fragment {
        return CustomerBlogPaggereFregment.newInstance()
    }

    private fun setUiColor() {
        try {
            val value = NewSharedPreference.getInstance().selectedNewStore
            // If no store or theme is saved, !! throws and the empty catch leaves the status bar
            // at its default color; a parseColor failure ends the same way.
            baseStyle = value!!.theme!!.base_style
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )

        } catch (exception: Exception) {

        }
    }

    override fun onBackPressed() {

        // Popping that last entry would empty the container and leave a blank activity, so the
        // activity finishes instead.
        if (supportFragmentManager.getBackStackEntryCount() == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
