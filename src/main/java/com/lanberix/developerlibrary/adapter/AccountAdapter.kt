/*
 * Lists accounts followed by one trailing row for adding a new account, and forwards row taps to
 * an optional listener. setAccounts replaces the whole list and refreshes every row. getItemCount
 * counts the trailing row, and onBindViewHolder picks the add layout or the account layout by
 * position. The holder's click handlers look up the account at the tapped position and pass its id
 * to the listener for set-default or unbind. Taps do nothing until setOnAccountItemListener has
 * been called.
 */
package com.lanberix.developerlibrary.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.AccountBean

class AccountAdapter: RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {
    private var accounts: ArrayList<AccountBean>? = null
    private var listener: OnAccountItemListener? = null

    inner class AccountViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val typeView: TextView = view.findViewById(R.id.tv_type)
        val accountView: TextView = view.findViewById(R.id.tv_account)
        val infoLayout: LinearLayout = view.findViewById(R.id.ll_account_info)
        val addLayout: LinearLayout = view.findViewById(R.id.ll_account_add)
        val unbindView: TextView = view.findViewById(R.id.tv_unbind)

        init {
            // The add layout is visible on the trailing row and GONE on account rows.
            addLayout.setOnClickListener {
                listener?.onAddAccountClick()
            }
            infoLayout.setOnClickListener {
                // The size check keeps taps on the trailing row from indexing past the list. With
                // 2 accounts the add row is at position 2, and 2 > 2 fails.
                if (accounts != null && accounts!!.size > adapterPosition) {
                    listener?.onSetDefault(accounts!![adapterPosition].id)
                }
            }
            unbindView.setOnClickListener {
                if (accounts != null && accounts!!.size > adapterPosition) {
                    listener?.onUnbindAccount(accounts!![adapterPosition].id)
                }
            }
        }
    }

    interface OnAccountItemListener {
        fun onAddAccountClick()

        fun onUnbindAccount(accountId: Int)

        fun onSetDefault(accountId: Int)
    }

    fun setOnAccountItemListener(onAccountItemListener: OnAccountItemListener) {
        listener = onAccountItemListener
    }

    /**
     * A null list leaves only the add row.
     */
    fun setAccounts(accounts: ArrayList<AccountBean>?) {
        this.accounts = accounts
        notifyDataSetChanged()
    }

    // One extra row at the end for the "add account" entry
    override fun getItemCount(): Int {
        return if (accounts == null) {
            1
        } else {
            // With 3 accounts this gives 4 rows: positions 0 to 2 are accounts and position 3 is
            // the add entry.
            1 + accounts!!.size
        }
    }

    override fun onBindViewHolder(accountViewHolder: AccountViewHolder, position: Int) {
        // Catches the trailing row. When the list is null or empty, position 0 is the only row and
        // lands here.
        if (accounts == null || accounts!!.size == 0 || position == accounts!!.size) {
            accountViewHolder.addLayout.visibility = View.VISIBLE
            // The info layout is INVISIBLE rather than GONE, so it keeps its space, while the
            // unbind text is removed from the layout.
            accountViewHolder.infoLayout.visibility = View.INVISIBLE
            accountViewHolder.unbindView.visibility = View.GONE
        } else {
            val account = accounts!![position]
            if (account != null) {
                accountViewHolder.addLayout.visibility = View.GONE
                accountViewHolder.infoLayout.visibility = View.VISIBLE
                accountViewHolder.unbindView.visibility = View.VISIBLE
                // The type label is written only for type 1.
                if (account.type == 1) {
                    accountViewHolder.typeView.text = "支付宝账户"
                }
                accountViewHolder.accountView.text = account.accountNo
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_account, viewGroup, false)
        return AccountViewHolder(view)
    }
}
