/*
 * Builds the channel cards in code, with no layout file: each card is a MaterialCardView holding
 * one centred TextView. Binding sets the name and a click listener that passes the channel's name,
 * stream and stream type to the callback. Every card gets the same cardParams instance as its
 * layout params.
 */
package com.torrovio.tvma.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.torrovio.tvma.data.Channel

/**
 * One card per channel, sized by [cardParams] and showing the channel's name; a tap hands the
 * channel's name, stream and stream type to [onItemClick].
 */
class ListAdapter(
    private val context: Context,
    private val channels: List<Channel>,
    private val cardParams: LinearLayout.LayoutParams,
    private val onItemClick: (name: String, stream: String, streamType: String) -> Unit
) : RecyclerView.Adapter<ListAdapter.CardHolder>() {

    /**
     * Keeps the card and its text view together, so binding reaches both without any lookup.
     */
    class CardHolder(val card: MaterialCardView, val name: TextView) : RecyclerView.ViewHolder(card)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val name = TextView(context).apply { gravity = Gravity.CENTER }
        val card = MaterialCardView(context).apply {
            layoutParams = cardParams
            // The text view fills the whole card, so its centre gravity puts the name in the
            // middle of the card.
            addView(name, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return CardHolder(card, name)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val channel = channels[position]
        holder.name.text = channel.name
        // The listener is replaced at each bind, so a recycled card reports the channel it now
        // shows, not the one it first held.
        holder.card.setOnClickListener { onItemClick(channel.name, channel.stream, channel.streamType) }
    }

    override fun getItemCount() = channels.size
}
