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
        assertEquals(listOf("Delivery"), menu[0].child_items!!.map { it.title })
        assertTrue(menu[0].url.endsWith("/site/about-us/") && menu[0].post_content.contains("well-made"))
        assertTrue(NewSharedPreference.getInstance().getString("_menuData").contains("Spring collection is here"))

        model.sideMenuIncludeData("include[]=3&include[]=2&")
        idleUntil { model.customerSideMenuIncludeRespnse.value != null }
        assertEquals(listOf("Delivery", "About us"), model.customerSideMenuIncludeRespnse.value!!.map { it.title!!.rendered })

        model.sideMenuCatgeGoryData("")
        idleUntil { model.customerSideMenuCategoryRespnse.value != null }
        assertEquals(listOf("10" to "Clothing", "11" to "Shoes"), model.customerSideMenuCategoryRespnse.value!!.map { it.term_id to it.name })
        assertTrue(NewSharedPreference.getInstance().getString("_menuCategoryData").contains("Shoes"))
    }
}
