/*
 * Shows bill records in a RecyclerView with one extra header row on top, so row n shows records[n
 * - 1]. setRecords replaces the list and redraws every row, while addRecords appends a page and
 * announces only the new rows. getItemCount, bindViewHolder and addRecords all depend on this
 * one-row offset. Until a list is set, the adapter reports no rows, not even the header.
 */
package com.lanberix.developerlibrary.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.BillInfoBean

class ScriptMoneyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null means nothing has been loaded yet. The list passed in is held as it is, so later
     * appends also change the caller's list.
     */
    private var records: ArrayList<BillInfoBean>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ScriptMoneyViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createScriptMoneyViewHolder(parent, viewType)
    }

    fun setRecords(list: ArrayList<BillInfoBean>?) {
        this.records = list
        notifyDataSetChanged()
    }

    fun addRecords(list: ArrayList<BillInfoBean>?) {
        if (list != null) {
            if (records != null) {
                records!!.addAll(list)
                // The start is shifted by the header row. For example, 10 held plus 5 added gives
                // a size of 15, and the new rows sit at adapter positions 11 to 15, so the start
                // is 15 - 5 + 1 = 11.
                notifyItemRangeInserted(records!!.size - list.size + 1, list.size)
            } else {
                this.records = list
                notifyDataSetChanged()
            }
        }
    }

    fun createScriptMoneyViewHolder(parent: ViewGroup, viewType: Int): ScriptMoneyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_script_money, parent, false)
        return ScriptMoneyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // An empty but non-null list still yields 1, which is the header alone.
        return if (records == null) 0 else records!!.size + 1
    }

    @SuppressLint("SetTextI18n")
    fun bindViewHolder(holder: ScriptMoneyViewHolder, position: Int) {
        // Position 0 is the header row
        if (position == 0) {
            holder.money.text = "收益"
            holder.scriptName.text = "脚本名称"
            holder.money.textSize = 12f
            holder.scriptName.textSize = 12f
            holder.scriptName.setTextColor(holder.itemView.resources.getColor(R.color.color_909090))
            holder.money.setTextColor(holder.itemView.resources.getColor(R.color.color_909090))
            holder.money.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            val index = position - 1
            // Holders are recycled between the header and data rows, so each branch resets the
            // size, color and weight styles the other branch changes.
            holder.money.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            holder.money.textSize = 18f
            holder.scriptName.textSize = 14f
            holder.scriptName.setTextColor(holder.itemView.resources.getColor(R.color.color_323232))
            holder.money.setTextColor(holder.itemView.resources.getColor(R.color.color_FF9800))
            if (records != null) {
                val bean = records!![index]
                if (bean != null) {
                    holder.scriptName.text = bean.scriptName
                    holder.money.text = bean.amountStr
                }
            }
        }
    }

    class ScriptMoneyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val scriptName: TextView = view.findViewById(R.id.tv_script_name)
        val money: TextView = view.findViewById(R.id.tv_script_money)
    }
}
