package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.R

/**
 * What the home's section adapters share: each holds the one dashboard section of its kind and
 * shows it as one row, a list of the section's entries (_sectionList) with an optional "more"
 * link (_sectionMore) under it. updateAppList replaces the section, so a refresh redraws it.
 */
abstract class DashBoardSectionAdapter(
    var list: ArrayList<DashboardResponseModel>,
    var context: Context
) : RecyclerView.Adapter<DashBoardSectionAdapter.SectionHolder>() {

    open fun updateAppList(section: DashboardResponseModel) {
        list.clear()
        list.add(section)
        notifyDataSetChanged()
    }

    /** The adapter of the section's entries. */
    abstract fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*>

    /** Whether the entries run across (the default) or down. */
    open fun horizontal(): Boolean = true

    /** The "more" link's action, or null when the section has none. */
    open fun more(section: DashboardResponseModel): (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder =
        SectionHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_section, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val section = list[position]
        holder.sectionList.layoutManager = LinearLayoutManager(
            context, if (horizontal()) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false
        )
        holder.sectionList.isNestedScrollingEnabled = false
        holder.sectionList.adapter = entries(section)
        val more = more(section)
        holder.sectionMore.visibility = if (more == null) View.GONE else View.VISIBLE
        holder.sectionMore.setOnClickListener { more?.invoke() }
    }

    class SectionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sectionList: RecyclerView = view.findViewById(R.id._sectionList)
        val sectionMore: TextView = view.findViewById(R.id._sectionMore)
    }
}

/**
 * The entries of one section, each an item row (_itemImage, _itemName, _itemDetail) or, for
 * banners, a banner row (_bannerImage); bind fills a row and sets its tap.
 */
class DashBoardSectionItems(
    private val values: List<DashboardResponseModel.Values>,
    private val layout: Int,
    private val bind: (ItemHolder, DashboardResponseModel.Values) -> Unit
) : RecyclerView.Adapter<DashBoardSectionItems.ItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) = bind(holder, values[position])

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView? = view.findViewById(R.id._itemImage) ?: view.findViewById(R.id._bannerImage)
        val name: TextView? = view.findViewById(R.id._itemName)
        val detail: TextView? = view.findViewById(R.id._itemDetail)

        /** Shows text as plain text (HTML entities decoded), or hides the view when it is empty. */
        fun show(view: TextView?, text: String?) {
            view ?: return
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            view.text = Html.fromHtml(text.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        }
    }
}
