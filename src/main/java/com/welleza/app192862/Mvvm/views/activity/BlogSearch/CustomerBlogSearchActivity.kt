package com.welleza.app192862.Mvvm.views.activity.BlogSearch

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts CustomerBlogSearchFragment, which reads the "extra" bundle this screen is started with,
 * and tints the status bar from the store theme.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogSearchActivity : Hilt_CustomerBlogSearchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_search)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerBlogSearchFragment.newInstance(), "BlogSearch")
                .addToBackStack("BlogSearch")
                .commit()
        }
        val style = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(style.header_primary_color))
    }

    /** On the search itself Back closes the screen instead of leaving an empty container. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) finish() else super.onBackPressed()
    }
}
