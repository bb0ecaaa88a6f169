/*
 * Lists the store's product categories in a vertical RecyclerView and opens a category's product
 * list on tap. onViewCreated sets up the optional back button, the heading and the theme colours.
 * It then observes CustomerCategoryViewModel before asking it to load. Each category row sends its
 * name and id back through ClickIndividualProductCategory to clickProductCategory. That method
 * stacks ProductListScreenFragment over this screen in homeContainer.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.welleza.app192862.Mvvm.presenter.ClickIndividualProductCategory
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.viewmodel.CustomerCategoryViewModel
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

/**
 * The store's product categories (CustomerCategoryViewModel); a tap opens that category's product
 * list over this screen. Arguments: "iv_back" = "yes" shows a back button, SECTION_NAME_LABEL is
 * the heading.
 */
class CustomerProductCategoryFragment : Fragment(), ClickIndividualProductCategory {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_product_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val back = view.findViewById<RelativeLayout>(R.id.relateBack)
        // Any value other than exactly "yes", or having no arguments at all, hides the back
        // button.
        back.visibility = if (arguments?.getString("iv_back") == "yes") View.VISIBLE else View.GONE
        back.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        popOnBack()
        val heading = view.findViewById<TextView>(R.id._tootlbarHeading)
        // A missing or blank label leaves the heading text that the layout already has.
        arguments?.getString(Constants.SECTION_NAME_LABEL)?.takeIf { it.isNotBlank() }?.let { heading.text = it }
        try {
            // A missing store, theme or base style, or a colour that cannot be parsed, throws
            // here. The catch then keeps the layout's own colours. If only the second parse fails,
            // the toolbar is coloured but the heading is not.
            val style = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
            view.findViewById<RelativeLayout>(R.id._relativeToolbar)
                .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.header_primary_color)))
            heading.setTextColor(Color.parseColor(Helper.colorcodeverify(style.header_secondary_color)))
        } catch (e: Exception) {
        }
        val list = view.findViewById<RecyclerView>(R.id._recyclerCategories)
        list.layoutManager = LinearLayoutManager(requireContext())
        val progress = view.findViewById<ProgressBar>(R.id._categoryProgress)
        val model = ViewModelProvider(this).get(CustomerCategoryViewModel::class.java)
        // The observers are registered before categoryLoadData is called, so the first response is
        // not missed. Every new category list replaces the whole adapter.
        model.customerCategoryRespnse.observe(viewLifecycleOwner) {
            progress.visibility = View.GONE
            list.adapter = CategoryAdapter(it, this)
        }
        // This hides the spinner when loading ends even if no category list arrives, so a failed
        // call does not leave it spinning.
        model.loading.observe(viewLifecycleOwner) { if (!it) progress.visibility = View.GONE }
        model.categoryLoadData()
    }

    /** Opens the category's product list, as the home screen's categories do. */
    override fun clickProductCategory(title: String, categoryId: Int) {
        // These preference values are written before the list fragment is created, which
        // presumably reads them.
        NewSharedPreference.getInstance().putString("isBottom", "1")
        NewSharedPreference.getInstance().putString("FromBottom", "")
        NewSharedPreference.getInstance().putString(Constants.itemId, "")
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, title)
        bundle.putInt(Constants.CATEGORY_ID, categoryId)
        // SECTION_NAME is passed as an empty string rather than left out.
        bundle.putString(Constants.SECTION_NAME, "")
        val fragment: Fragment = ProductListScreenFragment()
        fragment.arguments = bundle
        // add, not replace, keeps this screen underneath. The back-stack entry lets Back pop the
        // list and show the categories again without reloading them.
        parentFragmentManager.beginTransaction()
            .addToBackStack(null)
            .add(R.id.homeContainer, fragment, "FirstFragment")
            .commit()
    }

    /**
     * Binds a fixed list handed over by the observer. New data means a new adapter instead of an
     * update to this one.
     */
    private class CategoryAdapter(
        private val categories: List<CustomerCategoryResponseModel>,
        private val click: ClickIndividualProductCategory
    ) : RecyclerView.Adapter<CategoryAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id._imageCategory)
            val name: TextView = view.findViewById(R.id._textCategoryName)
            val count: TextView = view.findViewById(R.id._textCategoryCount)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_customer_product_category, parent, false)
        )

        override fun getItemCount() = categories.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val category = categories[position]
            holder.name.text = category.name
            // A null count is shown as "0".
            holder.count.text = (category.count ?: 0).toString()
            loadImage(holder.image, category.image?.src)
            // A category with a null name or id passes "" or 0 to the click handler.
            holder.itemView.setOnClickListener { click.clickProductCategory(category.name.orEmpty(), category.id ?: 0) }
        }
    }
}
