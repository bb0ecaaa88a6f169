/*
 * Shows paged blog posts in a RecyclerView, where each row holds both a list layout and a grid
 * layout and only one of them is visible. The paging library supplies items through getItem, and
 * onBindViewHolder hands each non-null item to PostViewHolder.binds. On every bind, binds reads
 * the NewSharedPreference singleton for the layout pattern, the image source, the language code
 * and the store's date format, so changed settings show up once rows are rebound. Taps on the row
 * or the image are passed to static methods on CustomerPostTypeFregment, and the image tap falls
 * back to CustomerBlogPaggereFregment. Most steps sit in try/catch blocks, so a failed lookup
 * either falls back to another value or leaves the view as it was.
 */
package com.welleza.app192862.Mvvm.adapter.PostAdapter

import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPostTypeFregment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import javax.inject.Inject

/**
 * Has a no-argument injectable constructor; the Diff instance given to PagingDataAdapter decides
 * how new pages change the visible rows.
 */
class PagginPostAdapter @Inject constructor() :
    PagingDataAdapter<BlogListResponseModel, PagginPostAdapter.PostViewHolder>(Diff()) {

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // getItem returns null for a position that is not loaded yet when placeholders are on;
        // binds is then skipped, and a recycled holder keeps showing its previous post.
        getItem(position)?.let { holder.binds(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {

        // Every item uses this one layout, which contains both the list and the grid containers;
        // binds picks which one is visible. attachToRoot is false because RecyclerView attaches
        // the row itself.
        return PostViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_infulate_customer_blog_list,
                parent,
                false
            )
        )
    }

    class Diff : DiffUtil.ItemCallback<BlogListResponseModel>() {
        override fun areItemsTheSame(
            oldItem: BlogListResponseModel,
            newItem: BlogListResponseModel
        ): Boolean {
            // Identity is the rendered title alone, so two posts with the same title count as the
            // same item, and a post with a null title throws NullPointerException during diffing.
            return oldItem.title!!.rendered == newItem.title!!.rendered
        }

        override fun areContentsTheSame(
            oldItem: BlogListResponseModel,
            newItem: BlogListResponseModel
        ): Boolean {
            // Uses the model's own equals; when this returns false, the row is bound again with
            // the new item.
            return oldItem == newItem
        }

    }

    /**
     * Looks up each view once per inflated row. The name, date and image views come in pairs, and
     * binds always gives both views of a pair the same value, so whichever container is visible
     * shows the post.
     */
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cBlogName =
            view.findViewById<TextView>(R.id.cBlogName)
        /**
         * Visible only when the pattern preference is exactly "list"; otherwise _linearGrid is
         * shown.
         */
        var _linearlist1: LinearLayout = view.findViewById(R.id._linearlist1)
        var _linearGrid = view.findViewById<LinearLayout>(R.id._linearGrid)
        var cBlogDate = view.findViewById<TextView>(R.id.cBlogDate)
        var cBlogImage1 = view.findViewById<ImageView>(R.id.cBlogImage1)
        var cBlogImage = view.findViewById<ImageView>(R.id.cBlogImage)
        var cBlogName1=view.findViewById<TextView>(R.id.cBlogName1)
        var cBlogDate1 = view.findViewById<TextView>(R.id.cBlogDate1)
        /**
         * Receives the row click listener, which binds sets again on every call so that it
         * captures the current post.
         */
        var ll_mainlayout = view.findViewById<LinearLayout>(R.id.ll_mainlayout)
        /**
         * Must run on the main thread because it changes views, and it may run many times on the
         * same holder; every setting here is read again on each call and nothing is cached on the
         * holder.
         */
        fun binds(
            post: BlogListResponseModel,

            ) {
            // If reading the preference throws, the pattern counts as "grid".
            val patterType = try {
                NewSharedPreference.getInstance().getString(Constants.patterType)
            } catch (e: java.lang.Exception) {
                "grid"
            }
            // The comparison is case-sensitive because ignoreCase is false, so "List" or a null
            // value falls through to the grid branch, the same as "grid" itself.
            if (patterType.equals("list", false)) {
                _linearlist1.visibility=(View.VISIBLE)
                _linearGrid.visibility=(View.GONE)
            } else if (patterType.equals("grid", false)) {
                _linearlist1.visibility=(View.GONE)
                _linearGrid.visibility=(View.VISIBLE)

            }else {
                _linearlist1.visibility=(View.GONE)
                _linearGrid.visibility=(View.VISIBLE)

            }
            // Both images get the same URL. With Image_src set to "1" the featured image is used;
            // otherwise blog_images.large is tried first. This choice is the one that stays only
            // for video/mp4 items, because the next block loads a new image for every other mime
            // type.
            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                cBlogImage.loadImage(
                    post.featured_image_src
                )

                cBlogImage1.loadImage(
                    post.featured_image_src
                )
            } else {
                // When blog_images is null, the !! throws here, and the catch loads the featured
                // image instead.
                try {
                    cBlogImage.loadImage(
                        post.blog_images!!.large
                    )
                    cBlogImage1.loadImage(
                        post.blog_images!!.large
                    )
                } catch (e: Exception) {
                    try {
                        cBlogImage.loadImage(
                            post.featured_image_src
                        )
                        cBlogImage1.loadImage(
                            post.featured_image_src
                        )
                    } catch (e: Exception) {
                    }
                }
            }

            // This runs after the block above, so for any item that is not video/mp4 it makes the
            // last image request. An empty or missing source_url (any post but a media item) means
            // the featured image, and any other value means source_url.
            try {


                if (post.mime_type != "video/mp4") {
                    if (post.source_url.isNullOrEmpty()) {
                        cBlogImage.loadImage(
                            post.featured_image_src
                        )
                        cBlogImage1.loadImage(
                            post.featured_image_src
                        )
                    } else {
                        cBlogImage.loadImage(
                            post.source_url
                        )
                        cBlogImage1.loadImage(
                            post.source_url
                        )
                    }
                }

            } catch (e: Exception) {
            }

            // Removes markup and decodes entities from the title, so "Tips &amp; Tricks" becomes
            // "Tips & Tricks"; a null title gives an empty string.
            val fromHtmlText = try {
                Html.fromHtml(
                    post.title!!.rendered, HtmlCompat.FROM_HTML_MODE_LEGACY
                ).toString()
            } catch (e: Exception) {
                ""
            }
            var valueLanguage: String? = null
            var language: String? = null
            try {
                valueLanguage =
                    NewSharedPreference.getInstance()
                        .getString(Constants.languageCode)

                // A code such as "ar-SA" gives the language "ar". A code with no hyphen, such as
                // "en", fails on list[1], and the catch keeps the whole value "en". A null
                // preference throws at the !!, which leaves language null.
                val list = valueLanguage!!.split("-")
                language = list[0]
                val region = list[1]
            } catch (e: Exception) {
                language = valueLanguage
            }

            try {
                // A null language throws here, and the catch then sets left-to-right direction
                // only. Matching is exact, so "AR" falls into the left-to-right branch.
                when (language!!) {
                    // right-to-left languages
                    "ar", "fa", "iw" -> {
                        cBlogName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                        cBlogName1.textDirection = View.TEXT_DIRECTION_ANY_RTL
                        cBlogName.gravity = Gravity.RIGHT
                        cBlogName1.gravity = Gravity.RIGHT

                    }
                    else -> {
                        cBlogName.textDirection = View.TEXT_DIRECTION_LTR
                        cBlogName1.textDirection = View.TEXT_DIRECTION_LTR
                        cBlogName1.gravity = Gravity.LEFT
                        cBlogName.gravity = Gravity.LEFT

                    }
                }
            } catch (e: Exception) {
                // Only text direction is reset here, and gravity is left alone, so a recycled row
                // keeps whatever gravity it had from its previous bind.
                try {
                    cBlogName.textDirection = View.TEXT_DIRECTION_LTR
                    cBlogName1.textDirection = View.TEXT_DIRECTION_LTR
                } catch (e: Exception) {
                }
            }

            cBlogName.text = fromHtmlText

            cBlogName1.text = fromHtmlText

            // A null selected store throws at the !!, which sends the date to the
            // ChangeDateToString fallback. The "T" is replaced so that a value like
            // yyyy-MM-ddTHH:mm:ss reaches the helper as yyyy-MM-dd HH:mm:ss.
            try {
                val date_format =
                    NewSharedPreference.getInstance().selectedNewStore!!.date_format
                var currentDate = Helper.exactDateFormat(
                    date_format,
                    (post.date ?: "").replace("T", " ")
                )
                // replace month placeholders with month names
                if (currentDate.contains("M01")) {
                    // exactDateFormat can emit month tokens M01 to M12. Each token is checked on
                    // its own and every occurrence is replaced, and no month name contains another
                    // token, so the order of these checks does not matter.
                    currentDate = currentDate.replace("M01", "January ")
                }

                if (currentDate.contains("M02")) {
                    currentDate = currentDate.replace("M02", "February")
                }

                if (currentDate.contains("M03")) {
                    currentDate = currentDate.replace("M03", "March ")
                }
                if (currentDate.contains("M04")) {
                    currentDate = currentDate.replace("M04", "April")
                }


                if (currentDate.contains("M05")) {
                    currentDate = currentDate.replace("M05", "May")
                }

                if (currentDate.contains("M06")) {
                    currentDate = currentDate.replace("M06", "June")
                }
                if (currentDate.contains("M07")) {
                    currentDate = currentDate.replace("M07", "July")
                }
                if (currentDate.contains("M08")) {
                    currentDate = currentDate.replace("M08", "August")
                }
                if (currentDate.contains("M09")) {
                    currentDate = currentDate.replace("M09", "September")
                }
                if (currentDate.contains("M10")) {
                    currentDate = currentDate.replace("M10", "October")
                }

                if (currentDate.contains("M11")) {
                    currentDate = currentDate.replace("M11", "November")
                }
                if (currentDate.contains("M12")) {
                    currentDate = currentDate.replace("M12", "December")
                }

                // Both date views get the same text, so switching between list and grid does not
                // need a rebind to show the date.
                cBlogDate.text = ("$currentDate")
                cBlogDate1.text = ("$currentDate")

            } catch (e: Exception) {
                // Reached when the store, its date format or exactDateFormat fails; this tries a
                // second formatter on the same normalized string.
                try {
                    cBlogDate.text = (Helper.ChangeDateToString(
                        (post.date ?: "").replace(
                            "T",
                            " "
                        )
                    ))
                    cBlogDate1.text = (Helper.ChangeDateToString(
                        (post.date ?: "").replace(
                            "T",
                            " "
                        )
                    ))
                } catch (e: Exception) {


                    // If the conversion itself fails, the date shows as it came, with a null
                    // date treated as empty.
                    cBlogDate.text = (
                        (post.date ?: "").replace(
                            "T",
                            " "
                        )
                    )


                    cBlogDate1.text = (
                        (post.date ?: "").replace(
                            "T",
                            " "
                        )
                    )



                }
            }
            // Row click routing: with the web-view flag set to 1, the link opens in a web view.
            // Otherwise media posts open the link, and other posts open the native post screen.
            // Missing store or post settings count as the flag not being 1.
            ll_mainlayout.setOnClickListener {
                try {
                    // The whole handler is wrapped, so any exception thrown while building or
                    // routing the click is swallowed and the tap does nothing.
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1) {
                        CustomerPostTypeFregment._clickPostWebViews(
                            "${post.link}"
                        )
                    } else {
                        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1) {
                            if (NewSharedPreference.getInstance().getString(Constants.post_type) == "media") {
                                try {
                                    CustomerPostTypeFregment._clickPostWebViews(
                                        "${post.link}",
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                try {
                                    CustomerPostTypeFregment._clickPostWebViews(
                                        "${post.link}"
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        } else {
                            // The post_type preference is read when the tap happens, not at bind
                            // time, so changing it affects rows that are already on screen.
                            if (NewSharedPreference.getInstance().getString(Constants.post_type) == "media") {
                                try {
                                    CustomerPostTypeFregment._clickPostWebViews(
                                        "${post.link}",
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                try {
                                    // Uses the same Image_src rule as binds but without the
                                    // source_url step, so the image passed on can differ from the
                                    // one shown in the row. A null blog_images gives an empty
                                    // path.
                                    val mainImagePath: String = try {
                                        if (NewSharedPreference.getInstance()
                                                .getString("Image_src") == "1"
                                        ) {
                                            "${post.featured_image_src}"
                                        } else {
                                            "${post.blog_images!!.large}"
                                        }

                                    } catch (e: Exception) {
                                        ""
                                    }
                                    // The arguments are built with string templates, so a null
                                    // link, id, categories or date is passed as the text "null". A
                                    // null content or title throws at the !!, only a stack trace
                                    // is printed, and nothing opens.
                                    CustomerPostTypeFregment._clickNormalPost(
                                        "${post.link}",
                                        "Blog",
                                        "${post.id}",
                                        "${post.content!!.rendered}",
                                        "${post.categories}",
                                        "${post.title!!.rendered}",
                                        mainImagePath,
                                        "${post.date}",

                                        )
                                } catch (e: Exception) {
                                    try {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                }

            }


            // This uses the same routing as the row click, except that a failing
            // CustomerPostTypeFregment call is retried on CustomerBlogPaggereFregment.
            cBlogImage.setOnClickListener {
                // Unlike the row click, this handler has no outer try, so only the guarded calls
                // below are protected.
                if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1) {
                    if (NewSharedPreference.getInstance().getString(Constants.post_type) == "media") {
                        try {
                            CustomerPostTypeFregment._clickPostWebViews(
                                "${post.link}",
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            CustomerPostTypeFregment._clickPostWebViews(
                                "${post.link}"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                } else {
                    if (NewSharedPreference.getInstance().getString(Constants.post_type) == "media") {
                        try {
                            CustomerPostTypeFregment._clickPostWebViews(
                                "${post.link}",
                            )
                        } catch (e: Exception) {
                            try {
                                // Runs only if the CustomerPostTypeFregment call throws; if this
                                // retry fails as well, the tap does nothing.
                                CustomerBlogPaggereFregment._clickPostWebViews(
                                    "${post.link}"
                                )
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        // Worked out once before both attempts below, so the fallback receives the
                        // same image path.
                        val mainImagePath: String = try {
                            if (NewSharedPreference.getInstance()
                                    .getString("Image_src") == "1"
                            ) {
                                "${post.featured_image_src}"
                            } else {
                                "${post.blog_images!!.large}"
                            }
                        } catch (e: Exception) {
                            ""
                        }
                        try {
                              // A null content or title makes this call throw before it runs, and
                              // the retry below throws for the same reason, so in that case only
                              // the stack trace is printed.
                              CustomerPostTypeFregment._clickNormalPost(
                                "${post.link}",
                                "Blog",
                                "${post.id}",
                                "${post.content!!.rendered}",
                                "${post.categories}",
                                "${post.title!!.rendered}",
                                mainImagePath,
                                "${post.date}",

                            )
                          } catch (e: Exception) {
                            try {
                                CustomerBlogPaggereFregment._clickNormalPost(
                                    "${post.link}",
                                    "Blog",
                                    "${post.id}",
                                    "${post.content!!.rendered}",
                                    "${post.categories}",
                                    "${post.title!!.rendered}",
                                    mainImagePath,
                                    "${post.date}",

                                    )
                             } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }


            }

        }


    }

    /**
     * A bare holder that adds nothing to RecyclerView.ViewHolder; onCreateViewHolder in this
     * adapter builds PostViewHolder instead.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
