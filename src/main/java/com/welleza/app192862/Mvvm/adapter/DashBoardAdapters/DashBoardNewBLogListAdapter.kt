/*
 * Binds a list of dashboard blog posts to card rows in a RecyclerView, choosing an image, a text
 * direction and a formatted date for each post. Each row is inflated by the adapter and filled by
 * its holder's bind, which reads the shared NewSharedPreference singleton for the language code,
 * the store date format and the web view setting. On an image tap, bind reports the tap through
 * adapterClick first. It then tries a static navigation call on CustomerHomeFragment and starts a
 * details activity itself only when that call throws. Most steps sit in try/catch blocks, so a
 * missing field leaves that part of the row unset and the list keeps going.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel.Values
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.getProgressDrawable
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

/**
 * Shows dashboard blog cards from posts. Taps go to adapterClick and then open the post in a
 * web view or a details screen.
 */
class DashBoardNewBLogListAdapter(
    var posts: ArrayList<Values>,
    var context: Context,
    var adapterClick: BlogClickInterface
) :
    RecyclerView.Adapter<DashBoardNewBLogListAdapter.AppListViewHolder>() {
    var dashBoardAllPagesDataAdapter: DashBoardNewBLogListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Appends to the same list that getItemCount and onBindViewHolder read, with no duplicate
     * check. Nothing is notified here, so new rows show only after the caller signals a data
     * change.
     */
    fun updateAppList(newAppList: List<Values>) {
        posts.addAll(newAppList)
    }

    /**
     * Holds the card's child views, looked up once when the card is inflated and reused each time
     * the holder is rebound.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _blogName = view.findViewById<TextView>(R.id._blogName)
        var _blogImage = view.findViewById<ImageView>(R.id._blogImage)
        var _blogDate = view.findViewById<TextView>(R.id._blogDate)
        var _rvRecentBlog = view.findViewById<RelativeLayout>(R.id._rvRecentBlog)

        var progressdrawable: CircularProgressDrawable


        init {
            progressdrawable = getProgressDrawable(view.context)
        }


        @SuppressLint("SetTextI18n")
        fun bind(
            post: Values?,
            context: Context,
            adapterClick: BlogClickInterface
        ) {
            // An empty featured_image_src falls back to blog_images.medium when that is non-empty.
            // A null featured_image_src throws at the !! and the outer catch leaves the image as
            // it was.
            try {
                if (post!!.featured_image_src!!.toString().isEmpty()) {
                    if (post.blog_images != null && post.blog_images!!.medium != "" && post.blog_images!!.medium != null) {
                        _blogImage.loadImage(post.blog_images!!.medium.toString())
                    }
                } else {
                    try {
                        // A value with a comma is not taken as one URL, so "a.jpg,b.jpg" loads the
                        // large blog image while "a.jpg" is loaded directly. If blog_images is
                        // null, the catch below loads the raw string instead.
                        if (post.featured_image_src.toString().contains(",")) {
                            Log.e("isStatus", "1")
                            _blogImage.loadImage(post.blog_images!!.large.toString())
                        } else {
                            Log.e("isStatus", "2")

                            _blogImage.loadImage(post.featured_image_src.toString())
                        }
                    } catch (ex: Exception) {
                        _blogImage.loadImage(post.featured_image_src.toString())
                    }
                }
            } catch (e: Exception) {

            }


            // Title HTML becomes plain text, so "Tom &amp; Jerry" shows as "Tom & Jerry". This
            // runs outside any try, so a null title throws out of bind to onBindViewHolder.
            val article = Html.fromHtml(
                post!!.title!!.rendered.toString(),
                Html.FROM_HTML_MODE_LEGACY
            )
                .toString()
            // A code such as "ar-SA" is cut to "ar" at the first split. For a code with no hyphen,
            // such as "ar", the second split's index 1 throws, but setLang already holds "ar". A
            // missing preference makes setLang!! throw, and setLang stays null.
            var setLang: String? = null
            try {
                setLang =
                    NewSharedPreference.getInstance().getString(Constants.languageCode)
                setLang = setLang!!.split("-")[0]
                setLang!!.split("-")[1]
            } catch (e: Exception) {

            }
            try {
                // Arabic, Hebrew ("iw") and Persian titles are right-aligned and read right to
                // left. When setLang is null the !! throws, and the catch sets only a
                // left-to-right direction.
                when (setLang!!) {
                    "ar", "iw", "fa" -> {
                        _blogName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                        _blogName.gravity = Gravity.RIGHT
                    }
                    else -> {
                        _blogName.textDirection = View.TEXT_DIRECTION_LTR
                        _blogName.gravity = Gravity.LEFT
                    }
                }
            } catch (e: Exception) {
                try {

                    _blogName.textDirection = View.TEXT_DIRECTION_LTR

                } catch (e: Exception) {
                }
            }
            _blogName.text = article
            try {


                // The T separator of an ISO-style timestamp is replaced with a space before
                // formatting with the selected store's date_format. A null store or a formatter
                // failure drops to the plain conversion in the catch.
                var date: String = Helper.exactDateFormat(
                    NewSharedPreference.getInstance()
                        .selectedNewStore!!.date_format,
                    post.date.orEmpty().replace("T", " ")
                )
                // The formatter leaves month placeholders M01..M12 that are replaced by month names
                if (date.contains("M01")) {
                    date = date.replace("M01", "January ")
                }
                if (date.contains("M02")) {
                    date = date.replace("M02", "February")
                }
                if (date.contains("M03")) {
                    date = date.replace("M03", "March ")
                }
                if (date.contains("M04")) {
                    date = date.replace("M04", "April")
                }
                if (date.contains("M05")) {
                    date = date.replace("M05", "May")
                }
                if (date.contains("M06")) {
                    date = date.replace("M06", "June")
                }
                if (date.contains("M07")) {
                    date = date.replace("M07", "July")
                }
                if (date.contains("M08")) {
                    date = date.replace("M08", "August")
                }
                if (date.contains("M09")) {
                    date = date.replace("M09", "September")
                }
                if (date.contains("M10")) {
                    date = date.replace("M10", "October")
                }
                if (date.contains("M11")) {
                    date = date.replace("M11", "November")
                }
                if (date.contains("M12")) {
                    date = date.replace("M12", "December")
                }

                _blogDate.text = date


            } catch (e: Exception) {
                _blogDate.text = Helper.ChangeDateToString(
                    post.date.orEmpty().replace("T", " ")
                )
            }

            // The whole tap handling is wrapped in one try, so a null in any unguarded step
            // cancels the tap silently.
            _blogImage.setOnClickListener {
                var _imageUrl = ""
                try {
                    // The tap is reported before any navigation. A null title throws here, and
                    // then nothing opens.
                    adapterClick.adapterClickBlog(
                        "blog",
                        post.id.toString(),
                        post.title!!.rendered.toString()
                    )
                    // The web view route is taken only when enable_web_view_interface_bool equals
                    // 1. A null anywhere in the store, theme or settings chain throws to the outer
                    // catch, and no screen opens.
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!
                            .post_settings!!.enable_web_view_interface_bool != null && NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!
                            .post_settings!!.enable_web_view_interface_bool == 1
                    ) {
                        try {
                            // The fragment's static handler is tried first. Only an exception from
                            // it leads to starting the custom details activity directly.
                            CustomerHomeFragment._clickPostEnableWebview(
                                post.link.toString(),""
                            )
                        } catch (e: Exception) {
                            try {

                                val intent = Intent(
                                    context,
                                    CustomerCustomBlogDetailsActivity::class.java
                                )
                                val bundle = Bundle()
                                bundle.putString(
                                    "link",
                                    post.link.toString()
                                )
                                intent.putExtra("extra", bundle)
                                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context
                                // that is not an Activity, such as the application context.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                val intentOld = Intent(
                                    intent
                                )
                                // A copy of the intent is started, and the same bundle is passed
                                // both as the "extra" payload and as the start options.
                                ContextCompat.startActivity(context, intentOld, bundle)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    } else {

                        // The "Image_src" preference set to "1" picks featured_image_src; any
                        // other value picks the large blog image. If the lookup fails, _imageUrl
                        // stays empty and is passed on that way.
                        try {
                            if (NewSharedPreference.getInstance()
                                    .getString("Image_src")
                                    .equals("1")
                            ) {
                                _imageUrl = post.featured_image_src.toString()

                            } else {
                                _imageUrl = post.blog_images!!.large.toString()
                            }
                        } catch (e: Exception) {
                        }
                        try {
                            // The normal route hands link, id, HTML body, title, categories, image
                            // and raw date to the fragment's static handler. Only an exception
                            // from it leads to building the intent below.
                            CustomerHomeFragment._clickNormalBlog(
                                post.link,
                                "Blog",
                                post.id.toString(),
                                post.content!!.rendered.toString(),
                                post.title!!.rendered.toString(),
                                post.blog_categories.toString(),
                                _imageUrl,
                                post.date
                            )
                        } catch (e: Exception) {


                            // The fallback rebuilds the same values by hand under the "extra" key.
                            // It repeats the image rule, and a null blog_images here throws to the
                            // outer catch.
                            val intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("blogs", post.link)
                            bundle.putString("_blogId", post.id)
                            bundle.putString("type", "Blog")

                            bundle.putString(
                                "body",
                                post.content!!.rendered.toString()
                            )
                            bundle.putString(
                                "slug",
                                post.title!!.rendered.toString()
                            )

                            bundle.putString(
                                "categoryId",
                                post.blog_categories.toString()
                            )

                            if (NewSharedPreference.getInstance()
                                    .getString("Image_src")
                                    .equals("1")
                            ) {
                                bundle.putString(
                                    "image",
                                    post.featured_image_src.toString()
                                )
                            } else {
                                bundle.putString(
                                    "image",
                                    post.blog_images!!.large.toString()
                                )
                            }
                            bundle.putString("date", post.date)

                            intent.putExtra("extra", bundle)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ContextCompat.startActivity(context, intent, bundle)
                        }

                    }
                } catch (e: Exception) {

                }


            }
        }
    }

    /**
     * The card is inflated without being attached, because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_dashboard_new_blog, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int = posts.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // Any exception from bind is swallowed, so a post with a null title leaves the holder
        // showing whatever it last bound.
        try {
            holder.bind(posts[position], context, adapterClick)
        } catch (e: Exception) {
        }
    }
}
