/*
 * Glide target that sets a loaded bitmap as a menu item's icon, wrapped with the activity's
 * resources; when the item is null, the bitmap is ignored.
 */
package com.welleza.app192862.Mvvm.views.activity.MainActivity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class MenuIconTarget(private val menuItem: MenuItem?, private val activity: NewMainActivity) :
   SimpleTarget<Bitmap>() {

   override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
      if (menuItem != null) {
         menuItem.icon = BitmapDrawable(activity.resources, resource)
      }
   }
}
