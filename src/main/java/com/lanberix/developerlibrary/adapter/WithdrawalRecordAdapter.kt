/*
 * Shows a user's withdrawal requests in a RecyclerView, one row per record with no header, so
 * adapter positions match list indices. setRecords replaces the whole list, while addRecords
 * appends a page and announces only the new range. An append onto a null list takes that list as
 * the store. Each row shows the time, the requested amount and the audit state, and the state's
 * color is picked by its code.
 */
package com.lanberix.developerlibrary.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.UserWithdrawalsBean

class WithdrawalRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is null until a list is set. After that it is the caller's own list, which addRecords
     * extends in place.
     */
    private var records: ArrayList<UserWithdrawalsBean>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as WithdrawalViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createWithdrawalViewHolder(parent, viewType)
    }

    fun setRecords(list: ArrayList<UserWithdrawalsBean>?) {
        this.records = list
        notifyDataSetChanged()
    }

    fun addRecords(list: ArrayList<UserWithdrawalsBean>?) {
        if (list != null) {
            if (records != null) {
                records!!.addAll(list)
                // The first inserted row is the first appended one. For example, 10 held plus 5
                // added gives a size of 15 and a start of 10.
                notifyItemRangeInserted(records!!.size - list.size, list.size)
            } else {
                this.records = list
                notifyDataSetChanged()
            }
        }
    }

    fun createWithdrawalViewHolder(parent: ViewGroup, viewType: Int): WithdrawalViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_record, parent, false)
        return WithdrawalViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return if (records == null) 0 else records!!.size
    }

    @SuppressLint("SetTextI18n")
    fun bindViewHolder(holder: WithdrawalViewHolder, position: Int) {
        if (records != null) {
            val bean = records!![position]
            if (bean != null) {
                holder.time.text = bean.createTime
                holder.money.text = "申请金额：" + bean.amountStr
                // The hint is hidden on every bind because holders are reused. Only the code-2
                // branch below shows it again, filled with the record's remark.
                holder.hint.visibility = View.GONE
                holder.state.text = bean.auditStateStr
                // Codes 0, 1 and 2 each set their own color resource. Any other code sets none, so
                // the state text keeps whatever color the recycled view last had.
                when (bean.auditState) {
                    0 -> holder.state.setTextColor(holder.itemView.resources.getColor(R.color.color_FF9800))
                    1 -> holder.state.setTextColor(holder.itemView.resources.getColor(R.color.color_22A658))
                    2 -> {
                        holder.state.setTextColor(holder.itemView.resources.getColor(R.color.color_FF3B30))
                        holder.hint.visibility = View.VISIBLE
                        holder.hint.text = bean.remark
                    }
                }
            }
        }
    }

    /**
     * The four text views are looked up once per inflated row, so binding does no view searching.
     */
    class WithdrawalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.tv_time)
        val money: TextView = view.findViewById(R.id.tv_money)
        val hint: TextView = view.findViewById(R.id.tv_hint)
        val state: TextView = view.findViewById(R.id.tv_state)
    }
}
