/*
 * Supplies the footer row shown below a paged list, switching between a spinner and a retry button
 * according to the load state. The caller's retry callback is wired to the button once, when the
 * holder is created.
 */
package com.GarriRa.TongKai.kotlin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import com.GarriRa.TongKai.R

/*
 * 底部 PagingSource 状态显示
 */
class CommonPagingFooterAdapter(
    val retry: () -> Unit
) : LoadStateAdapter<CommonPagingFooterAdapter.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        loadState: LoadState
    ) {
        // Any state shown here that is not loading, such as an error, hides the spinner and offers
        // retry instead.
        val isLoading = loadState is LoadState.Loading
        holder.progressBar.isVisible = isLoading
        holder.retryButton.isVisible = !isLoading
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): ViewHolder {
        val customView =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_common_paging_footer, parent, false)
        return ViewHolder(customView).apply {
            // The listener is attached at creation rather than at binding, so rebinding a holder
            // never stacks extra listeners.
            retryButton.setOnClickListener { retry.invoke() }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        val retryButton: Button = itemView.findViewById(R.id.retry_button)
    }
}
