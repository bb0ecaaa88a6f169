package com.welleza.app192862

import android.widget.FrameLayout
import com.google.gson.Gson
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardSectionItems
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.ClickHomeProductCategory
import com.welleza.app192862.Mvvm.presenter.ClickIndividualProductCategory
import com.welleza.app192862.Mvvm.presenter.WebviewclickAdapter
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.DashboardViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest : AppTest() {

    private fun dashboard(): List<DashboardResponseModel> {
        val viewModel = DashboardViewModel()
        viewModel.fetchDashBoardData()
        idleUntil { viewModel.dashboardResponseModel.value != null }
        return viewModel.dashboardResponseModel.value!!
    }

    /** Taps entry i of a section adapter's one row; returns the entries' names. */
    private fun tapEntry(adapter: com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardSectionAdapter, i: Int): List<String> {
        val row = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(row, 0)
        val entries = row.sectionList.adapter as DashBoardSectionItems
        val holders = (0 until entries.itemCount).map { n ->
            entries.onCreateViewHolder(row.sectionList, 0).also { entries.onBindViewHolder(it, n) }
        }
        holders[i].itemView.performClick()
        return holders.map { it.name!!.text.toString() }
    }

    @Test
    fun dashboardComesInPositionOrderAndIsKeptForTheHome() {
        val sections = dashboard()
        assertEquals((1..13).toList(), sections.map { it.position })
        assertEquals("Featured products", sections[2].label)
        assertEquals(listOf("Green Tea", "Mint Tea", "Eucalyptus Oil", "Zip Hoodie", "Flannel Shirt", "Pleated Skirt"), sections[2].value!!.map { it.name })
        val kept = Gson().fromJson(NewSharedPreference.getInstance().getString("responseDashBoardData"),
            Array<DashboardResponseModel>::class.java)
        assertEquals(sections, kept.toList())
    }

    @Test
    fun categoryTapOpensItsProductsAndMoreAllCategories() {
        val opened = mutableListOf<String>()
        val adapter = DashBoardProductCategoryAdapter(ArrayList(), RuntimeEnvironment.getApplication(),
            object : ClickHomeProductCategory {
                override fun clickHOmeProductCategory(iv_back: String, dashboard: String) { opened += "all $dashboard" }
            },
            object : ClickIndividualProductCategory {
                override fun clickProductCategory(title: String, categoryId: Int) { opened += "$title $categoryId" }
            })
        val section = dashboard().first { it.item_type == "product_categories" }
        adapter.updateAppList(section, section.label!!)
        adapter.updateAppList(section, section.label!!)
        assertEquals(1, adapter.itemCount)
        assertEquals(listOf("Teas", "Oils", "Candles", "Clothing", "Shoes", "T-shirts", "Accessories", "Home Decor"), tapEntry(adapter, 1))
        val row = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(row, 0)
        row.sectionMore.performClick()
        assertEquals(listOf("Oils 22", "all Shop by category"), opened)
    }

    @Test
    fun webViewSectionTapOpensItsLink() {
        val links = mutableListOf<String>()
        val adapter = DashBoardWebViewAdapter(ArrayList(), RuntimeEnvironment.getApplication(),
            object : WebviewclickAdapter {
                override fun _ClickMethod(value: String) { links += value }
            })
        adapter.updateAppList(dashboard().first { it.item_type == "web_view" })
        assertEquals(listOf("Our story"), tapEntry(adapter, 0))
        assertEquals(listOf(server.baseUrl() + "site/about"), links)
    }
}
