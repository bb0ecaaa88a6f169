/*
 * Backs a pager with a nullable list of image addresses. getItemCount treats null as zero pages,
 * so onBindViewHolder only runs when the list exists. Each page's ImageView is set to FIT_CENTER
 * before loadImage fills it.
 */
package com.welleza.app192862.Mvvm.adapter.ProductVariation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.R

/**
 * Full-screen pages of the gallery, one image each. sizeHint is the text the gallery passes
 * ("1000"); the pages fill the pager whatever it says.
 */
class DotIndicatorPagerFullScreenAdapter(
    private val images: List<String>?,
    private val activity: Activity,
    private val sizeHint: String
) : RecyclerView.Adapter<DotIndicatorPagerFullScreenAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _imagePage: ImageView = view.findViewById(R.id._imagePage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(activity).inflate(R.layout.item_product_image, parent, false))

    override fun getItemCount() = images?.size ?: 0

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // FIT_CENTER scales the whole image inside the page and keeps its aspect ratio, so nothing
        // is cropped.
        holder._imagePage.scaleType = ImageView.ScaleType.FIT_CENTER
        // images!! is only reached when the list is non-null, because a null list reports zero
        // items.
        loadImage(holder._imagePage, images!![position])
    }
}
