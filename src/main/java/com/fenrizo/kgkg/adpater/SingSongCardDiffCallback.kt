package com.fenrizo.kgkg.adpater

import androidx.recyclerview.widget.DiffUtil
import com.fenrizo.kgkg.data.SongList

/**
 * Cards are the same song when songId and url match, and unchanged when every field is equal;
 * isSelected (the play icon) is one of them.
 */
class SingSongCardDiffCallback : DiffUtil.ItemCallback<SongList>() {

    override fun areItemsTheSame(oldItem: SongList, newItem: SongList): Boolean {
        return oldItem.songId == newItem.songId && oldItem.url == newItem.url
    }

    override fun areContentsTheSame(oldItem: SongList, newItem: SongList): Boolean {
        return oldItem == newItem
    }
}
