/*
 * Shows the product's image addresses as pager pages through loadImage. Tapping any page starts
 * ProductImageDetails with the whole list under the "imageArray" extra, so the gallery receives
 * every image.
 */
package com.welleza.app192862.Mvvm.adapter.ProductVariation

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.views.activity.ProductDetails.ProductImageDetails
import com.welleza.app192862.R

/** The product's images on the details screen; a tap opens them all in the gallery. */
class DotIndicatorPagerImagesDetailsAdapter(
    private val images: ArrayList<String>?,
    private val activity: Activity
) : RecyclerView.Adapter<DotIndicatorPagerImagesDetailsAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _imagePage: ImageView = view.findViewById(R.id._imagePage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(activity).inflate(R.layout.item_product_image, parent, false))

    /**
     * A null list means no pages, which keeps images!! below from running on null.
     */
    override fun getItemCount() = images?.size ?: 0

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        loadImage(holder._imagePage, images!![position])
        holder._imagePage.setOnClickListener {
            // The key "imageArray" must match the one the receiving screen reads. The tapped
            // position is not sent.
            activity.startActivity(Intent(activity, ProductImageDetails::class.java).putStringArrayListExtra("imageArray", images))
        }
    }
}
