package com.welleza.app192862.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import com.welleza.app192862.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart,
    ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory,
    ClickIndividualProductCategory, WebviewclickAdapter {
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    private var _productProgress: ProgressBar? = null
    private var shimmer_view_container: ShimmerFrameLayout? = null
    private var setup_home: Boolean? = false

    // Handles the dashboard data: hides the loading views, places the dashboard banner ad
    // and sets up the home screen.
    private fun observeDashBoardData(data: List<*>) {
        Log.e("respect", data.toString())

        // These calls sit outside the try block, so a null view throws before the refresh spinner
        // is cleared at the end.
        shimmer_view_container!!.visibility = View.GONE
        _productProgress!!.visibility = View.GONE

        // Any failure in the chained non-null assertions on the selected store is only printed.
        // Everything after the failing point inside this block is skipped.
        try {
            if ((NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization != null) {
                // A dashboard_page_toggle of 1 turns dashboard ads on. Any other value skips ad
                // placement but still runs the home setup check.
                if ((NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle == 1) {
                    // Only the first entry of dashboard_page_ads is read. An empty list throws
                    // here, and the outer catch then skips the home setup below. A position other
                    // than "top" or "bottom" places no ad.
                    if ((NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                            "top"
                        )
                    ) {
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.adUnitId =
                            (NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!

                        // requireView throws once the fragment's view is gone, and the outer catch
                        // absorbs that.
                        requireView().findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)

                        val adRequest = AdRequest.Builder().build()

                        adView.loadAd(adRequest)
                    } else if ((NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                            "bottom"
                        )
                    ) {
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.adUnitId =
                            (NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!

                        requireView().findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)

                        val adRequest = AdRequest.Builder().build()

                        adView.loadAd(adRequest)
                    }
                }
            }
            Log.e("setup",setup_home.toString())
            if (setup_home == false) {
                _productProgress!!.visibility = View.GONE
                try {
                    // setupHome runs unless "isBottom" is "0", "1" or "5". If reading the
                    // preference throws, the catch still runs setupHome.
                    if(NewSharedPreference.getInstance().getString("isBottom")!="0"&&NewSharedPreference.getInstance().getString("isBottom")!="1"&&NewSharedPreference.getInstance().getString("isBottom")!="5"){
                        setupHome()
                    }
                } catch (e: Exception) {
                    setupHome()
                }
            } else {
                _productProgress!!.visibility = View.GONE
                try {
                    if(NewSharedPreference.getInstance().getString("isBottom")!="0"&&NewSharedPreference.getInstance().getString("isBottom")!="1"&&NewSharedPreference.getInstance().getString("isBottom")!="5"){
                        setupHome()
                    }
                } catch (e: Exception) {
                    setupHome()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs outside the try block, so the refresh spinner stops even when ad placement or
        // home setup throws.
        _swipeRefresh.isRefreshing = false
    }

}
