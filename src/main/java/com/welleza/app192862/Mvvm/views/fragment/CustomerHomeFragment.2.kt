package com.welleza.app192862.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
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
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.Progress
import com.welleza.app192862.R
import java.util.Timer
import java.util.TimerTask

/**
 * Home screen fragment that implements every home click interface itself and keeps a reference to
 * itself under each one.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    private var context: Context? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var pageClick: PageClickInterface? = null
    private var blogClick: BlogClickInterface? = null
    private var mprogress: Progress? = null
    private var categoryClick: ClickHomeProductCategory? = null
    private var saleProductClick: ClickHomeSaleProductCategory? = null
    private var cartCLick: ClickHomeCart? = null
    private var webviewclickAdapter: WebviewclickAdapter? = null
    private var blogListCLick: ClickHomeBlog? = null
    private var clickHomePagesMore: ClickHomePageMore? = null
    private var clickHomeBlog: ClickHomeBlogCategory? = null
    private var clickIndividualProductCategory: ClickIndividualProductCategory? = null
    private var manager: FragmentManager? = null
    private var bottomsize: String = ""
    private var arrayListenable: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("isActive", "1")
        // Back on the home screen closes the hosting activity
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // FromBottom is cleared before the activity finishes.
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    requireActivity().finish()
                } catch (e: Exception) {
                }
            }
        })

        try {
            NewSharedPreference.getInstance().putString("isOrder", "5")
        } catch (e: Exception) {

        }

        pageClick = this
        blogClick = this
        categoryClick = this
        saleProductClick = this
        cartCLick = this
        webviewclickAdapter = this
        blogListCLick = this
        clickHomePagesMore = this
        clickHomeBlog = this
        clickIndividualProductCategory = this
        try {
            // If requireActivity throws here, the rest of this block is skipped and context stays
            // null.
            Companion!!.setContext(requireActivity())
            context = requireActivity()
            Companion!!.setFragment(requireFragmentManager())
        } catch (e: Exception) {
        }
        try {
            // A null anywhere in this chain throws, and the catch leaves bottomsize at its initial
            // "".
            bottomsize = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size.toString()
            Log.e("bottomSize", bottomsize)
        } catch (e: Exception) {
        }
        try {
            timer = Timer()
            initializeTimerTask()
            // Runs the task at once and then every 10000 ms (every 10 s). initializeTimerTask must
            // come first so that timerTask is set before scheduling.
            timer!!.schedule(timerTask, 0, 10000)
        } catch (e: Exception) {

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_customer_home, container, false)
        // These keys are reset to empty each time the view is created, not only on first creation.
        try {
            NewSharedPreference.getInstance().putString("FromBottom", "")
            NewSharedPreference.getInstance().putString(Constants.slug, "")
            NewSharedPreference.getInstance().putString(Constants.rest_base, "")
            NewSharedPreference.getInstance().putString(Constants.item_name, "")
            NewSharedPreference.getInstance().putString(Constants.post_type, "")
            NewSharedPreference.getInstance().putString(Constants.itemId, "")
        } catch (e: Exception) {

        }
        try {
            arrayListenable = ArrayList()
        } catch (e: Exception) {

        }

        try {
            // A failed cast or a null context is caught, and mprogress then stays null.
            mprogress = Progress(getContext() as FragmentActivity)
            // The progress dialog cannot be dismissed by the user.
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {
        }

        return view
    }

    override fun setHasOptionsMenu(hasMenu: Boolean) {
        Log.e("Resume", "1")
        super.setHasOptionsMenu(hasMenu)
        Log.e("Resume", "1")

    }

    /**
     * These overrides only log before and after calling super and leave its behaviour unchanged.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        Log.e("Resume", "1")
        super.setMenuVisibility(menuVisible)
        Log.e("Resume", "1")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.e("Resume", "1")
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("Resume", "1")
    }


}
