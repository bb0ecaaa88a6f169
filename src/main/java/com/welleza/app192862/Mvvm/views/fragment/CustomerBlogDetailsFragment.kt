package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.adapter.BlogList.RelatedBLogListAdapter
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomPostViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.R

/**
 * A blog post shown natively: image, title, date in the store's format and the HTML body, then the
 * related posts of its categories (the post itself is hidden there). Arguments (or the host's
 * "extra" bundle): blogs (link), type, _blogId, body, slug (the title), categoryId, image, date.
 * A post given without a body is loaded by its id; the side menu adds this screen with no
 * arguments after storing Constants.rest_base and Constants.itemId. A related post's tap reaches
 * the companion openers through RelatedBLogListAdapter and opens over this screen.
 */
class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface {

    private lateinit var blogViewModel: BlogListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_blog_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fromMenu = arguments == null && activity?.intent?.getBundleExtra("extra") == null
        val args = screenArgs("extra")
        val pref = NewSharedPreference.getInstance()
        setUpToolbar(view, null, true)
        manager = parentFragmentManager
        containerId = id

        val blogId = args.getString("_blogId") ?: if (fromMenu) pref.getString(Constants.itemId) else ""
        val adapter = RelatedBLogListAdapter(ArrayList<BlogListResponseModel>(), requireContext(),
            pref.getString(Constants.patterType), this)
        val related = view.findViewById<RecyclerView>(R.id.relatedList)
        related.layoutManager = LinearLayoutManager(requireContext())
        related.adapter = adapter
        blogViewModel = ViewModelProvider(this)[BlogListViewModel::class.java]
        blogViewModel.blogListResponseModel.observe(viewLifecycleOwner) { posts ->
            adapter.listBlogs.clear()
            adapter.updateAppList(posts, blogId)
            adapter.notifyDataSetChanged()
            view.findViewById<View>(R.id.relatedHeading).visibility =
                if (posts.any { it.id.toString() != blogId }) View.VISIBLE else View.GONE
        }

        val body = args.getString("body")
        if (!body.isNullOrEmpty()) {
            show(view, args.getString("slug"), args.getString("date"), body, args.getString("image"))
            showRelated(args.getString("categoryId"))
        } else if (blogId.isNotEmpty()) {
            val postViewModel = ViewModelProvider(this)[CustomPostViewModel::class.java]
            postViewModel.customPostResponseModel.observe(viewLifecycleOwner) { post ->
                show(view, post.title?.rendered, post.date, post.content?.rendered,
                    post.featured_image_src ?: post.blog_images?.large)
                showRelated(post.categories?.joinToString(","))
            }
            val restBase = if (fromMenu) pref.getString(Constants.rest_base) else "posts"
            postViewModel.fetCustomPostData("$restBase/$blogId")
        }
    }

    private fun show(view: View, title: String?, date: String?, body: String?, image: String?) {
        val heading = htmlText(title)
        view.findViewById<TextView>(R.id.tootlbarHeading).text = heading
        view.findViewById<TextView>(R.id.blogTitle).text = heading
        view.findViewById<TextView>(R.id.blogDate).text = storeDate(date)
        view.findViewById<TextView>(R.id.blogBody).text = htmlText(body)
        val imageView = view.findViewById<ImageView>(R.id.blogImage)
        imageView.visibility = if (image.isNullOrEmpty() || image == "null") View.GONE else View.VISIBLE
        if (imageView.visibility == View.VISIBLE) imageView.loadImage(image)
    }

    /** Loads the posts of categories, given as "1,3" or as a list's text "[1, 3]". */
    private fun showRelated(categories: String?) {
        val ids = categories.orEmpty().filter { it.isDigit() || it == ',' }.trim(',')
        if (ids.isNotEmpty()) blogViewModel.fetchRelatedBlogList(ids)
    }

    /** Tells the store a post was opened, as the home screen does. */
    override fun adapterClickBlog(value: String, id: String, title: String) {
        if (value == "blog") {
            blogViewModel.fetchBlogData("blog_id=$id&blog_title=$title&include[]=$id")
        }
    }

    companion object {
        /** Where the post sits, so the openers can put the next one over it. */
        private var manager: FragmentManager? = null
        private var containerId = 0

        fun newInstance(): Fragment = CustomerBlogDetailsFragment()

        /** Opens link in the web view: the page web view when type is "1", else the post web view. */
        fun _clickPostEnableWebview(link: String, type: String) {
            val args = Bundle()
            args.putString("link", link)
            val fragment = if (type == "1") CustomerPageDetailsCustomFragment() else CustomerBlogDetailsCustomFragment()
            openOver(manager, containerId, fragment, args)
        }

        fun _clickNormalBlog(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            slug: String,
            categoryId: String,
            image: String,
            date: String,
        ) {
            val args = Bundle()
            args.putString("blogs", blogs)
            args.putString("type", type)
            args.putString("_blogId", _blogId)
            args.putString("body", body)
            args.putString("slug", slug)
            args.putString("categoryId", categoryId)
            args.putString("image", image)
            args.putString("date", date)
            openOver(manager, containerId, CustomerBlogDetailsFragment(), args)
        }
    }
}
