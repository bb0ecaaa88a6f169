/*
 * LoadStateAdapter shows this row only for the load states it is handed and rebinds it on each
 * change. onBindViewHolder switches the spinner, message and Retry button by state, and Retry
 * calls the lambda the caller supplies.
 */
package com.welleza.app192862.Mvvm.adapter.ProductPagging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.R

/** Header or footer of a paged list: a spinner while a page loads, the error and Retry when it failed. */
class LoaderStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<LoaderStateAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: ProgressBar = view.findViewById(R.id.loadStateProgress)
        val message: TextView = view.findViewById(R.id.loadStateMessage)
        val retry: Button = view.findViewById(R.id.loadStateRetry)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_load_state, parent, false))

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        // Only Loading shows the spinner, and NotLoading hides all three views.
        holder.progress.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        val error = loadState is LoadState.Error
        holder.message.visibility = if (error) View.VISIBLE else View.GONE
        holder.retry.visibility = if (error) View.VISIBLE else View.GONE
        // The listener is set on every bind and uses the same lambda whatever the state.
        holder.retry.setOnClickListener { retry() }
    }
}
