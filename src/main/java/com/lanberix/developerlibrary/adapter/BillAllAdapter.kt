package com.lanberix.developerlibrary.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drasalia.basecommonlib.bean.UserIncomeExpend
import com.lanberix.developerlibrary.R

/**
 * The month's bills, one row each (name, time, amount); a tap reports the bill.
 */
class BillAllAdapter : RecyclerView.Adapter<BillAllAdapter.BillViewHolder>() {
    private var records: ArrayList<UserIncomeExpend>? = null
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(expend: UserIncomeExpend?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setRecords(list: ArrayList<UserIncomeExpend>) {
        records = list
        notifyDataSetChanged()
    }

    fun addRecords(list: ArrayList<UserIncomeExpend>) {
        val held = records ?: return setRecords(list)
        held.addAll(list)
        notifyItemRangeInserted(held.size - list.size, list.size)
    }

    inner class BillViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val time: TextView = view.findViewById(R.id.tv_time)
        val money: TextView = view.findViewById(R.id.tv_money)

        init {
            view.setOnClickListener { listener?.onItemClick(records?.get(adapterPosition)) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BillViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bill, parent, false))

    override fun getItemCount() = records?.size ?: 0

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        val bean = records!![position]
        holder.name.text = bean.transName
        holder.time.text = bean.createTime
        holder.money.text = bean.amountStr
    }
}
