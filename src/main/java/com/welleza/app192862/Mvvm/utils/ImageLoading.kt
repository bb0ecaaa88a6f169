package com.welleza.app192862.Mvvm.utils

import android.content.Context
import android.widget.ImageView

import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide

// The code calls both helpers in two forms (view.loadImage(url) and loadImage(view, url);
// context.getProgressDrawable() and getProgressDrawable(context)). Each pair shares one JVM
// signature, so the second form of each carries its own JVM name.

/** A small spinning circle shown while an image loads. */
fun Context.getProgressDrawable(): CircularProgressDrawable =
    CircularProgressDrawable(this).apply {
        strokeWidth = 5f
        centerRadius = 30f
        start()
    }

@JvmName("progressDrawableOf")
fun getProgressDrawable(context: Context): CircularProgressDrawable = context.getProgressDrawable()

/** Loads url into this view with Glide, showing a spinner meanwhile; null or "" leaves it empty. */
fun ImageView.loadImage(url: String?) {
    Glide.with(this)
        .load(url)
        .placeholder(context.getProgressDrawable())
        .into(this)
}

@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?) = view.loadImage(url)
