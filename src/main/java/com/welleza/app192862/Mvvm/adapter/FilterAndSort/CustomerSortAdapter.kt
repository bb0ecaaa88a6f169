/*
 * Shows sort option strings in customer_sort_item rows and reports taps through SortClick.
 * updateSortList swaps the whole list and redraws every row.
 */
package com.welleza.app192862.Mvvm.adapter.FilterAndSort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.presenter.SortClick
import com.welleza.app192862.R

/** The sort options, one row each; a tap reports the row's option to sortClick. */
class CustomerSortAdapter(
    private var sortList: ArrayList<String>,
    private val sortClick: SortClick
) : RecyclerView.Adapter<CustomerSortAdapter.SortViewHolder>() {

    class SortViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _textSortName: TextView = view.findViewById(R.id._textSortName)
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to it
     * appear at the next bind.
     */
    fun updateSortList(list: ArrayList<String>) {
        sortList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SortViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.customer_sort_item, parent, false)
    )

    override fun getItemCount() = sortList.size

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        // Only the shown text is trimmed. The click passes the untrimmed string, so " Price "
        // shows "Price" but reports " Price ".
        holder._textSortName.text = sortList[position].trim()
        holder.itemView.setOnClickListener { sortClick.sortClick(sortList[position]) }
    }
}
