/*
 * Shows the customer's orders in a paged RecyclerView fed by MyOrderPaggingViewModel's
 * getAllMyOrder flow through an injected MyOrderListPageAdapter. onCreateView stores the activity,
 * the views, the fragment manager and the container id in the companion object. The static
 * OrderClick and updateEmptyState then use them without a fragment reference, and they always
 * point at the most recently created view. OrderClick packs one order into a Bundle and adds
 * CustomerOrderDetailsFragment on top of the list with a back-stack entry.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welleza.app192862.Mvvm.adapter.MyOrders.MyOrderListPageAdapter
import com.welleza.app192862.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.LineItem
import com.welleza.app192862.Mvvm.viewmodel.MyOrderPaggingViewModel
import com.welleza.app192862.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The signed-in customer's orders, paged, with a retry header and footer. "No orders" shows when
 * the list is still empty once the first load ends, and hides once rows arrive. A row tap opens the
 * order's details over this list (OrderClick).
 */
@AndroidEntryPoint(Fragment::class)
class CustomerMyOrdersFragment : Hilt_CustomerMyOrdersFragment() {

    /**
     * Filled by Hilt injection before onCreate runs, and the same adapter object is reused each
     * time this instance's view is rebuilt.
     */
    @Inject
    lateinit var myOrderListPageAdapter: MyOrderListPageAdapter

    /**
     * Created lazily on first access, in initview or onRecreate, from the store and factory those
     * producers supply.
     */
    private val viewModel: MyOrderPaggingViewModel by CustomerMyOrdersFragmentProvider(this).let { owner ->
        createViewModelLazy(
            MyOrderPaggingViewModel::class,
            CustomerMyOrdersStoreOwnerProducer(owner),
            factoryProducer = CustomerMyOrdersFactoryProducer(owner, this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so it is added once per fragment
        // instance even when the view is rebuilt; only insertions trigger it.
        myOrderListPageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyState()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_my_orders, container, false)
        // These companion fields are overwritten by every new view, so a later fragment instance
        // replaces an earlier one's views and manager.
        appContext = requireActivity()
        manager = parentFragmentManager
        // With no container the id is View.NO_ID, and OrderClick passes that id to its
        // transaction.
        containerId = container?.id ?: View.NO_ID
        myOrdersRecyclerView = view.findViewById(R.id.myOrdersRecyclerView)
        noOrderLay = view.findViewById(R.id.noOrderLay)
        progress = view.findViewById(R.id.progress)
        myOrdersRecyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        // A null state means a first creation; a restored fragment goes through onRecreate, which
        // submits the paging data through a different function.
        if (savedInstanceState == null) initview() else onRecreate()
        return view
    }

    private fun initview() {
        // The header and the footer each get a retry action that calls adapter.retry(), so a
        // failed page load can be retried from either end of the list.
        myOrdersRecyclerView!!.adapter = myOrderListPageAdapter.withLoadStateHeaderAndFooter(
            LoaderStateAdapter(CustomerMyOrdersRetry(myOrderListPageAdapter)),
            LoaderStateAdapter(CustomerMyOrdersRetry(myOrderListPageAdapter))
        )
        // Tied to the view's lifecycle, so collection stops when the view is destroyed;
        // collectLatest cancels a submission still running when newer paging data arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getAllMyOrder.collectLatest { submitInitviewOrders(it) }
        }
    }

    private fun onRecreate() {
        myOrdersRecyclerView!!.adapter = myOrderListPageAdapter.withLoadStateHeaderAndFooter(
            LoaderStateAdapter(CustomerMyOrdersRetry(myOrderListPageAdapter)),
            LoaderStateAdapter(CustomerMyOrdersRetry(myOrderListPageAdapter))
        )
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getAllMyOrder.collectLatest { submitOnRecreateOrders(it) }
        }
    }

    /** Progress always hides; noOrderLay shows only while the adapter holds no order. */
    internal fun updateEmptyState() {
        // Example: an adapter count of 0 shows noOrderLay and a count of 5 hides it; the ?. calls
        // do nothing while the views are still null.
        noOrderLay?.visibility = if (myOrderListPageAdapter.itemCount == 0) View.VISIBLE else View.GONE
        progress?.visibility = View.GONE
    }

    companion object {
        /** The hosting activity (the rows start activities and read resources through it). */
        var appContext: Context? = null
        var myOrdersRecyclerView: RecyclerView? = null
        var noOrderLay: View? = null
        var progress: View? = null
        /**
         * Set in onCreateView and required by OrderClick, so an order can only be opened after a
         * list view has been created.
         */
        private var manager: FragmentManager? = null
        private var containerId = View.NO_ID

        fun newInstance(): Fragment = CustomerMyOrdersFragment()

        /**
         * Opens one order's details over the list, in the list's container, with the keys the
         * details fragment reads (those of CustomerMyOrderDetailsActivity's "extra" bundle, plus
         * the line items as JSON).
         */
        fun OrderClick(
            id: String, status: String, createdDate: String, email: String, paymentMethod: String,
            lineItems: List<LineItem>?, name: String, billingCompany: String, bEmail: String,
            bPhone: String, bAddress: String, bState: String, bCountry: String, bPostcode: String,
            shippingName: String, sCompany: String, sAddress: String, sState: String,
            sCountry: String, sPostcode: String, discountTax: String, discountTotal: String,
            shippingTax: String, shippingTotal: String, cartTax: String, totalTax: String,
            total: String, totalPrice: Double, notes: String
        ) {
            val args = Bundle()
            // Every value goes in as a string under the keys CustomerOrderDetailsFragment.show
            // reads; null line items become "[]", so the details screen always gets a JSON list.
            listOf(
                "orderId" to id, "status" to status, "createdDate" to createdDate, "email" to email,
                "paymentMethod" to paymentMethod, "name" to name, "billingCompany" to billingCompany,
                "_bemail" to bEmail, "_bphone" to bPhone, "_address" to bAddress, "_bstate" to bState,
                "bcountry" to bCountry, "bpostcode" to bPostcode, "shippingName" to shippingName,
                "scompany" to sCompany, "saddress" to sAddress, "sstate" to sState,
                "scountry" to sCountry, "spostCode" to sPostcode, "discountTax" to discountTax,
                "discountTotal" to discountTotal, "shippingTax" to shippingTax,
                "shippingTotal" to shippingTotal, "cartTax" to cartTax, "totalTax" to totalTax,
                "total" to total, "notes" to notes, "lineItems" to Gson().toJson(lineItems.orEmpty())
            ).forEach { (key, value) -> args.putString(key, value) }
            // The subtotal is the only double, and show formats it with two decimals.
            args.putDouble("_totalprice", totalPrice)
            val details = CustomerOrderDetailsFragment.newInstance()
            details.arguments = args
            // Uses add, not replace, so the list stays underneath and Back pops the details to
            // reveal it again.
            manager!!.beginTransaction()
                .add(containerId, details, "OrderDetailsFragment")
                .addToBackStack("OrderDetailsFragment")
                .commit()
        }
    }
}
