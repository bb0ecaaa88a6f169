package com.welleza.app192862.Mvvm.views.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.presenter.ClickHomeBlog
import com.welleza.app192862.Mvvm.presenter.ClickHomeBlogCategory
import com.welleza.app192862.Mvvm.presenter.ClickHomeCart
import com.welleza.app192862.Mvvm.presenter.ClickHomePageMore
import com.welleza.app192862.Mvvm.presenter.ClickHomeProductCategory
import com.welleza.app192862.Mvvm.presenter.ClickHomeSaleProductCategory
import com.welleza.app192862.Mvvm.presenter.ClickIndividualProductCategory
import com.welleza.app192862.Mvvm.presenter.PageClickInterface
import com.welleza.app192862.Mvvm.presenter.WebviewclickAdapter
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

// Click handlers for the social-media links on the home screen open the link in a custom tab.
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory,
    WebviewclickAdapter {

    /**
     * Reads the link from the selected store on each tap, so it reflects a store change made after
     * the view was built. Any null along the !! chain throws, and the catch turns that into a
     * logged stack trace with no navigation.
     */
    private val facebookClickListener = View.OnClickListener {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()

            // requireActivity() throws if the fragment is detached when the tap arrives. That case
            // is also caught here.
            customTabsIntent.launchUrl(
                requireActivity(), Uri.parse(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!
                        .facebook
                )
            )
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    /**
     * Unlike the Facebook listener, this one keeps the URL passed in when it is created. A later
     * store change does not affect it.
     */
    private fun linkedinClickListener(linkedin: String) = View.OnClickListener {

        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            // A launch failure, such as no app able to open the link, is dropped without a log.
            // The tap then has no visible effect.
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(linkedin))
        } catch (exc: Exception) {

        }
    }

    private fun instagramClickListener(instagram: String) = View.OnClickListener {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(instagram))
        } catch (exc: Exception) {

        }
    }

    private fun twitterClickListener(twitter: String) = View.OnClickListener {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(twitter))
        } catch (exc: Exception) {

        }
    }

    private fun pinterestClickListener(pinterest: String) = View.OnClickListener {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(pinterest))
        } catch (exc: Exception) {

        }
    }

    private fun youtubeClickListener(youtube: String) = View.OnClickListener {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(youtube))
        } catch (exc: Exception) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapters(view)
        initViews(view)
        setUiColor()
    }
}
