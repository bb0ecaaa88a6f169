/*
 * Shows portal apps as RecyclerView rows, each with an image and a name. The host pushes pages
 * through updateAppList, which appends to the shared apps list or replaces it, then refreshes the
 * whole view. Binding the final row passes the current item count to appsLoadMore._loadmore. A tap
 * on a row hands that app's client_id, client_secret and app_name to _portalAppClick.
 */
package com.welleza.app192862.Mvvm.adapter.PortalAppsList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.welleza.app192862.Mvvm.presenter.AppsLoadMore
import com.welleza.app192862.Mvvm.presenter.PortalAppListClick
import com.welleza.app192862.Mvvm.utils.getProgressDrawable
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.R

/**
 * apps is the caller's ArrayList, mutated in place by updateAppList, so any other holder of
 * that list sees the same changes.
 */
class PortalAppSearchListAdapter(
    var apps: ArrayList<PortalAppListResponseModel.Data>,
    var context: Context,
    var appsLoadMore: AppsLoadMore,
    var _portalAppClick: PortalAppListClick
) : RecyclerView.Adapter<PortalAppSearchListAdapter.AppListViewHolder>() {


    // A value of 4 for first replaces the current list instead of appending to it
    fun updateAppList(newAppList: List<PortalAppListResponseModel.Data>,first:Int) {

        if (first==4)
            apps.clear()
        apps.addAll(newAppList)
        // Signals a full data change rather than an inserted range, so every visible row is
        // rebound, and the new last row calls _loadmore again once it is bound.
        notifyDataSetChanged()

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_portalapplist, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount() = apps.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        // With 20 apps, binding position 19 passes 20 to _loadmore, so the call reports how many
        // items are already held.
        holder.bind(apps[position])
        // The last row asks the host for the next page.
        if (position == apps.size - 1) appsLoadMore._loadmore(apps.size)
        // The listener captures position at bind time and reads apps[position] only when tapped,
        // so it uses whatever item sits at that index then.
        holder.llapplist.setOnClickListener {

            _portalAppClick._portalAppListClickListner(apps[position].client_id,apps[position].client_secret, apps[position].app_name)
        }



    }


    /**
     * Finds the image, name and row container once when the row is inflated, so bind only assigns
     * values.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _portalappImage = view.findViewById<ImageView>(R.id._portalappImage)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var llapplist = view.findViewById<LinearLayout>(R.id.llapplist)
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)


        fun bind(portalAppModel: PortalAppListResponseModel.Data) {
            _portalappImage.loadImage( portalAppModel.image)
            _portalappName.text = portalAppModel.app_name
        }


    }


}
