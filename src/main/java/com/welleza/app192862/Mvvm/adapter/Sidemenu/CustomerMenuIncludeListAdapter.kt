/*
 * Shows a list of side-menu pages as tappable rows and reports which page was tapped to a
 * MenuClickIncludeInterface. The adapter holds the pages list and the context; onCreateViewHolder
 * inflates each row, and AppListViewHolder.bind styles it from the selected store's theme and sets
 * its title. onBindViewHolder attaches the click listener, which passes the page's link, title,
 * content, date and id to the interface. updateAppList swaps the data in place.
 */
package com.welleza.app192862.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.getProgressDrawable
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerMenuIncludeListAdapter(
        var pages: ArrayList<CustomerSideMenuIncludeRespnse>,
        var context: Context,
        val menuClickIncludeInterface: MenuClickIncludeInterface)
    : RecyclerView.Adapter<CustomerMenuIncludeListAdapter.AppListViewHolder>() {
    var customerMenuSecondListAdapter: CustomerMenuSecondListAdapter? = null
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"

    /**
     * Clears and refills the same list object that getItemCount and onBindViewHolder read, so the
     * adapter keeps its reference; redrawing the rows is left to the caller.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuIncludeRespnse>) {
        pages.clear()
        pages.addAll(newAppList)
    }

    /**
     * Looks up the row's views once, when the holder is created, so later binds reuse them without
     * further findViewById calls.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dataItemName: TextView? = null
        var _recyclerMenu: RecyclerView? = null
        var ll_sideline: LinearLayout? = null
        var mainLay: RelativeLayout? = null
        var _dataItemArrow: ImageView? = null
        var _portalappName: TextView? = null
        var progressdrawable: CircularProgressDrawable

        init {
            dataItemName = view.findViewById(R.id._menuItemName)
            _recyclerMenu = view.findViewById(R.id._recyclerMenu)
            ll_sideline = view.findViewById(R.id.ll_sideline)
            mainLay = view.findViewById(R.id.mainLay)

            _dataItemArrow = view.findViewById(R.id._dataItemArrow)
            _portalappName = view.findViewById(R.id._portalappName)
            progressdrawable = view.context.getProgressDrawable()
        }

        fun bind(page: CustomerSideMenuIncludeRespnse, context: Context) {
            try {
                // Reads the header secondary color from the selected store's theme and passes it
                // through Helper.colorcodeverify before parsing. If any link in that chain is null
                // or the color can't be parsed, the exception jumps to the catch, so the title,
                // font and visibility steps below are skipped too.
                dataItemName!!.setTextColor(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
                _dataItemArrow!!.setColorFilter(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))


                // Html.fromHtml turns markup and entities in the rendered title into styled text.
                dataItemName?.text = Html.fromHtml(page.title!!.rendered.toString())

                val font = ResourcesCompat.getFont(context, R.font.poppinssemibold)
                dataItemName?.typeface = font

                // Every row in this list hides its side line and arrow, whatever page it shows.
                ll_sideline?.visibility = View.GONE
                _dataItemArrow?.visibility = View.GONE

            } catch (e: Exception) {
                // Styling errors are ignored; the row keeps its default look
            }

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_menuitem, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pages!!.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        val page = pages[position]
        holder.bind(page, context)
        holder.mainLay?.setOnClickListener {

            // These fields are read from pages when the row is tapped, using the position
            // captured at bind time.
            menuClickIncludeInterface.menuClickInclude(pages[position].link, pages[position].title!!.rendered!!,pages[position].content.rendered,pages[position].date,pages[position].id)
        }

    }
}
