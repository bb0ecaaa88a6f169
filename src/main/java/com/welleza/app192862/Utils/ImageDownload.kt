package com.welleza.app192862.Utils

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Loads url into this view with Glide, keeping the downloaded image in the disk cache. */
fun ImageView.loadImageDownload(url: String) {
    Glide.with(this)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}
