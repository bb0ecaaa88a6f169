package com.welleza.app192862

import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.SideMenuViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The side menu's lists as SideMenuViewModel loads them from the store and keeps them as its cache. */
@RunWith(RobolectricTestRunner::class)
class SideMenuDataTest : AppTest() {

    @Test
    fun menuCategoriesAndIncludedPagesComeFromTheStoreAndAreCached() {
        start()
        val model = SideMenuViewModel()

        model.menuLoadData("menu_name=primary")
        idleUntil { model.customeSideMenuResponseModel.value != null }
        val menu = model.customeSideMenuResponseModel.value!!
        assertEquals(listOf("About us", "News", "Clothing", "Spring collection is here", "Breakfast", "Contact"), menu.map { it.title })
        assertEquals(listOf("Shipping policy"), menu[0].child_items!!.map { it.title })
        assertTrue(menu[0].url.endsWith("/site/about-us/") && menu[0].post_content.contains("family"))
        assertTrue(NewSharedPreference.getInstance().getString("_menuData").contains("Spring collection is here"))

        model.sideMenuIncludeData("include[]=3&include[]=2&")
        idleUntil { model.customerSideMenuIncludeRespnse.value != null }
        assertEquals(listOf("About us", "Shipping policy"), model.customerSideMenuIncludeRespnse.value!!.map { it.title!!.rendered })

        model.sideMenuCatgeGoryData("")
        idleUntil { model.customerSideMenuCategoryRespnse.value != null }
        assertEquals(listOf("15" to "Uncategorized", "21" to "Teas", "22" to "Oils", "23" to "Candles", "10" to "Clothing", "11" to "Shoes", "13" to "Accessories", "18" to "Home Decor"), model.customerSideMenuCategoryRespnse.value!!.map { it.term_id to it.name })
        assertTrue(NewSharedPreference.getInstance().getString("_menuCategoryData").contains("Shoes"))
    }
}
