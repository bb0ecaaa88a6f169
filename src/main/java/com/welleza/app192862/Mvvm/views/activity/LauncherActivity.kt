/*
 * Fetches the store configuration with AmsServices.getDefaultData on an IO thread. On the main
 * thread it saves that configuration, every endpoint URL, a default language and the theme colours
 * into NewSharedPreference. Only then does it ask SettingViewModel for the settings, and it routes
 * once the view model's loading flag is false. Routing reads the saved store, so saveStore has to
 * run before route. A failed load shows the error as a toast and finishes without starting another
 * screen, and a successful one always finishes after starting the next.
 */
package com.welleza.app192862.Mvvm.views.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.DataStore
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewConstants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.viewmodel.SettingViewModel
import com.welleza.app192862.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.welleza.app192862.Mvvm.views.activity.ConsentForm.NewConsentFormActvity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * The app's start: loads the store configuration and settings, stores the endpoint URLs, then
 * opens the consent form until consent is given, afterwards the screen its Accept routes to.
 */
class LauncherActivity : AppCompatActivity() {
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable.add(AmsServices().getDefaultData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<DataStore>() {
                override fun onSuccess(store: DataStore) {
                    saveStore(store)
                    val settings = ViewModelProvider(this@LauncherActivity).get(SettingViewModel::class.java)
                    // route runs on each false value of loading; LiveData also hands its current
                    // value to this new observer, and delivers only while the activity is at least
                    // started.
                    settings.loading.observe(this@LauncherActivity) { if (!it) route() }
                    settings.fetchSettingData()
                }

                override fun onError(e: Throwable) {
                    Log.e("DefaultDataFail", e.toString())
                    Toast.makeText(this@LauncherActivity, e.toString(), Toast.LENGTH_LONG).show()
                    // In this case nothing is saved to the preferences and no next screen is
                    // started.
                    finish()
                }
            }))
    }

    private fun saveStore(store: DataStore) {
        val pref = NewSharedPreference.getInstance()
        pref.selectedNewStore = store
        // Key and path are joined as plain strings, so any separator has to come from baseUrl;
        // AMS_WEBSITE_LINK, with path "", gets baseUrl itself.
        for ((key, path) in ENDPOINTS) pref.putString(key, wacApp.baseUrl + path)
        // A language already chosen is kept. Only when none is stored does the store's first app
        // language become the default, and with no languages or no code nothing is written.
        if (pref.getString(Constants.languageCode) == "") {
            store.theme?.app_settings?.app_languages?.firstOrNull()?.code?.let { pref.putString(Constants.languageCode, it) }
        }
        // Missing consent or style values are written as "", so the previous values under these
        // keys are replaced rather than left in place.
        pref.putString("ConsentFormTitle", store.consent_form?.title ?: "")
        pref.putString("ConsentFormDescription", store.consent_form?.description ?: "")
        val style = store.theme?.base_style
        pref.putString("HeaderPrimaryColor", style?.header_primary_color ?: "")
        pref.putString("PrimaryColor", style?.header_primary_color ?: "")
        pref.putString("LoginBackGroundColor", style?.header_secondary_color ?: "")
        pref.putString("ButtonColor", style?.button_color ?: "")
        pref.putString("ButtonTextColor", style?.button_text_color ?: "")
    }

    private fun route() {
        val pref = NewSharedPreference.getInstance()
        val store = pref.selectedNewStore
        val next = when {
            // Consent comes first: until consentCheck is "1", every launch goes to the consent
            // form, whatever the login settings say.
            pref.getString(NewConstants.consentCheck) != "1" -> NewConsentFormActvity::class.java
            // Login opens first only when is_login_first_screen is 1, service is not 2 and
            // IS_NOT_FIRSTITME is false. Example: is_login_first_screen 1 with service 2 goes to
            // NewMainActivity.
            store?.theme?.app_settings?.general_settings?.is_login_first_screen == 1 && store.service != 2 &&
                    !pref.getBoolean(Constants.IS_NOT_FIRSTITME) -> NewCustomerLoginActivity::class.java
            else -> NewMainActivity::class.java
        }
        startActivity(Intent(this, next))
        // Finishing takes the launcher off the back stack, so Back from the next screen does not
        // come back here.
        finish()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    /**
     * Several keys share one path (three map to products and three to products/reviews), so each
     * key in such a group stores the same URL.
     */
    companion object {
        /** Each endpoint preference the services read, and its path on the store server. */
        val ENDPOINTS = mapOf(
            Constants.AMS_WEBSITE_LINK to "",
            Constants.getCustomerProductsApi to "products",
            Constants.getCustomerDetailsApi to "products",
            Constants.getCustomerSearchProductApi to "products",
            Constants.getCustomerProductReviewApi to "products/reviews",
            Constants.getCustomerReviewApi to "products/reviews",
            Constants.getCustomerProductSubmitReviewApi to "products/reviews",
            Constants.customerGetAllCategoryApi to "products/categories",
            Constants.couponApi to "coupons",
            Constants.getBlogsApi to "posts",
            Constants.getAllBlogCategoryApi to "posts/categories",
            Constants.getPagesApi to "pages",
            Constants.getCustomPostApi to "wp",
            Constants.customerSideMenuApi to "menus",
            Constants.customerSideMenuPagesApi to "menu-pages",
            Constants.getCountryApi to "countries",
            Constants.getCheckOutFieldApi to "checkout-fields",
            Constants.getCreateOrderApi to "orders",
            Constants.getCreateGuestOrderApi to "orders/guest",
            Constants.getOrderDetailsApi to "orders/details",
            Constants.getLoginApi to "customers/login",
            Constants.customerForgetPasswordApi to "customers/forgot-password",
            Constants.getUserChangePasswordApi to "customers/change-password",
            Constants.getUserDetailsApi to "customers",
            Constants.getUserLogoutApi to "customers/logout"
        )
    }
}
