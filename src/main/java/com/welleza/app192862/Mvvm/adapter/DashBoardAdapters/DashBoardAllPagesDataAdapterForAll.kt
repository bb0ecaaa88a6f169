/*
 * Shows a list of page titles and opens a page screen when a row is tapped. Each bind reads the
 * stored language code to set the title's text direction. When value_ is "allpages" it also fills
 * the title from HTML and hides _linear1 on the last row. A tap on the row either opens the
 * all-pages screen for a "more" row, or reports the page through pageClick and then starts one of
 * two detail activities, chosen by the selected store's web-view setting.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.presenter.PageClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.welleza.app192862.R

class DashBoardAllPagesDataAdapterForAll(
    var pages: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface,
) :
    RecyclerView.Adapter<DashBoardAllPagesDataAdapterForAll.AppListViewHolder>() {
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterForAll? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * first and second hold the halves of the language code from the most recent bind, for example
     * "en" and "US" for "en-US".
     */
    var first: String? = null
    var second: String? = null
    var pageTitle: String? = null
    var lan: String? = null
    /**
     * Becomes "1" once a "more" row is tapped and is not reset anywhere in this adapter.
     */
    var clickMore: String = ""

    /**
     * Appends to the same list that getItemCount and onBindViewHolder read; no notify call happens
     * here, so new rows appear on the view's next refresh.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        pages.addAll(newAppList)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DashBoardAllPagesDataAdapterForAll.AppListViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_dashboard_all_pages_data,
            parent, false
        )

        return DashBoardAllPagesDataAdapterForAll.AppListViewHolder(
            inflatedView
        )
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(
        holder: DashBoardAllPagesDataAdapterForAll.AppListViewHolder,
        position: Int
    ) {
        // A code with no hyphen, such as "ar", throws on parts[1], and the catch keeps first as
        // the whole code.
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val parts = lan!!.split("-")
            first = parts[0]
            second = parts[1]
        } catch (e: Exception) {
            first = lan
        }
        // Arabic ("ar") and Persian ("fa") give right-to-left titles; every other code gives
        // left-to-right.
        if (first!! != "ar" && first != "fa") {
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR
        }else if(first== "fa"){
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
        }
        else {
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
        }
        // Outside "allpages" mode the title text and _linear1 visibility are not set by this
        // method.
        if (value_ == "allpages") {
            // With 5 pages, only position 4 hides _linear1.
            if (position == pages.size - 1) {
                holder._linear1.visibility = View.GONE
            } else {
                holder._linear1.visibility = View.VISIBLE
            }
            // Html.fromHtml turns markup and entities into plain text, so "A &amp; B" shows as "A
            // & B".
            holder._textPageTitleName.setText(
                Html.fromHtml(
                    pages.get(position).title?.rendered.toString()
                ).toString()
            )
        }
        // Rows whose title matches the _more string resource are drawn in blue.
        if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        }
        // The title is compared again at click time, so the branch follows whatever text the row
        // shows when it is tapped.
        holder._linearPages.setOnClickListener {
            if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
                clickMore = "1"
                // The all-pages screen receives a bundle under "all_pages" with "iv_back" set to
                // "yes".
                val i = Intent(context, CustomerAllPagesActivity::class.java)
                val b = Bundle()
                b.putString("iv_back", "yes")
                i.putExtra("all_pages", b)

                context.startActivity(i)
            } else {
                // pageClick is notified before any detail screen starts.
                pageClick.adapterClick(
                    "page",
                    pages.get(position).id.toString(),
                    pages.get(position).title!!.rendered.toString()
                )
                // If the setting is neither "1" nor null, the full detail screen opens with link,
                // title, body, date and id. If it is "1" or null, the custom screen opens with
                // only the link.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != "1" &&
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != null
                ) {
                    try {
                        val i = Intent(context, CustomerPageDetailsActivity::class.java)
                        val b = Bundle()
                        b.putString("link", pages.get(position).link)
                        b.putString("slug", pages.get(position).title!!.rendered.toString())
                        b.putString("body", pages.get(position).content!!.rendered.toString())
                        b.putString("date", pages.get(position).date)
                        b.putString("page_id", pages.get(position).id.toString())
                        i.putExtra("extra", b)
                        // The same bundle is sent inside the intent under "extra" and as the start
                        // options. A failure to start is printed and nothing else happens.
                        ContextCompat.startActivity(context, Intent(i), b)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        val i = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                        val b = Bundle()
                        b.putString("link", pages.get(position).link.toString())
                        i.putExtra("extra", b)
                        ContextCompat.startActivity(context, Intent(i), b)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // bind has an empty body, so all row setup is done above.
        holder.bind(pages[position], context)
    }

    /**
     * Looks up its views once at creation, so each rebind reuses them instead of searching the
     * layout again.
     */
    class AppListViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var _textPageTitleName = itemView.findViewById<TextView>(R.id._textPageTitleName)
        var _linear1 = itemView.findViewById<LinearLayout>(R.id._linear1)
        var arrow = itemView.findViewById<RelativeLayout>(R.id.arrow)
        var _linearPages = itemView.findViewById<RelativeLayout>(R.id._linearPages)

        fun bind(
            page: DashboardResponseModel.Values?,
            context: Context
        ) {
        }

    }

}
