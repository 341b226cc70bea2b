/*
 * Shows installed apps with icon and name and lets the user mark at most one of them. The chosen
 * row's index lives in the adapter. Each holder's click handler updates that index and asks for
 * the old and new rows to be rebound. onBindViewHolder then shows the marker only on the row at
 * that index, and getSelectedItem reads the choice back.
 */
package com.lanberix.assistant.widget

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lanberix.assistant.R
import com.lanberix.assistant.sandbox.data.AppInfo

class AppListAdapter(private val data: ArrayList<AppInfo>): RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {
    /**
     * Index into data of the chosen row, or -1 while nothing has been picked.
     */
    private var selectedPosition = -1

    fun getSelectedItem(): AppInfo? {
        return if (selectedPosition != -1) data[selectedPosition] else null
    }

    inner class AppViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.iv_game)
        val nameView: TextView = view.findViewById(R.id.tv_game)
        val selectView: ImageView = view.findViewById(R.id.iv_select)

        init {
            // Single selection: refresh the previously selected row and the clicked one
            itemView.setOnClickListener {
                // Clicking the row that is already selected does nothing, so a selection cannot be
                // cleared by tapping it again.
                if (selectedPosition != adapterPosition) {
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition)
                    }
                    notifyItemChanged(adapterPosition)
                    // The rebinds requested above run in a later layout pass, after this
                    // assignment. For example, with row 2 selected and row 5 clicked, row 2
                    // rebinds without the marker and row 5 with it.
                    selectedPosition = adapterPosition
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_local_game, viewGroup, false)
        return AppViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = data[position]
        holder.nameView.text = app.name
        holder.iconView.setImageDrawable(app.icon)
        // INVISIBLE keeps the marker's space, so rows keep the same layout whether selected or
        // not.
        holder.selectView.visibility = if (selectedPosition == position) View.VISIBLE else View.INVISIBLE
    }
}
