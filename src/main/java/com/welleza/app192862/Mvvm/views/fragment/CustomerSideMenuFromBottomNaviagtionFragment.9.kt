package com.welleza.app192862.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Const

// Side menu opened from the bottom navigation. Menu clicks open pages, blogs and
// product lists as fragments, falling back to activities when that fails.
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener , MenuClickICategoryInterface,DefaultMenuClick {

    override fun menuClickInclude(link: String, slug: String, body: String, date: String, page_id: String) {
        // Every link in this chain is force-unwrapped outside the try, so a missing store or
        // setting throws here instead of reaching the fallbacks. The flag is compared as the
        // string "1".
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "1")
        {
            try {
                // Each path stores its own "isBottom" value: "1" for pages, "8" for categories and
                // "0" on back.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link.toString())
                val fragment: Fragment = CustomerPageDetailsCustomFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                // The page is added over the menu rather than replacing it, and put on the back
                // stack so Back pops it and shows the menu again.
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (ex: Exception) {
                // A failed transaction, such as a null fragmentManager hitting the `!!`, lands
                // here, and the same link is opened as an activity instead.
                try {
                    val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", link)
                    intent.putExtra("extra", bundle)
                    ContextCompat.startActivity(requireActivity(), Intent(intent), bundle)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        }
        else
        {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("slug", slug)
                bundle.putString("body", body)
                bundle.putString("date", date)
                bundle.putString("page_id", page_id)
                val fragment: Fragment = CustomerPageDetailsFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (ex: Exception) {
                // Unlike the web-view branch, this fallback has no try, so an exception from
                // starting the activity propagates to the caller.
                val intent = Intent(requireActivity(), CustomerPageDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("page_id", page_id)
                bundle.putString("slug", slug)
                bundle.putString("date", date)
                bundle.putString("body", body)
                intent.putExtra("extra", bundle)
                startActivity(Intent(intent))
            }
        }


    }

    override fun menuClickCategoryInclude(name: String, termId: String) {
        try {
            val bundle = Bundle()
            NewSharedPreference.getInstance().putString("isBottom", "8")
            bundle.putString(Constants.TITLE, name.toString())
            // A non-numeric termId throws here and is caught. The fallback then parses it again,
            // where the same exception is not caught.
            bundle.putInt(Constants.CATEGORY_ID, termId.toInt())
            bundle.putString(Constants.SECTION_NAME, "")

            val fragment: Fragment =
                com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment()
            val fragmentManager = fragmentManager
            fragment.arguments = bundle
            val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
            val count: Int = fragmentManager.backStackEntryCount
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
            transaction.commit()
        } catch (ex: Exception) {
            val intent = Intent(requireActivity(), ProductListScreen::class.java)
            val bundle = Bundle()
            bundle.putString(
                Constants.TITLE, name)

            bundle.putInt(Constants.CATEGORY_ID,termId.toInt())
            intent.putExtra(Const.extra, bundle)
            startActivity(intent)
            // The current activity is finished once the list screen is started.
            requireActivity().finish()
        }

    }


    private fun onBackFragment() {
        try {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            // requireFragmentManager throws when the fragment is detached, which leads to
            // finishing the hosting activity.
            val fragmentManager = requireFragmentManager()
            fragmentManager.beginTransaction()
            val navHostFragment =
                fragmentManager.primaryNavigationFragment
            // With no primary navigation fragment set, nothing is removed.
            if (navHostFragment != null)
                requireFragmentManager().beginTransaction().remove(navHostFragment).commit()
        } catch (ex: Exception) {
            (context as Activity).finish()
        }
    }

}
