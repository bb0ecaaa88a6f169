package com.welleza.app192862.Mvvm.views.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.welleza.app192862.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.welleza.app192862.R

/**
 * Side menu opened from the bottom navigation. onClick routes each row to a fragment in
 * homeContainer, an activity, or a system intent.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : androidx.fragment.app.Fragment(),
    MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener,
    MenuClickICategoryInterface, DefaultMenuClick {

    /**
     * Handles the clicks on the side menu items: my apps, settings, profile,
     * blogs, skip, call, email and share.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id._linearblog -> {
                try {
                    Log.e(
                        "isStatusBottom",
                        "true"
                    )
                    // isBottom "1" is stored before the blog screen opens. The skip row later
                    // resets it to "0".
                    NewSharedPreference.getInstance()
                        .putString("isBottom", "1")
                    val bundle =
                        Bundle()
                    bundle.putString(
                        Constants.SECTION_NAME_LABEL,
                        "Blogs"
                    )
                    val fragment =
                        CustomerBlogPaggereFregment()
                    val fm: FragmentManager? =
                        fragmentManager
                    // Constants.SECTION_NAME_LABEL carries the section title "Blogs" to the blog
                    // fragment.
                    fragment.setArguments(bundle)
                    val fragmentTransaction: FragmentTransaction =
                        fm!!.beginTransaction()
                    val count = fm.getBackStackEntryCount()
                    // With the transaction on the back stack, Back removes the added fragment.
                    // Because add is used rather than replace, the fragment beneath stays in
                    // homeContainer.
                    fragmentTransaction.addToBackStack(null)
                    // The "OpenBlog" tag lets the fragment be found later by findFragmentByTag.
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "OpenBlog"
                    )
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                }
            }
            // The portal session flag chooses between the apps list and the login screen. In both
            // cases the host activity is finished, so Back does not return to it.
            R.id._imageMyApps -> if (NewSharedPreference.getInstance()
                    .getBoolean(
                        Constants.IS_PORTAL_SESSION
                    )
            ) {
                startActivity(
                    Intent(
                        requireActivity(),
                        Portal_MyApps_Activity::class.java
                    )
                )
                requireActivity().finish()
            } else {
                startActivity(
                    Intent(
                        requireActivity(),
                        Portal_Login_Activity::class.java
                    )
                )
                requireActivity().finish()
            }
            R.id._imageSetting -> {
                var isBottom = ""
                try {
                    // The loop keeps running after a match, so if several items share the type,
                    // the last index wins. A null anywhere in this chain makes !! throw, and the
                    // outer catch swallows it, so the settings screen still opens with isBottom
                    // "".
                    for (i in NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.indices!!) {
                        try {
                            if (NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "settings") {
                                Log.e(
                                    "isBottom",
                                    i.toString()
                                )
                                isBottom = i.toString()
                            } else {
                                Log.e(
                                    "isBottom",
                                    "2"
                                )
                            }
                        } catch (e: Exception) {
                            // A failing item leaves the bottom menu selection untouched
                            throw e
                        }
                    }
                    if (isBottom != null) {
                        // The position of the matching bottom menu item picks the navigation entry
                        // by index. For items [home, search, settings], "2" checks
                        // action_category. Only "0" to "4" are mapped, so "" or an index of 5 or
                        // more leaves every entry as it was.
                        when (isBottom) {
                            "0" -> (getNewMainActivity() as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_home
                            ).isChecked = true
                            "1" -> (getNewMainActivity() as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_search
                            ).isChecked = true
                            "2" -> (getNewMainActivity() as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_category
                            ).isChecked = true
                            "3" -> (getNewMainActivity() as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_cart
                            ).isChecked = true
                            "4" -> (getNewMainActivity() as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_account
                            ).isChecked = true
                        }
                    }
                } catch (ex: Exception) {
                }
                try {
                    NewSharedPreference.getInstance()
                        .putString("isBottom", "1")
                    NewSharedPreference.getInstance()
                        .putString("isBottommenu", "1")
                    NewSharedPreference.getInstance()
                        .putString("from", "sidemenu")
                    val fragment: Fragment =
                        com.welleza.app192862.Mvvm.views.fragment.CustomerSettingsFragment()
                    val fm = fragmentManager

                    // FromBottom is cleared first so that a value from an earlier click is not
                    // left behind.
                    NewSharedPreference.getInstance()
                        .putString("FromBottom", "")
                    // An empty isBottom means no bottom menu item has type "settings", or the
                    // lookup threw. Only then is FromBottom set to "0" and the fragment given
                    // iv_back "yes"; otherwise FromBottom stays "".
                    if (isBottom == "") {
                        NewSharedPreference.getInstance()
                            .putString("FromBottom", "0")
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        fragment.setArguments(bundle)
                    }

                    val fragmentTransaction: FragmentTransaction =
                        fm!!.beginTransaction()
                    val count = fm.getBackStackEntryCount()
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "FirstFragment"
                    )
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    // Any exception in the fragment path lands here, including a null
                    // fragmentManager through !!. The screen is then opened as an activity, always
                    // with iv_back "yes" wrapped in an "extra" bundle.
                    val intent = Intent(
                        requireActivity(),
                        CustomerSettingsActivity::class.java
                    )
                    val bundle1 = Bundle()
                    bundle1.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle1)
                    startActivity(intent)
                }
            }
            R.id._imageUser -> {
                var isBottom = ""
                try {
                    for (i in NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.indices!!) {
                        if (NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "profile") {
                            Log.e(
                                "isBottom",
                                i.toString()
                            )
                            // FromBottom is written on every match and is never reset in this
                            // branch, so an earlier value survives when no "profile" item exists.
                            NewSharedPreference.getInstance()
                                .putString("FromBottom", "1")
                            isBottom = i.toString()
                        } else {
                            Log.e(
                                "isBottom",
                                "2"
                            )
                        }
                    }
                    if (isBottom != null) {
                        when (isBottom) {
                            "0" -> (getNewMainActivity() as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_home
                            ).isChecked = true
                            "1" -> (getNewMainActivity() as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_search
                            ).isChecked = true
                            "2" -> (getNewMainActivity() as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_category
                            ).isChecked = true
                            "3" -> (getNewMainActivity() as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_cart
                            ).isChecked = true
                            "4" -> (getNewMainActivity() as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_account
                            ).isChecked = true
                        }
                    }
                } catch (ex: Exception) {
                }
                try {
                    NewSharedPreference.getInstance()
                        .putString("isBottom", "1")
                    NewSharedPreference.getInstance()
                        .putString("from", "sidemenu")
                    val fragment: Fragment =
                        com.welleza.app192862.Mvvm.views.fragment.CustomerMyAccountFragment()
                    val fm: FragmentManager? =
                        fragmentManager
                    // This is the reverse of the settings branch. iv_back is passed only when a
                    // "profile" item was found in the bottom menu.
                    if (isBottom != "") {
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        fragment.setArguments(bundle)
                    }

                    val fragmentTransaction: FragmentTransaction =
                        fm!!.beginTransaction()
                    val count = fm.getBackStackEntryCount()
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "FirstFragment"
                    )
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    val intent = Intent(
                        requireActivity(),
                        CustomerMyAccountActivity::class.java
                    )
                    val bundle1 = Bundle()
                    bundle1.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle1)
                    startActivity(intent)
                    // Unlike the settings fallback, this one also finishes the host activity.
                    requireActivity().finish()
                }
            }
            R.id._relateSkip -> {
                // The manager is declared outside the try so the second block can reuse it after
                // popping.
                var openedCall1: FragmentManager
                try {
                    NewSharedPreference.getInstance()
                        .putString("isBottom", "0")
                    // parentFragmentManager throws when the fragment is not attached. In that case
                    // the host is finished and the branch returns, which also guarantees
                    // openedCall1 is assigned before the next block uses it.
                    openedCall1 =
                        parentFragmentManager
                    // popBackStack is asynchronous, so the fragments looked up below may still be
                    // present when findFragmentByTag runs.
                    openedCall1.popBackStack()
                } catch (ex: Exception) {
                    requireActivity().finish()
                    return
                }
                try {
                    val fragmentTransaction: FragmentTransaction =
                        openedCall1.beginTransaction()
                    val openMyOrder1 =
                        openedCall1.findFragmentByTag("myorders")
                    val openProduct1 =
                        openedCall1.findFragmentByTag("OpenProduct")
                    val openHomeFirstFragment =
                        openedCall1.findFragmentByTag("FirstFragmentHome")
                    try {
                        // A fragment missing under this tag makes !! throw. The per-call catch
                        // skips it so the remaining removals are still attempted.
                        fragmentTransaction.remove(openHomeFirstFragment!!)
                    } catch (ex: Exception) {
                    }
                    try {
                        fragmentTransaction.remove(openMyOrder1!!)
                    } catch (ex: Exception) {
                    }
                    fragmentTransaction.remove(openProduct1!!)
                } catch (e: Exception) {
                }
            }
            R.id._relativeCall -> try {
                val callIntent =
                    Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only pre-fills the dialer with the store's contact phone, so no call
                // permission is involved. Only ActivityNotFoundException is caught here.
                callIntent.setData(Uri.parse("tel:" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone))
                startActivity(callIntent)
            } catch (activityException: ActivityNotFoundException) {
                activityException.printStackTrace()
            }
            R.id._relativeEmail -> try {
                val intent =
                    Intent(Intent.ACTION_VIEW)
                // mailto: with ACTION_VIEW hands the store's contact email to whatever app handles
                // that scheme.
                intent.setData(Uri.parse("mailto:" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email))
                startActivity(intent)
            } catch (activityException: ActivityNotFoundException) {
                activityException.printStackTrace()
            }
            R.id._relativeShare -> {
                var shareText: String? = ""
                // When the configured share URL is empty, the Play Store details page for this
                // app's own package name is shared instead.
                shareText =
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_url.equals(
                            ""
                        )
                    ) {
                        "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
                    } else {
                        (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_url).toString()
                    }
                var intent =
                    Intent(Intent.ACTION_SEND)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    shareText
                )
                var share = true
                // share becomes true only when starting the first chooser throws
                // ActivityNotFoundException. The second attempt below is identical and has no
                // catch.
                share = try {
                    startActivity(
                        Intent.createChooser(
                            intent,
                            "Share via"
                        )
                    )
                    false
                } catch (e: ActivityNotFoundException) {
                    true
                }
                if (share) {
                    intent =
                        Intent(Intent.ACTION_SEND)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    intent.type = "text/plain"
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        shareText
                    )
                    startActivity(
                        Intent.createChooser(
                            intent,
                            "Share via"
                        )
                    )
                }
            }
        }
    }

}
