/*
 * Shows wish search results and opens the details screen for a tapped row. setResults replaces the
 * list, and a null list gives no rows. clearResults puts an empty list in its place. A tap
 * launches MakeWishDetailsActivity through the same launcher as MakeWishAdapter, but with -1 where
 * that adapter passes a rank.
 */
package com.lanberix.developerlibrary.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.ui.MakeWishDetailsActivity
import com.drasalia.basecommonlib.bean.MakeWishListBean

class MakeWishSearchAdapter: RecyclerView.Adapter<MakeWishSearchAdapter.MakeWishSearchViewHolder>() {
    private var results: ArrayList<MakeWishListBean>? = null

    inner class MakeWishSearchViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val totalView: TextView = view.findViewById(R.id.tv_total)
        val nameView: TextView = view.findViewById(R.id.tv_name)

        init {
            itemView.setOnClickListener {
                results?.let {
                    val bean = it[adapterPosition]
                    if (bean != null) {
                        // Passes -1 where MakeWishAdapter passes a 1-based rank.
                        MakeWishDetailsActivity.Launcher.start(itemView.context, bean, -1)
                    }
                }
            }
        }
    }

    fun setResults(list: ArrayList<MakeWishListBean>?) {
        results = list
        notifyDataSetChanged()
    }

    fun clearResults() {
        // This stores an empty list rather than null, and getItemCount gives 0 rows for both.
        results = ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MakeWishSearchViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_make_wish_search, viewGroup, false)
        return MakeWishSearchViewHolder(view)
    }

    override fun getItemCount(): Int = if (results != null) results!!.size else 0

    override fun onBindViewHolder(holder: MakeWishSearchViewHolder, position: Int) {
        if (results != null) {
            val bean = results!![position]
            if (bean != null) {
                // Uses the same count-plus-suffix label as MakeWishAdapter.
                holder.totalView.text = bean.userNum.toString() + "人许愿"
                holder.nameView.text = bean.name
            }
        }
    }
}
