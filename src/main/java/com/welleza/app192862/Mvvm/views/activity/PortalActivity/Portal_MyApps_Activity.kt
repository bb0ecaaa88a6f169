package com.welleza.app192862.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.welleza.app192862.Mvvm.adapter.PortalAppsList.PortalAppSearchListAdapter
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.welleza.app192862.Mvvm.presenter.AppsLoadMore
import com.welleza.app192862.Mvvm.presenter.PortalAppListClick
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.PortalAppListViewModel
import com.welleza.app192862.Mvvm.viewmodel.PortalLogoutViewModel
import com.welleza.app192862.Mvvm.views.activity.LauncherActivity
import com.welleza.app192862.R

/**
 * My Apps of demo builds: the portal user's apps, a page at a time, searchable by name. Picking one
 * makes it the app the store calls serve and restarts the app; Sign out ends the portal session.
 */
class Portal_MyApps_Activity : AppCompatActivity(), AppsLoadMore, PortalAppListClick {

    private lateinit var appList: PortalAppListViewModel
    private lateinit var adapter: PortalAppSearchListAdapter
    private lateinit var progress: ProgressBar
    private var search = ""
    private var page = 1
    private var lastPage = false
    private var waiting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portal_my_apps)
        progress = findViewById(R.id._portalAppsProgress)
        adapter = PortalAppSearchListAdapter(ArrayList(), this, this, this)
        val list = findViewById<RecyclerView>(R.id._portalAppList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        appList = ViewModelProvider(this).get(PortalAppListViewModel::class.java)
        appList.portalAppListResponseModel.observe(this) { show(it) }
        appList.portalAppListSearchResponseModel.observe(this) { show(it) }
        appList.loading.observe(this) {
            if (!it) {
                waiting = false
                progress.visibility = View.GONE
            }
        }

        findViewById<SearchView>(R.id._portalSearch).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                search = newText?.trim() ?: ""
                load(1)
                return true
            }
        })

        val logout = ViewModelProvider(this).get(PortalLogoutViewModel::class.java)
        logout.logoutResponse.observe(this) { endSession() }
        findViewById<View>(R.id._portalSignOut).setOnClickListener { logout.getPortalLogout(JsonObject()) }

        load(1)
    }

    /** Asks for one page of the apps, of those matching the search when there is one. */
    private fun load(page: Int) {
        this.page = page
        waiting = true
        progress.visibility = View.VISIBLE
        if (search.isEmpty()) {
            appList.fetchPortalAppList(LIMIT, page, "", "1")
        } else {
            appList.fetchPortalAppListSearch(LIMIT, page, search)
        }
    }

    private fun show(response: PortalAppListResponseModel) {
        waiting = false
        progress.visibility = View.GONE
        if (response.status != 1) {
            if (!response.message.isNullOrEmpty()) Toast.makeText(this, response.message, Toast.LENGTH_LONG).show()
            return
        }
        val apps = response.data ?: emptyList()
        lastPage = apps.size < LIMIT
        // 4 replaces the rows (a first page); other pages are appended.
        adapter.updateAppList(apps, if (page == 1) 4 else 0)
    }

    /** The last row is showing: load the next page, unless one is on its way or this was the last. */
    override fun _loadmore(value: Int) {
        if (!waiting && !lastPage) load(page + 1)
    }

    /** The picked app becomes the one the store calls name (AMS headers); the app starts again on it. */
    override fun _portalAppListClickListner(clientId: String, clientScret: String, appName: String) {
        val pref = NewSharedPreference.getInstance()
        pref.putString(Constants.AMS_CLIENT_ID, clientId)
        pref.putString(Constants.AMS_CLIENT_SECRET, clientScret)
        val intent = Intent(this, LauncherActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    private fun endSession() {
        val pref = NewSharedPreference.getInstance()
        pref.putBoolean(Constants.IS_PORTAL_SESSION, false)
        pref.putString(Constants.PORTAL_TOKEN, "")
        val intent = Intent(this, Portal_Login_Activity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    companion object {
        /** Apps per page. */
        private const val LIMIT = 10
    }
}
