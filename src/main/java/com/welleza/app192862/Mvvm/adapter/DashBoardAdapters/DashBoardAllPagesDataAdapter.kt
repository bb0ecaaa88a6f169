/*
 * Binds dashboard page entries into RecyclerView rows and routes taps on those rows. Each bind
 * reads the stored language code to set the text direction of the title. It then fills the row in
 * one of two modes: every title when value_ is "allpages", or a preview of five titles, a "more"
 * row, and hidden rows after that. A tap on the "more" row goes to clickHomePageMore. Any other
 * tap notifies pageClick and opens the page through CustomerHomeFragment, with
 * CustomerPageDetailsActivity as the fallback.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.annotation.SuppressLint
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
import com.welleza.app192862.Mvvm.presenter.ClickHomePageMore
import com.welleza.app192862.Mvvm.presenter.PageClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.R

/**
 * value_ selects the mode: exactly "allpages" lists every page, and any other value gives the
 * preview layout.
 */
class DashBoardAllPagesDataAdapter(
    var pages: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface,
    var clickHomePageMore: ClickHomePageMore,
) : RecyclerView.Adapter<DashBoardAllPagesDataAdapter.AppListViewHolder>() {
    /**
     * As with any lateinit property, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingResponse: List<SettingResponse>
    var clickMore: String = ""
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapter? = null
    /**
     * first and second are rewritten on every bind from the stored code, so they always hold the
     * values from the most recent bind.
     */
    var first: String? = null
    var lan: String? = null
    var second: String? = null
    var pageTitle: String? = null

    /**
     * New rows are appended and duplicates are kept. No notify call is made here, so the list
     * shows the added rows only after a notify or a rebind happens elsewhere.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        pages.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_dashboard_all_pages_data, parent, false)

        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, @SuppressLint("RecyclerView") position: Int) {
        try {

            // A code like "en-US" gives first "en" and second "US". A code without a dash, such as
            // "en", makes list[1] throw, and the catch then sets first to the whole code. If the
            // stored code is null, first stays null and the first!! check below throws out of the
            // bind.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val list = lan!!.split("-")
            first = list[0]
            second = list[1]

        } catch (e: Exception) {
            first = lan
        }

        // Arabic and Persian titles are laid out right to left
        if (first!! != "ar" && first != "fa") {
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR

        } else {
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL

        }

        if (value_ == "allpages") {
            // In "allpages" mode only the last row's _linear1 is hidden. With 8 pages, positions 0
            // to 6 are shown and position 7 is hidden.
            if (position == pages.size - 1) {
                holder._linear1.visibility = View.GONE
            } else {
                holder._linear1.visibility = View.VISIBLE
            }
            holder._textPageTitleName.setText(
                Html.fromHtml(
                    pages[position].title?.rendered.toString()
                ).toString()
            )

        } else {
            // In preview mode, positions 0 to 4 show titles without the arrow. Position 5 shows
            // the "more" string and the arrow in place of its page's title. Positions 6 and above
            // are hidden. For example, 9 pages give five titles plus "more", and pages 5 to 8
            // cannot be opened from this list.
            if (position < 5) {
                holder._linear1.visibility = View.VISIBLE
                holder.arrow.visibility = View.GONE
                holder._textPageTitleName.setText(
                    Html.fromHtml(
                        pages[position].title?.rendered.toString()
                    ).toString()
                )

            } else if (position == 5) {
                holder._linear1.visibility = View.VISIBLE
                holder._textPageTitleName.setText(context.getString(R.string._more))
                holder.arrow.visibility = View.VISIBLE
            } else if (position >= 6) {
                holder._linear1.visibility = View.GONE
            }
        }

        // A "more" row is recognised by its text alone. Any row whose title equals that string is
        // coloured and handled as "more"; every other row gets the title colour back.
        if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        } else {
            holder._textPageTitleName.setTextColor(ContextCompat.getColor(context, R.color.home_text))
        }


        // The listener keeps the position from this bind and decides again by the row's current
        // text. Any exception thrown anywhere in the handler is caught by the outer empty catch,
        // and the tap then ends silently.
        holder._linearPages.setOnClickListener {
            try {
                if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
                    clickHomePageMore.clickHomePageMore("yes", "allpages")
                } else {
                    // pageClick is notified before the page is opened. If title is null, the !!
                    // throws here and nothing is opened.
                    pageClick.adapterClick(
                        "page",
                        pages[position].id.toString(),
                        pages[position].title!!.rendered.toString()
                    )
                    // A setting of "1" or null opens the link in a web view, and any other value
                    // tries the native view. A null anywhere in the selectedNewStore chain throws
                    // before either branch runs.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "1") {
                        CustomerHomeFragment._clickPageEnableWebview(pages[position].link.toString())
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == null) {
                        CustomerHomeFragment._clickPageEnableWebview(pages[position].link.toString())
                    } else {

                        try {

                            // If the native view call throws, for example on a null content, the
                            // page fields are packed into a Bundle and CustomerPageDetailsActivity
                            // is started instead.
                            CustomerHomeFragment._clickPageEnableNativeview(
                                pages[position].link,
                                pages[position].title!!.rendered.toString(),
                                pages[position].content!!.rendered.toString(),
                                pages[position].date,
                                pages[position].id.toString()
                            )

                        } catch (e: Exception) {


                            try {
                                val intent =
                                    Intent(context, CustomerPageDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", pages[position].link)
                                bundle.putString(
                                    "slug",
                                    pages[position].title!!.rendered.toString()
                                )
                                bundle.putString(
                                    "body",
                                    pages[position].content!!.rendered.toString()
                                )
                                bundle.putString("date", pages[position].date)
                                bundle.putString("page_id", pages[position].id.toString())
                                intent.putExtra("extra", bundle)
                                // The same bundle goes into the intent extras under "extra" and is
                                // also passed as the options argument of startActivity. If this
                                // start throws too, the only effect is the printed stack trace.
                                ContextCompat.startActivity(
                                    context,
                                    Intent(intent),
                                    bundle
                                )


                            } catch (e: Exception) {
                                try {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                }

                            }
                        }


                    }
                }
            } catch (e: Exception) {
            }
        }








        holder.bind(pages[position], context)
    }


    /**
     * The four views are looked up once per inflated row, and every later bind of a recycled
     * holder reuses them.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _textPageTitleName: TextView = view.findViewById(R.id._textPageTitleName)
        var _linear1: LinearLayout = view.findViewById(R.id._linear1)
        var arrow: RelativeLayout = view.findViewById(R.id.arrow)
        var _linearPages: RelativeLayout = view.findViewById(R.id._linearPages)
        fun bind(
            page: DashboardResponseModel.Values,
            context: Context
        ) {
        }
    }
}
