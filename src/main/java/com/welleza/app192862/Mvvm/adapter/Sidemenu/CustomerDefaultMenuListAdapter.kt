/*
 * Shows side-menu entries from a list of custom_pro_menus as RecyclerView rows, one inflated row
 * per entry. Each holder's bind reads the selected store from NewSharedPreference to build an icon
 * URL that Glide loads, and takes a text and icon tint from the store theme. It hides rows whose
 * status is not 1 and forwards row clicks, with the entry's fields, to DefaultMenuClick.
 * updateMultiList swaps the list contents in place and makes no notify call, so the RecyclerView
 * redraws only when notified elsewhere.
 */
package com.welleza.app192862.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.custom_pro_menus
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.getProgressDrawable
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerDefaultMenuListAdapter(private val mContext: Context,
                                     var defaultMenuItem: ArrayList<custom_pro_menus>,
                                     var defaultMenuClick: DefaultMenuClick
) : RecyclerView.Adapter<CustomerDefaultMenuListAdapter.ViewHolder>() {

    /**
     * Clears and refills the same list object the adapter reads, so getItemCount and
     * onBindViewHolder see the new entries. If menu is that same list, clear empties it and
     * nothing is added back.
     */
    fun updateMultiList(menu: ArrayList<custom_pro_menus>) {
        defaultMenuItem.clear()
        defaultMenuItem.addAll(menu)
    }



    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var baseStyle: BaseStyle? = null
        var _menuItemDefault: TextView? = null
        var _relativeDefault: RelativeLayout? = null
        var _imageMenu: ImageView? = null
        var progressdrawable = getProgressDrawable(itemView.context)

        init {
            _menuItemDefault = itemView.findViewById(R.id._menuItemDefault)
            _relativeDefault = itemView.findViewById(R.id._relativeDefault)
            _imageMenu = itemView.findViewById(R.id._imageMenu)
        }

        fun bind(defaultMenu: custom_pro_menus, context: Context, defaultMenuClick: DefaultMenuClick) {
            try {
                // If the store or theme lookup throws, baseStyle keeps the value from this
                // holder's previous bind, or null on the first bind.
                baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
            } catch (e: Exception) {
            }

            try {
                // The icon folder depends on the icon style of the menu item
                var defaultIcon = ""
                // For "regular" the folder segment is icons.regular. Any other type leaves
                // defaultIcon empty, giving aws_url + "//" + item_icon.
                if (defaultMenu.item_icon_type.equals("light")) {
                    defaultIcon = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.light
                } else if (defaultMenu.item_icon_type.equals("regular")) {
                    defaultIcon = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.regular
                } else if (defaultMenu.item_icon_type.equals("bold")) {
                    defaultIcon = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.bold
                }

                var _imagePath = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url + "/" + defaultIcon + "/" + defaultMenu.item_icon

                Log.e("_imagePathMenus",defaultMenu.item_icon.toString())

                try
                {
                    // A null item_icon turns into the text "null", which is not empty, so the
                    // image is still shown and a URL ending in "null" is loaded.
                    if (defaultMenu.item_icon.toString()!="") {
                        _imageMenu!!.visibility=View.VISIBLE
                        Glide.with(context)
                                .load(_imagePath)
                                .into(_imageMenu!!)
                        Log.e("_imagePath",_imagePath)
                    }
                    else{
                        _imageMenu!!.visibility=View.GONE
                    }
                }
                catch (e:Exception)
                {
                    _imageMenu!!.visibility=View.GONE
                }
            } catch (e: Exception) {
            }

            try {
                // A null or non-numeric status throws here, so visibility and text stay as they
                // were for the entry this holder last showed.
                if (defaultMenu.status!!.toInt() == 1) {
                    _relativeDefault!!.visibility = View.VISIBLE
                    _menuItemDefault!!.text = defaultMenu.item_name
                } else {
                    _relativeDefault!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            try {
                // Text and icon get the same header secondary colour. If baseStyle is null or the
                // colour does not parse, both keep their earlier colours.
                _menuItemDefault!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageMenu!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (e: Exception) {
            }

            try {
                // A missing slug, post type, item id or name is passed as empty text.
                _relativeDefault!!.setOnClickListener {
                    defaultMenuClick.defaultItemMenuClick(defaultMenu.item_type,defaultMenu.slug.orEmpty(),defaultMenu.post_type.orEmpty(),defaultMenu.individual_selected_item_id.orEmpty(),
                    defaultMenu.item_title,defaultMenu.rest_base,defaultMenu.item_name.orEmpty())
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.infulate_defaultmenu_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes straight into defaultMenuItem, so the list must not shrink between
        // getItemCount and binding.
        val defaultMenu: custom_pro_menus = defaultMenuItem[position]
        holder.bind(defaultMenu, mContext,defaultMenuClick)

    }

    override fun getItemCount(): Int {
        return defaultMenuItem.size
    }
}
