/*
 * Shows the blog category screen by placing a CustomerBlogCategoryFragment in R.id.container and
 * tinting the status bar from the selected store's theme. onCreate sets the layout, applies the
 * colour, then commits the fragment transaction under the back stack name "BlogCategory".
 * onBackPressed reads that back stack to decide whether to pop a fragment or close the activity.
 */
package com.welleza.app192862.Mvvm.views.activity.BlogCategory

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.DataStore
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.Theme
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerBlogCategoryActivity : AppCompatActivity() {
    var mFragment : Fragment? = null
    var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment {
        return CustomerBlogCategoryFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_category)
        _setUiColor()
        mFragment = getFragment()

        // The first fragment goes on the back stack too, so it is counted as entry 1 in
        // onBackPressed.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                CustomerBlogCategoryFragment.newInstance(),
                "BlogCategory"
            )
            .addToBackStack("BlogCategory")
            .commit()
    }

    /**
     * Any missing store or theme makes the !! throw, and an unparseable colour makes parseColor
     * throw. Either is swallowed, so the status bar keeps its default colour and baseStyle may
     * stay null.
     */
    private fun _setUiColor(){
        try {
            val sharedPreference = NewSharedPreference.getInstance()
            val selectedNewStore: DataStore = sharedPreference.selectedNewStore!!
            val theme: Theme = selectedNewStore.theme!!
            baseStyle = theme.base_style
            val window: Window = window
            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // clear FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // finally change the color
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (_: Exception) { }
    }

    override fun onBackPressed() {
        // With only the first fragment left, popping it would leave the container empty, so the
        // activity finishes. At a count of 2, super pops the top fragment instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
