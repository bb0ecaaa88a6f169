/*
 * RecyclerView adapter that shows a list of dashboard pages as tappable title rows and routes taps
 * to the right page screen. On each bind, the stored language code sets the title's text
 * direction, and the title is filled from the page's rendered HTML only in "allpages" mode. A row
 * whose text matches the "more" string is shown in blue and opens the all-pages activity. Any
 * other row first reports the tap through pageClick, then opens the page as a web view or a native
 * view, based on the selected store's CMS setting.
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
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.R

import java.util.ArrayList

class DashBoardAllPagesDataAdapterAllPages(pages: ArrayList<DashboardResponseModel.Values>, context:Context,value_:String,pageClick:PageClickInterface) :
    RecyclerView.Adapter<DashBoardAllPagesDataAdapterAllPages.AppListViewHolder>() {
    /**
     * Backing list shared with getItemCount and onBindViewHolder; the init block replaces this
     * empty list with the caller's list, so the caller and the adapter share one instance.
     */
    var pages: ArrayList<DashboardResponseModel.Values> = ArrayList();
    var context: Context
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterAllPages? = null
    var value_:String=""
    var pageTitle:String? = null
    /**
     * first, second and lan are overwritten on every bind from the stored language code, so they
     * hold whatever the last bound row computed.
     */
    var first: String? = null
    var second: String? = null
    var lan: String? = null
    lateinit var settingResponse: List<SettingResponse>
    var pageClick:PageClickInterface
    /**
     * Set to "1" when the "more" row is tapped; nothing in this adapter resets it.
     */
    var clickMore:String = ""

    init {
        this.pages = pages
        this.context = context
        this.value_= value_
        this.pageClick = pageClick
    }

     /**
      * Appends after the current items rather than replacing them, so repeated calls with the same
      * data add duplicates.
      */
     fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        pages.addAll(newAppList)
    }

    /**
     * Only caches the row views; bind has an empty body, so all row setup happens in
     * onBindViewHolder.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _textPageTitleName: TextView
        var _linear1:LinearLayout
        var _linearPages:RelativeLayout
        var arrow: RelativeLayout
        fun bind(
            page: DashboardResponseModel.Values?,
            context: Context
        ) {
        }
        init {
            _textPageTitleName = view.findViewById(R.id._textPageTitleName)
            _linear1 = view.findViewById(R.id._linear1)
            arrow = view.findViewById(R.id.arrow)
            _linearPages = view.findViewById(R.id._linearPages)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_all_pages_data, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code such as "ar-SA" splits into first "ar" and second "SA". A code without a
            // dash, such as "fa", makes split[1] throw, and the catch then treats the whole code
            // as the language.
            val split = lan!!.split("-").toTypedArray()

            this.first = split[0]
            second = split[1]
            // Arabic and Persian titles are laid out right to left; every other language is forced
            // left to right, because recycled rows keep their previous direction.
            if (first.equals("ar") || first.equals("fa")){
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
            }else{
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR
            }
        } catch (ex: Exception) {
            this.first = lan
            if (first!!.equals("ar") || first.equals("fa")){
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
            }else{
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR
            }
        }
        // Html.fromHtml strips markup and decodes entities from the rendered title. In any other
        // mode the text is not set here and keeps whatever the inflated or recycled view held.
        if (value_.equals("allpages")) {
            holder._textPageTitleName.text = Html.fromHtml(pages[position].title?.rendered.toString()).toString()
        }
        // The "more" row is recognised only by its displayed text matching the localized _more
        // string, not by any flag on the item.
        if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)){
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        }
        // The listener reads pages at the position captured when this row was bound.
        holder._linearPages.setOnClickListener{
            // The same text check runs again at tap time, so a row is treated as "more" only if
            // its current title equals the _more string.
            if ( holder._textPageTitleName.text.toString() == context.getString(R.string._more)){
                clickMore = "1"
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val b = Bundle()
                // The "all_pages" bundle carries iv_back "yes" to the opened activity.
                b.putString("iv_back", "yes")
                intent.putExtra("all_pages", b)
                context!!.startActivity(intent)
            }else{
                // The listener is notified with the kind "page", the page id and the raw rendered
                // title before any navigation, even if the navigation later fails.
                pageClick.adapterClick("page",pages[position].id.toString(),pages[position].title!!.rendered.toString())
                // Web view when the flag is "1" or unset, otherwise the native page view
                if (NewSharedPreference.getInstance()
                        .selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool.equals("1") || NewSharedPreference.getInstance()
                        .selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool==null) {
                    // The fragment's static handler is tried first. If it throws, the page link is
                    // sent to CustomerCustomPageDetailsActivity under the "extra" bundle instead.
                    try {
                        CustomerHomeFragment._clickPageEnableWebview(pages[position].link.toString())
                    } catch (e: Exception) {
                        try {
                            val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                            val b = Bundle()
                            b.putString("link", pages[position].link.toString())
                            intent.putExtra("extra", b)
                            // The same bundle goes both into the intent extras and into the
                            // activity options argument.
                            ContextCompat.startActivity(context, Intent(intent), b)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    try {
                        // The native view receives the link, rendered title, rendered content,
                        // date and id. If this throws, CustomerPageDetailsActivity is started with
                        // the same values.
                        CustomerHomeFragment._clickPageEnableNativeview(pages[position].link,
                            pages[position].title!!.rendered.toString(),
                            pages[position].content!!.rendered.toString(),
                            pages[position].date,
                            pages[position].id.toString())
                    } catch (e: Exception) {
                        try {
                            val intent =
                                Intent(context, CustomerPageDetailsActivity::class.java)
                            val b = Bundle()
                            b.putString("link", pages[position].link)
                            b.putString(
                                "slug",
                                pages[position].title!!.rendered.toString()
                            )
                            b.putString(
                                "body",
                                pages[position].content!!.rendered.toString()
                            )
                            b.putString("date", pages[position].date)
                            b.putString("page_id", pages[position].id.toString())
                            intent.putExtra("extra", b)
                            ContextCompat.startActivity(context, Intent(intent), b)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }
        // bind has an empty body, so this call does no work; the row is fully set up by the code
        // above.
        holder.bind(pages[position],context)

    }


}
