/*
 * Shows a ranked song list in a RecyclerView, where each row is inflated from ItemSongBinding and
 * filled from the SongList at its position. Taps on a row's tag view are passed to onGoSingClick.
 */
package com.fenrizo.kgkg.adpater

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ItemSongBinding

class SongAdapter(
    private val items: List<SongList> = emptyList(),
    private val onGoSingClick: ((SongList) -> Unit)? = null
) : ListAdapter<SongList, SongAdapter.ViewHolder>(SongDiffCallback()) {

    // 核心逻辑实现
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while parent still
        // supplies the layout params.
        return ViewHolder(ItemSongBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // getItem reads from the list last given to submitList.
        val itemData = getItem(position)

        holder.bind(itemData)
    }

    // ViewHolder 极简实现
    inner class ViewHolder(private val binding: ItemSongBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SongList) {

            // 前三名使用高亮颜色
            if (adapterPosition > 2) {
                // Positions 3 and above get black text, while indexes 0 to 2 fall to the else
                // branch and get the highlight colour.
                binding.tvRank.setTextColor(Color.parseColor("#000000"))
            } else {
                binding.tvRank.setTextColor(Color.parseColor("#18FFAB"))
            }

            // The rank is the zero-based position plus one, padded to two digits: position 0 shows
            // 01, position 11 shows 12, and position 99 shows 100 unpadded.
            binding.tvRank.text = (adapterPosition + 1).toString().padStart(2, '0')

            // Glide 加载封面资源
            Glide.with(itemView.context).load(item.pic).into(binding.ivCover)

            binding.tvTitle.text = item.title
            binding.tvArtist.text = item.artist

            // 点击回调
            binding.tvTag.setOnClickListener {
                // The listener is replaced on every bind, so it always captures this row's item.
                // With no callback given, taps do nothing.
                onGoSingClick?.invoke(item)
            }
        }
    }
}
