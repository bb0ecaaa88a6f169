/*
 * Shows blog posts in a RecyclerView, each row with an image, a title decoded from HTML and a
 * formatted date, all read from the mutable listBlogs. onCreateViewHolder inflates rows and
 * onBindViewHolder fills them, reading the shared NewSharedPreference instance to pick the image
 * source, the date format and the detail screen. Tapping a row's image first reports the post to
 * adapterClick, then opens one of two detail activities depending on a store post setting.
 * updateBlogList appends to the list, removeAll empties it and refreshes the view, and
 * getItemCount follows the list's size.
 */
package com.welleza.app192862.Mvvm.adapter.BlogList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.getProgressDrawable
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

import java.util.ArrayList
import java.util.List

class CustomerRelatedBlogListAdapter (var listBlogs: ArrayList<BlogListResponseModel>, var context: Context,var adapterClick : BlogClickInterface) :
    RecyclerView.Adapter<CustomerRelatedBlogListAdapter.BlogListViewHolder>(){

    internal var mImage: String? = ""

    /**
     * Appends newBlogList after the existing entries, so the size reported by getItemCount grows
     * by that list's size.
     */
    fun updateBlogList(newBlogList: List<BlogListResponseModel>){
        listBlogs.addAll(newBlogList)
    }

    /**
     * The row is inflated without attaching it to parent, because the RecyclerView attaches rows
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_customer_blog_list,
            parent,
            false
        )
        return BlogListViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: BlogListViewHolder, position: Int) {
        holder.bind(listBlogs[position],context)

        // A stored Image_src of "1" selects featured_image_src; any other value, including a
        // missing one, uses blog_images.large, so blog_images must then be non-null or the !!
        // throws.
        if (NewSharedPreference.getInstance().getString("Image_src")=="1")
            loadImage(holder.blogImage, listBlogs[position].featured_image_src)
        else
            loadImage(holder.blogImage,listBlogs[position].blog_images!!.large)

        // The rendered title can contain HTML entities or tags, which Html.fromHtml turns into
        // plain text, e.g. "Tips &amp; Tricks" becomes "Tips & Tricks".
        val blogTitle = Html.fromHtml(listBlogs[position].title!!.rendered).toString()
        holder.blogName.text = blogTitle

        // Falls back to the default date format when the store has none or formatting fails
        try {


            // The 'T' between the date and time parts is replaced with a space before the value
            // reaches the helper.
            holder.blogDate.text = Helper.exactDateFormat(
                NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                listBlogs[position].date!!.replace("T", " ")
            )
        }catch (e:Exception){
            // Reached for any exception above, including a null selectedNewStore, since its !!
            // throws inside the try.
            holder.blogDate.text = Helper.ChangeDateToString(listBlogs[position].date!!.replace("T", " "
            ))
        }

        holder.blogImage.setOnClickListener {

            // Reports the tap with the type "blog", the post id as a string and the rendered
            // title, before any activity is started.
            adapterClick.adapterClickBlog("blog",listBlogs[position].id.toString(),listBlogs[position].title!!.rendered.toString())
       // Any value of enable_web_view_interface_bool other than 1 opens the native detail screen
       // with the full post; a value of 1 opens the custom screen, which receives only the link.
       if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool !=1) {
           try {
               val intent = Intent(context, CustomerBlogDetailsActivity::class.java,)
               val bundle = Bundle()
               bundle.putString("blogs", listBlogs[position].link)
               bundle.putString("type", "Blog")
               bundle.putString("body", listBlogs[position].content!!.rendered.toString())
               bundle.putString("categoryId", listBlogs[position].categories.toString())
               bundle.putString("slug", listBlogs[position].title!!.rendered.toString())
               if (NewSharedPreference.getInstance().getString("Image_src") == "1")
                   bundle.putString("image", listBlogs[position].featured_image_src.toString())
               else
                   bundle.putString("image", listBlogs[position].blog_images!!.large.toString())
               bundle.putString("date", listBlogs[position].date)
               intent.putExtra("extra", bundle)

               // FLAG_ACTIVITY_NEW_TASK lets the activity start when context is not an Activity,
               // such as an application context.
               intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

               ContextCompat.startActivity(context, intent, bundle)

           } catch (e: Exception) {
               // A failure while building or starting the intent, such as a null content, title or
               // blog_images, is printed and nothing else happens on the tap.
               e.printStackTrace()
           }
       }else {
           try {
               val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java,)
               val bundle = Bundle()
               // toString turns a null link into the text "null" rather than leaving the key
               // unset.
               bundle.putString("link", listBlogs[position].link.toString())
               intent.putExtra("extra", bundle)

               intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

               ContextCompat.startActivity(context, Intent(intent), bundle)
           } catch (e: Exception) {
               e.printStackTrace()
           }
       }

        }

    }


    /**
     * Empties listBlogs and redraws every row.
     */
    fun removeAll() {
        listBlogs.clear()
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return listBlogs.size
    }

    /**
     * Looks up the row's image, title and date views once per inflated row, so that binding does
     * not search the view tree again.
     */
    class BlogListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var blogImage = itemView.findViewById<ImageView>(R.id.cBlogImage)
        var blogName = itemView.findViewById<TextView>(R.id.cBlogName)
        var blogDate = itemView.findViewById<TextView>(R.id.cBlogDate)

        /**
         * Each holder builds its own circular progress drawable from the row's context.
         */
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(itemView.context)


        fun bind(blogListItem: BlogListResponseModel, context: Context) {

        }
    }
}
