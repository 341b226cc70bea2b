/*
 * Lists the entries under one wish, each with content, time and a praise toggle. setDetails
 * replaces the list. Tapping the praise area flips the bean's praiseState between 0 and 1 and
 * moves praiseNum by one. It then rebinds the row and reports the new state and the bean id to the
 * listener. Beans are changed in place, so onBindViewHolder shows the toggled icon and count right
 * away.
 */
package com.lanberix.developerlibrary.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean

class MakeWishDetailsAdapter: RecyclerView.Adapter<MakeWishDetailsAdapter.MakeWishDetailsViewHolder>() {
    private var details: ArrayList<MakeWishDetailsBean>? = null
    /**
     * While this is null, praise taps leave the bean untouched.
     */
    private var praiseListener: OnPraiseListener? = null

    inner class MakeWishDetailsViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val contentView: TextView = view.findViewById(R.id.tv_content)
        val timeView: TextView = view.findViewById(R.id.tv_time)
        val praiseIcon: ImageView = view.findViewById(R.id.iv_praise)
        private val praiseLayout: LinearLayout = view.findViewById(R.id.ll_praise)
        val praiseCountView: TextView = view.findViewById(R.id.tv_praise)

        init {
            praiseLayout.setOnClickListener {
                details?.let {
                    val bean = it[adapterPosition]
                    if (bean != null && praiseListener != null) {
                        // 0 becomes 1, and any other value becomes 0.
                        bean.praiseState = if (bean.praiseState == 0) 1 else 0
                        // Uses the state just set. With praiseNum 5, going from 0 to 1 gives 6,
                        // and tapping again goes back to 0 and 5.
                        bean.praiseNum = if (bean.praiseState == 0) bean.praiseNum - 1 else bean.praiseNum + 1
                        // The rebind reads the updated bean, so the icon and count change
                        // together.
                        notifyItemChanged(adapterPosition)
                        // The listener receives the state after the flip.
                        praiseListener!!.onPraiseChanged(bean.praiseState, bean.id)
                    }
                }
            }
        }
    }

    interface OnPraiseListener {
        fun onPraiseChanged(praiseState: Int, id: Int)
    }

    fun setPraiseListener(onMakeWishDetailsPraiseListener: OnPraiseListener) {
        praiseListener = onMakeWishDetailsPraiseListener
    }

    fun setDetails(details: ArrayList<MakeWishDetailsBean>?) {
        this.details = details
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MakeWishDetailsViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_make_wish_details, viewGroup, false)
        return MakeWishDetailsViewHolder(view)
    }

    override fun getItemCount(): Int = if (details != null) details!!.size else 0

    override fun onBindViewHolder(holder: MakeWishDetailsViewHolder, position: Int) {
        if (details != null) {
            val bean = details!![position]
            if (bean != null) {
                holder.contentView.text = bean.content
                holder.timeView.text = bean.createTime
                holder.praiseCountView.text = bean.praiseNum.toString()
                // Only state 1 shows the active icon; every other value shows the plain one.
                holder.praiseIcon.setImageResource(if (bean.praiseState == 1) R.drawable.ic_praise_on else R.drawable.ic_praise)
            }
        }
    }
}
