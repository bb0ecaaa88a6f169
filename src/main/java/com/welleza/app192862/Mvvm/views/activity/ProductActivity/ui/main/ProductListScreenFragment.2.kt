package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.presenter.RemoveSearchItemClick
import com.welleza.app192862.Mvvm.presenter.SearchItemClick
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.welleza.app192862.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {

    private var searchList = ArrayList<String>()

    private var _recyclerProducts: RecyclerView? = null
    private var _relativeNoProductFound: RelativeLayout? = null
    private var _productProgress: ProgressBar? = null
    private var _floatingMyApps: FloatingActionButton? = null
    private var _imageListBy: ImageView? = null
    private var _imageGridBy: ImageView? = null
    private var product_list_screen: RelativeLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.productlist_fragment, container, false)
        // Show the main activity's bottom navigation bar
        try {
            // The label lets return@navigation leave this block early without returning from
            // onCreateView.
            run navigation@{
                var navigationViewOn =
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!
                if (navigationViewOn.equals("")) {
                    navigationViewOn =
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!
                    // Any null in the settings chain throws and is swallowed below, so the bottom
                    // bar keeps whatever visibility it already had.
                    if (navigationViewOn.equals(null))
                        return@navigation
                }
                val main = activity as NewMainActivity?
                val navigationView = main!!.navigationView
                navigationView!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }

        // Back closes the activity when opened from the bottom menu, otherwise pops the back stack
        try {
            activity?.onBackPressedDispatcher

                ?.addCallback(this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        try {
                            if (NewSharedPreference.getInstance().getString("FromBottom")
                                    .equals("1")
                            ) {
                                // The flag is cleared before finishing so the next opening of this
                                // screen uses normal back-stack behaviour.
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            } else {
                                val fragmentManager: FragmentManager = parentFragmentManager
                                // popBackStack is asynchronous; the pop runs after this handler
                                // returns.
                                fragmentManager.popBackStack()
                                try {
                                    val transaction: FragmentTransaction =
                                        fragmentManager.beginTransaction()
                                    val fragment =
                                        fragmentManager.findFragmentByTag("mycategory")
                                    val fragment1 = fragmentManager.findFragmentByTag("myorders")
                                    val fragment2 =
                                        fragmentManager.findFragmentByTag("myordersfirst")
                                    val fragment3 =
                                        fragmentManager.findFragmentByTag("OpenProduct")
                                    val fragment4 =
                                        fragmentManager.findFragmentByTag("FirstFragmentHome")
                                    // Each removal is wrapped on its own so a tag that is not
                                    // present (null, so !! throws) skips only that fragment.
                                    try {
                                        transaction.remove(fragment!!)
                                    } catch (e: Exception) {

                                    }
                                    try {
                                        transaction.remove(fragment1!!)
                                    } catch (e: Exception) {

                                    }
                                    try {
                                        transaction.remove(fragment2!!)
                                    } catch (e: Exception) {

                                    }
                                    try {
                                        transaction.remove(fragment3!!)
                                    } catch (e: Exception) {

                                    }
                                    // Unlike the four removals above, a missing
                                    // "FirstFragmentHome" throws to the outer catch here, which
                                    // swallows it; the back stack pop has already been requested
                                    // by then.
                                    transaction.remove(fragment4!!)
                                } catch (e: Exception) {

                                }
                            }
                        } catch (e: Exception) {
                            // If anything in the back handling throws, the title is cleared and
                            // the activity closes, so back never leaves the user stuck here.
                            NewSharedPreference.getInstance().putString("pageTitle", "")
                            requireActivity().finish()
                        }
                    }
                })
        } catch (e: Exception) {

        }


        // Filters are cleared each time the view is created, so a newly shown list starts
        // unfiltered.
        NewSharedPreference.getInstance().removeFilterArray()
        searchList = ArrayList()
        _recyclerProducts =
            view.findViewById<RecyclerView>(R.id._recyclerProducts)
        _relativeNoProductFound =
            view.findViewById<RelativeLayout>(R.id._relativeNoProductFound)

        _productProgress =
            view.findViewById<ProgressBar>(R.id._productProgress)
        _imageListBy =
            view.findViewById<ImageView>(R.id._imageListBy)
        _imageGridBy =
            view.findViewById<ImageView>(R.id._imageGridBy)

        product_list_screen =
            view.findViewById<RelativeLayout>(R.id.product_list_screen)

        // Giving the root a click listener makes it consume touches, so taps do not reach views
        // lying underneath in the same container.
        product_list_screen!!.setOnClickListener { Log.e("nothing", "1") }

        NewSharedPreference.getInstance().putString("isSecond", "")

        try {
            // Stored statically in the companion object, shared by every instance of this
            // fragment.
            Companion.context = requireActivity()
            Companion.setContext(requireActivity())
            Companion.setFragment(requireFragmentManager())
        } catch (e: Exception) {

        }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialization is started before any banner is requested; its completion status is
        // ignored.
        MobileAds.initialize(requireContext()) { initializationStatus ->

        }
        // Load status is reset to "0" each time the view is created.
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "0")

        _floatingMyApps =
            view.findViewById<FloatingActionButton>(R.id._floatingMyApps)
        // Partly transparent so the list stays visible behind the button.
        _floatingMyApps!!.setAlpha(0.7f)
        _floatingMyApps!!.setOnClickListener(View.OnClickListener {
            try {
                (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(80)
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                    // CLEAR_TOP with NEW_TASK, followed by finish(), keeps this activity from
                    // remaining behind the target.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    requireActivity().finish()
                } else {
                    val intent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    requireActivity().finish()
                }
            } catch (e: Exception) {

            }

        })
        try {
            // The floating button appears only when IS_DEMO is exactly true; any other value, null
            // included, hides it.
            if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {

        }



        //Ads
        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization != null) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle != null) {
                    // Only the first ad entry is used, and only when the toggle equals 1; a
                    // position other than "top" or "bottom" shows no banner. A missing android
                    // block, an empty ad list or a null unit id throws and is printed below,
                    // leaving the page without an ad.
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1 &&
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                            0
                        ).ad_position.equals("top")
                    ) {
                        val mAdView = AdView(requireContext())
                        // Size and unit id must both be set before loadAd, and can be set only
                        // once per AdView.
                        mAdView.adSize = AdSize.BANNER
                        mAdView.adUnitId = NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                                0
                            ).ad_unit_id!!

                        val relativeLayoutTop = view.findViewById<RelativeLayout>(R.id.adViewTop)

                        relativeLayoutTop.addView(mAdView)

                        val adRequest = AdRequest.Builder().build()
                        mAdView.loadAd(adRequest)
                    } else if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1 &&
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                            0
                        ).ad_position.equals("bottom")
                    ) {
                        val mAdView = AdView(requireContext())
                        mAdView.adSize = AdSize.BANNER
                        mAdView.adUnitId = NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                                0
                            ).ad_unit_id!!

                        val relativeLayoutBottom =
                            view.findViewById<RelativeLayout>(R.id.adViewBottom)

                        relativeLayoutBottom.addView(mAdView)
                        val adRequest = AdRequest.Builder().build()
                        mAdView.loadAd(adRequest)
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        private var context: Context? = null
        private var manager: FragmentManager? = null

        fun setContext(context: Context) {
            this.context = context
        }

        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        fun newInstance() = ProductListFragment()
    }
}
