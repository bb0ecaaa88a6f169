package com.welleza.app192862.Mvvm.adapter.ProductVariation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.presenter.ClickProductDetailsPage
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.R

/**
 * The gallery's thumbnail strip. selected is the index of the framed thumbnail, given as text
 * ("0"); a tap hands its index to clickProductDetailsPage.
 */
class ProductDetailsAdapter(
    private val images: ArrayList<String>?,
    private val activity: Activity,
    selected: String,
    private val clickProductDetailsPage: ClickProductDetailsPage
) : RecyclerView.Adapter<ProductDetailsAdapter.ThumbHolder>() {

    private var selectedPosition = selected.toIntOrNull() ?: 0

    class ThumbHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _imageThumb: ImageView = view.findViewById(R.id._imageThumb)
    }

    /** Frames the thumbnail at position (the caller redraws the rows). */
    fun updateAppList(position: Int) {
        selectedPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ThumbHolder(LayoutInflater.from(activity).inflate(R.layout.item_product_thumb, parent, false))

    override fun getItemCount() = images?.size ?: 0

    override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
        loadImage(holder._imageThumb, images!![position])
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener { clickProductDetailsPage._clickProduct(holder.bindingAdapterPosition) }
    }
}
