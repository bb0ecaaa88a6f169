/*
 * Shows related blog posts in a RecyclerView and opens the chosen post when a row is tapped. The
 * adapter holds the list and the id of the post being viewed, and passes both to each view
 * holder's bind. bind hides the row whose id matches that post, then fills in the image,
 * plain-text title and formatted date. A tap first notifies the BlogClickInterface, then reads the
 * store's theme settings to choose between the web-view screen and the normal detail screen.
 * updateAppList supplies both the posts and the id to exclude, so it runs before rows are bound.
 */
package com.welleza.app192862.Mvvm.adapter.BlogList

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.AppSettings
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.Theme
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.getProgressDrawable
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class RelatedBLogListAdapter(
    var listBlogs: ArrayList<BlogListResponseModel>,
    var context: Context, var patterType: String,
    var adapterClick: BlogClickInterface
) :
    RecyclerView.Adapter<RelatedBLogListAdapter.AppListViewHolder>() {
    var dashBoardAllPagesDataAdapter: RelatedBLogListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Id of the post whose related list this is. It starts empty so that no row matches until
     * updateAppList sets it, and it stays non-null for the !! in onBindViewHolder.
     */
    var _idBlog: String? = ""
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _blogNames = view.findViewById<TextView>(R.id._blogNames)
        var _blogImages = view.findViewById<ImageView>(R.id._blogImages)
        var _blogDates = view.findViewById<TextView>(R.id._blogDates)
        var _rvRelatedBlog = view.findViewById<RelativeLayout>(R.id._rvRelatedBlog)
        var _rvSecond = view.findViewById<RelativeLayout>(R.id._rvSecond)



        var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)

        fun bind(blog: BlogListResponseModel?, context: Context,adapterClick: BlogClickInterface,_idBlog:String) {

           // Both ids are compared as strings, so they match whatever type the model uses for id.
           if (_idBlog.toString()==blog!!.id.toString()){
               // The blog currently being viewed is hidden from its own related list
               _rvSecond.visibility=View.GONE
            }else{
                // Holders are recycled, so a row hidden for the current post must be made visible
                // again here. Otherwise it would stay blank when reused for another post.
                _rvSecond.visibility=View.VISIBLE
                try {
                    var imageUrl = ""
                    // The featured image is used whenever its string is non-empty. The medium size
                    // from blog_images is tried only when it is empty, and load errors are
                    // swallowed so the row still binds.
                    imageUrl= blog.featured_image_src.toString()
                    val imageString =  blog.blog_images?.medium
                    if (imageUrl.isNotEmpty()) {
                        loadImage(_blogImages, blog.featured_image_src.toString())
                    } else if ( imageString != null ) {
                        if ( imageString != "") {
                            loadImage(_blogImages,  imageString.toString())

                        }
                    }
                }catch (e:Exception){

                }
                // The rendered title is HTML, so it is parsed and flattened to plain text, which
                // decodes entities such as &amp;.
                _blogNames.text =
                    (Html.fromHtml(blog.title!!.rendered.toString(),Html.FROM_HTML_MODE_LEGACY)).toString()
                try {
                    // A timestamp shaped like yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss
                    // before formatting. If the store or its date_format is missing, the !! throws
                    // and the catch uses the default formatter.
                    _blogDates.text = Helper.exactDateFormat(
                        NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                        (blog.date ?: "").replace("T", " ")
                    )
                }catch (e: Exception){
                    _blogDates.text = Helper.ChangeDateToString(

                        (blog.date ?: "").replace("T"," "))
                }

                _rvRelatedBlog.setOnClickListener {
                    adapterClick.adapterClickBlog(
                        "blog",blog.id.toString(),blog.title!!.rendered.toString()
                    )

                    // Each !! in this chain throws if a settings level is missing. Because
                    // adapterClickBlog has already run by then, the listener is notified even when
                    // no detail screen opens.
                    val theme: Theme? = NewSharedPreference.getInstance().selectedNewStore?.theme!!
                    val appSetting: AppSettings? = theme!!.app_settings
                    val postSetting =
                        appSetting!!.post_settings
                    val webView= postSetting!!.enable_web_view_interface_bool
                    var featured_image_src = ""
                    // The flag value 1 opens the post's link in the web-view screen. Any other
                    // value opens the native detail screen with the post's fields.
                    if (webView == 1) {
                        try {
                            CustomerBlogDetailsFragment._clickPostEnableWebview(
                                blog.link.toString(), "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            val imageSource = NewSharedPreference.getInstance().getString("Image_src")
                            // The preference "Image_src" set to "1" selects the featured image;
                            // any other value selects the large image. If that lookup fails,
                            // featured_image_src stays empty and the detail screen still opens.
                            featured_image_src = if (imageSource == "1") {
                                blog.featured_image_src.toString()

                            } else {
                                blog.blog_images!!.large.toString()
                            }
                        } catch (e: Exception) {
                        }
                        try {
                            CustomerBlogDetailsFragment._clickNormalBlog(blog.link.toString(),"Blog" ,  blog.id.toString(), blog.content!!.rendered.toString(),  blog.title!!.rendered.toString(),blog.categories.toString(),featured_image_src, blog.date.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }



                }
            }




        }


    }

    /**
     * Adds the new posts to the existing list instead of replacing it, and records the id of the
     * post to exclude from the rows.
     */
    fun updateAppList(newAppList: List<BlogListResponseModel>,_id:String) {
        listBlogs.addAll(newAppList)
        _idBlog=_id.toString()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)

            .inflate(R.layout.new_infulate_customer_related_blog_list, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {

        return listBlogs.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // _idBlog is never null here, because it starts empty and updateAppList only assigns a
        // String.
        holder.bind(listBlogs[position], context,adapterClick,_idBlog!!)
    }
}
