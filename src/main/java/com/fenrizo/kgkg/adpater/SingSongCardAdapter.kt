/*
 * Shows sing song cards in a ListAdapter, which diffs each submitted list with
 * SingSongCardDiffCallback and rebinds the rows that changed. Each row inflates its view binding
 * and sets its title, a play or pause icon from the selected flag, and a cover loaded by Glide.
 * Taps on both the row and the play icon go to the one onSongClick callback that the caller
 * supplies.
 */
package com.fenrizo.kgkg.adpater

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ItemSingSongCardBinding

class SingSongCardAdapter(
    private val onSongClick: (SongList) -> Unit
) : ListAdapter<SongList, SingSongCardAdapter.ViewHolder>(SingSongCardDiffCallback()) {

    inner class ViewHolder(private val binding: ItemSingSongCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set again on every bind, so a recycled holder always reports the item it
         * now shows.
         */
        fun bind(item: SongList, position: Int) {
            binding.tvTitle.text = item.title
            binding.ivPlay.setImageResource(
                if (item.isSelected) R.drawable.ic_rings_tone_played
                else R.drawable.ic_rings_tone_pause
            )

            // Load cover image with Glide
            Glide.with(itemView.context)
                .load(item.pic)
                .into(binding.ivCover)

            // Add click listeners
            binding.root.setOnClickListener {
                onSongClick(item)
            }
            binding.ivPlay.setOnClickListener {
                onSongClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSingSongCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }
}
