/*
 * Feeds paged blog posts into RecyclerView rows through Paging's PagingDataAdapter, with Diff
 * matching items by rendered title and comparing contents by equality. Each row holds both a list
 * and a grid container, and binds always shows the grid one while writing the same image, title
 * and date into both sets of views. The image starts from the Image_src preference choice, then
 * any non-video item overrides it with source_url or featured_image_src. Dates are formatted with
 * the selected store's date_format, and Helper.ChangeDateToString takes over when that path
 * throws.
 */
package com.welleza.app192862.Mvvm.adapter.PostAdapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Utils.Helper
import com.welleza.app192862.R

import javax.inject.Inject

/**
 * Has no constructor arguments, so the injector can create it directly; Diff is passed to
 * PagingDataAdapter, which uses it to compare old and new items when new PagingData is submitted.
 */
class PagginPostAdapterForBlog @Inject constructor() :
    PagingDataAdapter<BlogListResponseModel, PagginPostAdapterForBlog.PostViewHolder>(Diff()) {


    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet; such a row is left
        // showing whatever it held before.
        getItem(position)?.let { holder.binds(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_customer_blog_list, parent, false)
        return PostViewHolder(view)
    }


    /**
     * Name, date and image come in two copies, one set per container, and binds fills both so the
     * data is present whichever container is visible.
     */
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cBlogName= view.findViewById<TextView>(R.id.cBlogName)
        var _linearlist1= view.findViewById<LinearLayout>(R.id._linearlist1)
        var _linearGrid= view.findViewById<LinearLayout>(R.id._linearGrid)
        var cBlogDate= view.findViewById<TextView>(R.id.cBlogDate)
        var cBlogImage1= view.findViewById<ImageView>(R.id.cBlogImage1)
        var cBlogImage= view.findViewById<ImageView>(R.id.cBlogImage)
        var cBlogName1= view.findViewById<TextView>(R.id.cBlogName1)
        var cBlogDate1= view.findViewById<TextView>(R.id.cBlogDate1)
        var ll_mainlayout= view.findViewById<LinearLayout>(R.id.ll_mainlayout)



        fun binds(post: BlogListResponseModel) {
            // layoutType is fixed at "grid" here, so only the grid branch runs; the final else
            // would show the grid as well.
            var layoutType = "grid"
            if (layoutType.equals("list")) {
                _linearlist1.visibility = View.VISIBLE
                _linearGrid.visibility = View.GONE
            } else if (layoutType.equals("grid")) {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            } else {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            }
            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {


                cBlogImage.loadImage( post.featured_image_src)
                cBlogImage1.loadImage( post.featured_image_src)


            }else {
                // When blog_images is null, the !! throws a NullPointerException, which routes
                // control into the catch below.
                try {


                    cBlogImage.loadImage( post.blog_images!!.large)
                    cBlogImage1.loadImage( post.blog_images!!.large)

                } catch (e: java.lang.Exception) {
                    // Fall back to the featured image when no blog images are present
                    try {
                        cBlogImage.loadImage( post.featured_image_src)
                        cBlogImage1.loadImage( post.featured_image_src)


                    } catch (ex: Exception) {
                    }
                }

            }


            // Runs after the choice above, so for any item whose mime_type is not video/mp4 this
            // overrides it: source_url when non-empty, else featured_image_src (also when
            // source_url is missing, as on any post but a media item).
            try {
                // A null mime_type also differs from "video/mp4", so such items take this branch
                // too.
                if (post.mime_type != "video/mp4" ) {
                    if (post.source_url.isNullOrEmpty()) {
                        cBlogImage.loadImage( post.featured_image_src)
                        cBlogImage1.loadImage( post.featured_image_src)


                    } else {
                        cBlogImage.loadImage( post.source_url)
                        cBlogImage1.loadImage( post.source_url)

                    }
                }
            } catch (e: java.lang.Exception) {
            }
            // Stays empty when title or rendered is null. fromHtml in legacy mode
            // strips markup and decodes entities, so "A &amp; B" shows as "A & B".
            var content = ""
            try {
                content = Html.fromHtml(post.title!!.rendered, Html.FROM_HTML_MODE_LEGACY).toString()


            } catch (e: Exception) {
            }
            cBlogName.text = content
            cBlogName1.text = content
            // Both !! checks throw when no store is selected or date is null, and any exception
            // from exactDateFormat lands in the catch as well, which formats without the store's
            // date_format. Replacing T with a space turns an ISO-style timestamp into a date, a
            // space and a time before it is formatted.
            try {
                cBlogDate.setText(
                    Helper.exactDateFormat(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .date_format, post.date!!.replace("T", " ")
                    )
                )
                cBlogDate1.setText(
                    Helper.exactDateFormat(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .date_format, post.date!!.replace("T", " ")
                    )
                )


            } catch (e: java.lang.Exception) {
                // A null date is treated as empty here.
                cBlogDate.setText(
                    Helper.ChangeDateToString(
                        (post.date ?: "").replace(
                            "T",
                            " "
                        )
                    )
                )
                cBlogDate1.setText(
                    Helper.ChangeDateToString(
                        (post.date ?: "").replace(
                            "T",
                            " "
                        )
                    )
                )
            }


        }


    }


    class Diff : DiffUtil.ItemCallback<BlogListResponseModel>() {
        override fun areItemsTheSame(
            oldItem: BlogListResponseModel,
            newItem: BlogListResponseModel
        ): Boolean {
            // Items count as the same when their rendered titles match, so two posts with equal
            // titles are treated as one item; both titles must be non-null for the !! to pass.
            return oldItem.title!!.rendered == newItem.title!!.rendered
        }

        override fun areContentsTheSame(
            oldItem: BlogListResponseModel,
            newItem: BlogListResponseModel
        ): Boolean {
            // Uses BlogListResponseModel's equals, which compares fields for a data class and
            // references otherwise.
            return oldItem == newItem
        }

    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)


}
