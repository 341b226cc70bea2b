/*
 * Shows a ranked list of wishes and opens a details screen when a row is tapped. setWishes
 * replaces the list. appendWishes adds a later page to the end and announces only the inserted
 * range. onBindViewHolder works out each rank from the position: the first three rows use icons
 * from rankIcons and the rest show position + 1. A tap passes the bean and its 1-based rank to
 * MakeWishDetailsActivity.Launcher.start.
 */
package com.lanberix.developerlibrary.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.ui.MakeWishDetailsActivity
import com.drasalia.basecommonlib.bean.MakeWishListBean

class MakeWishAdapter: RecyclerView.Adapter<MakeWishAdapter.MakeWishRankViewHolder>() {
    private var wishes: ArrayList<MakeWishListBean>? = null
    /**
     * Indexed by position for ranks 1 to 3. onBindViewHolder reads it only when position < 3.
     */
    private val rankIcons = arrayOf(
        R.drawable.ic_number_one,
        R.drawable.ic_number_two,
        R.drawable.ic_number_three
    )

    inner class MakeWishRankViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val numberView: TextView = view.findViewById(R.id.tv_number)
        val totalView: TextView = view.findViewById(R.id.tv_total)
        val nameView: TextView = view.findViewById(R.id.tv_name)

        init {
            itemView.setOnClickListener { clickedView ->
                wishes?.let {
                    val bean = it[adapterPosition]
                    if (bean != null) {
                        // adapterPosition + 1 turns the 0-based position into the shown rank, so
                        // the fourth row passes 4.
                        MakeWishDetailsActivity.Launcher.start(clickedView.context, bean, adapterPosition + 1)
                    }
                }
            }
        }
    }

    fun setWishes(wishes: ArrayList<MakeWishListBean>?) {
        this.wishes = wishes
        notifyDataSetChanged()
    }

    fun appendWishes(wishes: ArrayList<MakeWishListBean>?) {
        // A null page is ignored.
        if (wishes == null) {
            return
        }
        if (this.wishes != null) {
            this.wishes?.let {
                // Adds into the list object that was handed to setWishes, so the caller's list
                // grows as well.
                it.addAll(wishes)
                // The start index is the old size. With 20 stored and 10 appended, the size
                // becomes 30 and rows 20 to 29 are announced.
                notifyItemRangeInserted(it.size - wishes.size, wishes.size)
            }
        } else {
            // When nothing is stored yet, the given page itself becomes the list.
            this.wishes = wishes
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MakeWishRankViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_make_wish, viewGroup, false)
        return MakeWishRankViewHolder(view);
    }

    override fun getItemCount(): Int = if (wishes != null) wishes!!.size else 0

    override fun onBindViewHolder(holder: MakeWishRankViewHolder, position: Int) {
        // The top three ranks show an icon instead of a number
        if (position < 3) {
            holder.numberView.setBackgroundResource(rankIcons[position])
            // The text is cleared so a number left from a recycled row does not sit over the icon.
            holder.numberView.text = ""
        } else {
            // The white background replaces any rank icon left from a recycled row.
            holder.numberView.setBackgroundColor(Color.WHITE)
            holder.numberView.text = (position + 1).toString()
        }
        if (wishes != null) {
            val wish = wishes!![position]
            if (wish != null) {
                holder.nameView.text = wish.name
                // userNum is followed by a fixed label suffix.
                holder.totalView.text = wish.userNum.toString() + "人许愿"
            }
        }
    }
}
