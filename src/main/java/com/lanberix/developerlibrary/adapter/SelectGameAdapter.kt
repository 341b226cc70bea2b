package com.lanberix.developerlibrary.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drasalia.basecommonlib.entity.AppItemBean
import com.lanberix.developerlibrary.R

/**
 * Games sorted by their letter; the first game of each letter shows the letter above it.
 */
class SelectGameAdapter : RecyclerView.Adapter<SelectGameAdapter.GameViewHolder>() {
    private var games: List<AppItemBean> = ArrayList()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(data: AppItemBean)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(list: List<AppItemBean>) {
        games = list
        notifyDataSetChanged()
    }

    /** The first position of the letter's section, or -1 when no game has it. */
    fun getPositionForLetter(letter: Char): Int = games.indexOfFirst { it.letters == letter.toString() }

    inner class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val letter: TextView = view.findViewById(R.id.tv_letter)
        val name: TextView = view.findViewById(R.id.tv_name)

        init {
            name.setOnClickListener { listener?.onItemClick(games[adapterPosition]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_game, parent, false))

    override fun getItemCount() = games.size

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val game = games[position]
        holder.letter.text = game.letters
        holder.letter.visibility = if (position == getPositionForLetter(game.letters[0])) View.VISIBLE else View.GONE
        holder.name.text = game.name
    }
}
