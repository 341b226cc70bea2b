/*
 * Lists saved search terms for one category key and reports which term the user taps. The terms
 * are read from SPUtils as a single comma-joined string. The list is loaded once when the adapter
 * is built and again on each reloadSearches call, which also redraws every row. Nothing here
 * writes the stored string.
 */
package com.lanberix.developerlibrary.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.utils.SPUtils

class SearchRecordAdapter(var type: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var searches: List<String>? = null
    private var listener: OnItemClickListener? = null

    init {
        // An empty stored value gives no rows. Otherwise a value such as "a,b" becomes two rows,
        // "a" and "b".
        searches = if (TextUtils.isEmpty(SPUtils.getSearchRecording(type))) {
            ArrayList<String>()
        } else {
            SPUtils.getSearchRecording(type).split(",")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as SearchViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createSearchViewHolder(parent, viewType)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    fun reloadSearches() {
        val searchRecording = SPUtils.getSearchRecording(type)
        searches = if (TextUtils.isEmpty(searchRecording)) {
            ArrayList<String>()
        } else {
            searchRecording.split(",")
        }
        notifyDataSetChanged()
    }

    fun createSearchViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_make_wish_record, parent, false)
        return SearchViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return searches!!.size
    }

    fun bindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.textView.text = searches!![position]
    }

    inner class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row layout's root view must itself be a TextView, or this cast throws.
         */
        val textView: TextView = view as TextView

        init {
            // This is an inner class, so a click reads the adapter's current listener and list and
            // uses the row's position at the time of the click. With no listener set, the tap is
            // ignored.
            textView.setOnClickListener { if (listener != null) listener!!.onClick(searches!![adapterPosition]) }
        }
    }

    interface OnItemClickListener {
        fun onClick(search: String)
    }
}
