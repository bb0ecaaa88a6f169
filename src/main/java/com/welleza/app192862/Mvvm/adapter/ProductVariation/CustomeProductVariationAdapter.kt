/*
 * Lists one attribute's option strings in item_variation_option rows. defaultValue is fixed at
 * construction and decides which row is ticked. A tap passes the option text to
 * VariationItemClick.adapterClick.
 */
package com.welleza.app192862.Mvvm.adapter.ProductVariation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.presenter.VariationItemClick
import com.welleza.app192862.R

/** The options of one product attribute; the current one is ticked, a tap hands the option back. */
class CustomeProductVariationAdapter(
    private val options: ArrayList<String>,
    private val variationItemClick: VariationItemClick,
    private val activity: Activity,
    private val defaultValue: String
) : RecyclerView.Adapter<CustomeProductVariationAdapter.OptionHolder>() {

    class OptionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _textOption: TextView = view.findViewById(R.id._textOption)
        val _imageSelected: ImageView = view.findViewById(R.id._imageSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionHolder(LayoutInflater.from(activity).inflate(R.layout.item_variation_option, parent, false))

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        holder._textOption.text = option
        // The match is exact and case-sensitive. If no option equals defaultValue, no row is
        // ticked. INVISIBLE rather than GONE keeps the tick's space, so the texts stay aligned.
        holder._imageSelected.visibility = if (option == defaultValue) View.VISIBLE else View.INVISIBLE
        // The tick does not move here on a tap, since defaultValue never changes.
        holder.itemView.setOnClickListener { variationItemClick.adapterClick(option) }
    }
}
