/*
 * Keeps term names in a list of its own and shows each as a TextView row, painting the one row
 * whose index equals selected with a highlight colour; new names arrive through updateTerms, which
 * redraws the whole list.
 */
package com.welleza.app192862.Mvvm.adapter.BlogList

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.R

/**
 * Blog categories or a taxonomy's terms by name; a tap hands the row's position to onClick. The
 * selected row (terms of a taxonomy list) is highlighted.
 */
class BlogTermListAdapter(private val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<BlogTermListAdapter.TermViewHolder>() {

    private val names = ArrayList<String>()
    /**
     * -1 matches no row, so nothing is highlighted. Setting it redraws every row, so both the old
     * and the new selection repaint.
     */
    var selected = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun updateTerms(newNames: List<String>) {
        names.clear()
        names.addAll(newNames)
        notifyDataSetChanged()
    }

    class TermViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * The layout's root view must be a TextView, since the holder casts it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TermViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.infulate_blog_term_item, parent, false) as TextView
    )

    override fun getItemCount(): Int = names.size

    override fun onBindViewHolder(holder: TermViewHolder, position: Int) {
        holder.name.text = names[position]
        holder.name.setBackgroundColor(if (position == selected) Color.parseColor("#E3F2FD") else Color.TRANSPARENT)
        // The position is read when the row is tapped, not when it is bound, so it stays right
        // after rows shift.
        holder.name.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
}
