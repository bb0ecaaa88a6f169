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
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.SideMenuViewModel

// Observers that load the side menu, its categories and its included pages
// from the view model, and fill the menu recycler views with them.
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {
    private var _progressBar: ProgressBar? = null
    private var _recyclerMenu: RecyclerView? = null
    private var _recyclerMenuCategory: RecyclerView? = null
    private var _recyclerMenuData: RecyclerView? = null
    private var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null
    private var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    private var customerMenuListAdapter: CustomerMenuListAdapter? = null
    private var finalvalue = ""
    private lateinit var viewModel: SideMenuViewModel

    private fun observeLoadMenuData(menuValue: String?) {
        // The request is started before the observers are added; LiveData still hands over its
        // latest value on subscription.
        viewModel!!.menuLoadData(menuValue)
        // The observers are tied to the activity, not the fragment, so they stay registered until
        // the activity is destroyed. A value set before this call still arrives once the observer
        // is active.
        viewModel!!.customeSideMenuResponseModel.observe(requireActivity()) { customeSideMenuResponseModels ->
            if (customeSideMenuResponseModels != null) {
                try {
                    get_progressBar()!!.visibility = View.VISIBLE
                    // An adapter or progress-bar failure is swallowed, so the list just keeps its
                    // old items.
                    getCustomerMenuListAdapter()!!.updateAppList(customeSideMenuResponseModels)
                } catch (ignored: Exception) {
                }
            }
        }
        viewModel!!.defaultLoadError.observe(requireActivity()) { aBoolean ->
            if (aBoolean != null) {
            }
        }
        viewModel!!.loading.observe(requireActivity()) { aBoolean ->
            if (aBoolean != null) {
                if (aBoolean) {
                }
            }
        }
        // This second observer on the same data also runs when the value is null. It hides the
        // progress bar and attaches the adapter whether or not any data arrived.
        viewModel!!.customeSideMenuResponseModel.observe(requireActivity()) { customeSideMenuResponseModels ->
            try {
                _progressBar!!.visibility = View.GONE
                // A local copy lets the compiler smart-cast the mutable property to non-null.
                val recyclerMenu = _recyclerMenu
                if (recyclerMenu != null) {
                    get_progressBar()!!.visibility = View.GONE
                    get_recyclerMenu()!!.layoutManager = LinearLayoutManager(requireActivity())

                    //set item decoration or divider view and style
                    get_recyclerMenu()!!.addItemDecoration(
                        DividerItemDecoration(
                            recyclerMenu.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    get_recyclerMenu()!!.layoutManager =
                        LinearLayoutManager(requireActivity(),
                            LinearLayoutManager.VERTICAL,
                            false)
                    get_recyclerMenu()!!.isNestedScrollingEnabled = true
                    // Of the three layout managers set above, only this single-column grid stays
                    // in effect, since each assignment replaces the last.
                    recyclerMenu.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    recyclerMenu.setAdapter(getCustomerMenuListAdapter())
                }
            } catch (e: Exception) {
                // Any failure in the layout setup is only logged, and the list stays without an
                // adapter.
                Log.e("Testaw", e.toString())
            }
        }
    }

    private fun observeSideMenuCategoryLoadData() {
        viewModel!!.sideMenuCatgeGoryData("")
        viewModel!!.customerSideMenuCategoryRespnse.observe(requireActivity()) { customeSideMenuResponseModels ->
            if (customeSideMenuResponseModels != null) {
                try {
                    getCustomerMenuCategoryListAdapter()!!.updateAppList(
                        customeSideMenuResponseModels
                    )
                } catch (ignored: Exception) {
                }
            }
        }
        viewModel!!.defaultLoadError.observe(requireActivity()) { aBoolean ->
            if (aBoolean != null) {
            }
        }
        viewModel!!.loading.observe(requireActivity()) { aBoolean ->
            if (aBoolean != null) {
                if (aBoolean) {
                }
            }
        }
        viewModel!!.customerSideMenuCategoryRespnse.observe(requireActivity()) { customeSideMenuResponseModels ->
            _progressBar!!.visibility = View.GONE
            try {
                val recyclerMenuCategory = _recyclerMenuCategory
                if (recyclerMenuCategory != null) {
                    get_recyclerMenuCategory()!!.layoutManager =
                        LinearLayoutManager(requireActivity())

                    //set item decoration or divider view and style
                    get_recyclerMenuCategory()!!.addItemDecoration(
                        DividerItemDecoration(
                            recyclerMenuCategory.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    get_recyclerMenuCategory()!!.layoutManager =
                        LinearLayoutManager(
                            requireActivity(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    get_recyclerMenuCategory()!!.isNestedScrollingEnabled = true
                    // Only this single-column grid stays; it replaces the two linear managers set
                    // just above.
                    recyclerMenuCategory.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    recyclerMenuCategory.setAdapter(getCustomerMenuCategoryListAdapter())
                }
                // Any null along this settings chain throws here; the catch logs it and leaves
                // finalvalue as it was.
                val selectedNewStore = NewSharedPreference.instance.selectedNewStore
                val theme = selectedNewStore!!.theme
                val appSetting = theme!!.app_settings
                val menu = appSetting!!.menu
                val customPage = menu!!.custom_menu_pages
                val includeList: List<String> = customPage!!.include!!
                // The list is flattened through its toString form, e.g. [a, b] becomes "[a, b]",
                // then "a, b", then "a" and " b", so every entry after the first keeps a leading
                // space. An empty list gives one empty entry.
                val include_pages =
                    includeList.toString().replace("[", "").replace("]", "").split(",")
                Log.e("StringArray", include_pages.toString())
                // Build the query string of included pages, one "include[]=" entry per page
                for (i in include_pages.indices) {
                    // This appends to finalvalue and nothing here clears it, so every emission
                    // adds more entries. With pages a and b it becomes "include[]=a&include[]=
                    // b&", trailing "&" included.
                    finalvalue += "include[]=" + include_pages[i] + "&"
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    private fun observeSideMenuPagesLoadData(finalvalues: String?) {
        // finalvalues is handed to the view model unchanged, including its trailing "&".
        viewModel!!.sideMenuIncludeData(finalvalues)
        viewModel!!.customerSideMenuIncludeRespnse.observe(requireActivity()) { customeSideMenuResponseModels ->
            if (customeSideMenuResponseModels != null) {
                try {
                    getCustomerMenuCategoryIncludeListAdapter()!!.updateAppList(
                        customeSideMenuResponseModels
                    )
                } catch (ignored: Exception) {
                }
            }
        }
        viewModel!!.defaultLoadError.observe(requireActivity()) { aBoolean ->
            if (aBoolean != null) {
            }
        }
        viewModel!!.loading.observe(requireActivity()) { aBoolean ->
            if (aBoolean != null) {
                if (aBoolean) {
                }
            }
        }
        // This second observer also runs on a null value and sets up the list regardless.
        viewModel!!.customerSideMenuIncludeRespnse.observe(requireActivity()) { customeSideMenuResponseModels ->
            try {
                _progressBar!!.visibility = View.GONE
                val recyclerMenuData = _recyclerMenuData
                if (recyclerMenuData != null) {
                    get_recyclerMenuData()!!.layoutManager = LinearLayoutManager(requireActivity())

                    //set item decoration or divider view and style
                    get_recyclerMenuData()!!.addItemDecoration(
                        DividerItemDecoration(
                            recyclerMenuData.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    get_recyclerMenuData()!!.layoutManager =
                        LinearLayoutManager(
                            requireActivity(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    get_recyclerMenuData()!!.isNestedScrollingEnabled = true
                    // Only this single-column grid stays; it replaces the two linear managers set
                    // just above.
                    recyclerMenuData.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    recyclerMenuData.setAdapter(getCustomerMenuCategoryIncludeListAdapter())
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    companion object {
        /**
         * This takes no arguments, so the fragment starts with no menu value; the loaders take
         * theirs as parameters.
         */
        fun newIntance(): Fragment {
            val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            return fragment
        }
    }
}
