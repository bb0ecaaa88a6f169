/*
 * Shows a RecyclerView list of site pages as title rows and routes each tap either to the full
 * pages screen or to the page itself. On each bind, onBindViewHolder reads the stored language
 * code to set the title's text direction. It fills the title from HTML only when value_ is
 * "allpages", then wires the row click. A tap on a normal page first reports it through
 * PageClickInterface. It then opens the page through static calls on CustomerAllPagesFragment,
 * choosing native or web view from the stored store's CMS settings.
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

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.Pages.PagesData
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.presenter.PageClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerAllPagesFragment
import com.welleza.app192862.R

class DashBoardAllPagesDataAdapterFromBottomAllPages(
    var pages: ArrayList<PagesData>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface,
) :
    RecyclerView.Adapter<DashBoardAllPagesDataAdapterFromBottomAllPages.AppListViewHolder>() {
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterFromBottomAllPages? =
        null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Rewritten on every bind from the stored language code; first holds the language part that
     * picks the text direction.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    /**
     * Set to "1" once the More row has been tapped.
     */
    var clickMore = ""

    /**
     * Clears pages and refills it from newAppList, so the list object passed to the constructor is
     * changed in place.
     */
    fun updateAppList(newAppList: List<PagesData>) {
        pages.clear()
        pages.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {

        return AppListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_dashboard_all_pages_data, parent, false)
        )
    }

    override fun getItemCount(): Int = pages.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // Splits a code such as "fa-IR" into first "fa" and second "IR"; a code with no "-",
            // such as "ar", throws on parts[1], so the catch keeps the whole code as first.
            val parts = lan!!.split("-")
            first = parts[0]
            second = parts[1]
        } catch (e: java.lang.Exception) {
            first = lan
        }

        // Arabic and Farsi get right-to-left titles and all other languages left-to-right; both
        // branches set the direction because recycled rows keep the previous value.
        if (first!! == "ar" || first == "fa") {
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR
        }

        // Html.fromHtml strips tags and decodes entities, so "About &amp; Us" shows as "About &
        // Us"; for any other value_ the title stays as inflated or as a recycled row left it.
        if (value_ == "allpages") {
            holder._textPageTitleName.text = Html.fromHtml(
                pages[position].title?.rendered.toString()
            ).toString()
        }
        // The More row is found by comparing the shown text with the localized _more string, after
        // the title has been set above.
        if (holder._textPageTitleName.text.toString() == context.getString(
                R.string._more
            )
        ) {
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        }

        holder._linearPages.setOnClickListener {

            // The text is read again at click time, so the row's current title decides which path
            // runs.
            if (holder._textPageTitleName.text.toString() == context.getString(
                    R.string._more
                )
            ) {
                clickMore = "1"

                // Opens the full pages screen with a bundle under "all_pages" whose iv_back is
                // "yes".
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("all_pages", bundle)
                context.startActivity(intent)
            } else {
                // Reports the tap as kind "page" with the id as text and the rendered title; title
                // must be non-null here or the click throws.
                pageClick.adapterClick(
                    "page",
                    pages[position].id.toString(),
                    pages[position].title!!.rendered.toString()
                )

                // The stored store, theme, app settings and CMS settings must all be non-null.
                // With the flag "0", the native view is used. With "1" or null, the web view is
                // used.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != "1") {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != null) {
                        try {
                            // Both branches make the same call, so the stored "FromMenu" value
                            // does not change the result.
                            if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                                // Passes link, title, content, date and id; content must be
                                // non-null, and any exception is caught and dropped, so the tap
                                // ends without opening a page.
                                CustomerAllPagesFragment._clickPageEnableNativeview(
                                    pages[position].link,
                                    pages[position].title!!.rendered.toString(),
                                    pages[position].content!!.rendered.toString(),
                                    pages[position].date,
                                    pages[position].id.toString()
                                )
                            } else {
                                CustomerAllPagesFragment._clickPageEnableNativeview(
                                    pages[position].link,
                                    pages[position].title!!.rendered.toString(),
                                    pages[position].content!!.rendered.toString(),
                                    pages[position].date,
                                    pages[position].id.toString()
                                )
                            }
                        } catch (e: Exception) {

                        }

                    } else {

                        try {
                            if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                                CustomerAllPagesFragment._clickPageEnableWebview(
                                    pages[position].link.toString()
                                )
                            } else {
                                CustomerAllPagesFragment._clickPageEnableWebview(
                                    pages[position].link.toString()
                                )
                            }
                        } catch (e: Exception) {
                            // After any exception in the try, the same web view call is made once
                            // more, outside any catch.
                            CustomerAllPagesFragment._clickPageEnableWebview(pages[position].link.toString())
                        }

                    }
                } else {
                    try {
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                            CustomerAllPagesFragment._clickPageEnableWebview(pages[position].link.toString())
                        } else {
                            CustomerAllPagesFragment._clickPageEnableWebview(pages[position].link.toString())
                        }
                    } catch (e: Exception) {
                        CustomerAllPagesFragment._clickPageEnableWebview(pages[position].link.toString())
                    }

                }
            }

        }

        // bind has an empty body, so all row setup happens in this method.
        holder.bind(pages[position], context)
    }

    /**
     * Looks up the row's views by id once per inflated row and keeps them for reuse; only the
     * title and _linearPages are used by this adapter.
     */
    class AppListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var _textPageTitleName: TextView = itemView.findViewById(R.id._textPageTitleName)
        var _linear1: LinearLayout = itemView.findViewById(R.id._linear1)
        var arrow: RelativeLayout = itemView.findViewById(R.id.arrow)
        var _linearPages: RelativeLayout = itemView.findViewById(R.id._linearPages)

        fun bind(
            page: PagesData, context: Context
        ) {

        }
    }
}
