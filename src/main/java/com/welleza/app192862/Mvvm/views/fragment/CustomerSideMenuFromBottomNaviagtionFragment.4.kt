package com.welleza.app192862.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

/**
 * Shows side menu lists for menus, categories and includes in three recyclers, and handles clicks
 * from each.
 */
class CustomerSideMenuFromBottomNaviagtionFragment :
    Fragment(), MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener,
    MenuClickICategoryInterface, DefaultMenuClick {

    //adapter
    private var customerMenuListAdapter: CustomerMenuListAdapter? = null
    private var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    private var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null

    private var _progressBar: ProgressBar? = null

    //recyclerview
    private var _recyclerMenu: RecyclerView? = null
    private var _recyclerMenuCategory: RecyclerView? = null
    private var _recyclerMenuData: RecyclerView? = null

    //datamodel
    lateinit var customerSideRespnse: List<CustomerSideMenuRespnse>
    lateinit var customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>
    lateinit var customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>
    /**
     * Holds the "include[]=" query text that setUpMenu builds from the selected store's custom
     * menu pages.
     */
    private var finalvalue = ""

    private fun setupMenuData(customerSideRespnse: List<CustomerSideMenuRespnse>) {
        try {
            // A null progress bar throws here, and the catch skips the whole list setup.
            _progressBar!!.visibility = View.GONE
            val view = _recyclerMenu
            // If the recycler is not bound yet, this does nothing and the list stays unset.
            if (view != null) {
                get_progressBar()!!.visibility = View.GONE
                get_recyclerMenu()!!.layoutManager = LinearLayoutManager(requireActivity())
                // Item decorations stack up, so each call to this method adds another divider.
                get_recyclerMenu()!!.addItemDecoration(
                    DividerItemDecoration(
                        view.context, DividerItemDecoration.HORIZONTAL
                    )
                )
                get_recyclerMenu()!!.layoutManager = LinearLayoutManager(
                    requireActivity(), LinearLayoutManager.VERTICAL, false
                )
                get_recyclerMenu()!!.isNestedScrollingEnabled = true
                // This layout manager replaces the two set above it, and a span count of 1 gives a
                // single column.
                view.layoutManager = GridLayoutManager(requireActivity(), 1)
                getCustomerMenuListAdapter()!!.updateAppList(customerSideRespnse)
                view.adapter = getCustomerMenuListAdapter()
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
        }
    }

    private fun setUpLoadData(customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>) {
        try {
            val view = _recyclerMenuData
            if (view != null) {
                get_recyclerMenuData()!!.layoutManager = LinearLayoutManager(requireActivity())
                get_recyclerMenuData()!!.addItemDecoration(
                    DividerItemDecoration(
                        view.context, DividerItemDecoration.HORIZONTAL
                    )
                )
                get_recyclerMenuData()!!.layoutManager = LinearLayoutManager(
                    requireActivity(), LinearLayoutManager.VERTICAL, false
                )
                get_recyclerMenuData()!!.isNestedScrollingEnabled = true
                view.layoutManager = GridLayoutManager(requireActivity(), 1)
                getCustomerMenuCategoryIncludeListAdapter()!!.updateAppList(customerSideIncludeRespnse)
                view.adapter = getCustomerMenuCategoryIncludeListAdapter()
            }
        } catch (e: Exception) {
        }
    }

    private fun setUpMenu(customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>) {
        try {
            val view = _recyclerMenuCategory
            if (view != null) {
                get_recyclerMenuCategory()!!.layoutManager = LinearLayoutManager(requireActivity())
                get_recyclerMenuCategory()!!.addItemDecoration(
                    DividerItemDecoration(
                        view.context, DividerItemDecoration.HORIZONTAL
                    )
                )
                get_recyclerMenuCategory()!!.layoutManager = LinearLayoutManager(
                    requireActivity(), LinearLayoutManager.VERTICAL, false
                )
                get_recyclerMenuCategory()!!.isNestedScrollingEnabled = true
                view.layoutManager = GridLayoutManager(requireActivity(), 1)
                getCustomerMenuCategoryListAdapter()!!.updateAppList(customerSideMenuCategoryRespnse)
                view.adapter = getCustomerMenuCategoryListAdapter()
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
            // If the adapter setup fails, this return means the include query is never built.
            return
        }
        // Build the "include[]=" query part from the selected store's custom menu pages
        try {
            // A null anywhere in this chain throws before the loop, and the catch below leaves
            // finalvalue unchanged.
            val dataStore =
                NewSharedPreference.getInstance().getSelectedNewStore()
            val pages =
                dataStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!
            // The text form of include has its square brackets stripped and is split on commas.
            // For example, "[3,7]" becomes "include[]=3&include[]=7&", ending with a trailing
            // ampersand.
            val pages2 = pages.toString().replace("[", "").replace("]", "")
            val splited: List<String> = pages2.split(",")
            Log.e("StringArray", splited.toString())
            // finalvalue is only appended to here and never cleared, so each call adds to whatever
            // earlier calls produced.
            for (i in splited.indices) {
                val test2 = "include[]=" + splited[i] + "&"
                finalvalue += test2
            }
        } catch (e: Exception) {

        }
    }

}
