/*
 * A vertical section that shows SongList cards in a RecyclerView and passes card clicks to a
 * callback set by the caller. The adapter's lambda reads onSongClick only when a click happens, so
 * setOnSongClickListener works whether it is called before or after setData.
 */
package com.fenrizo.kgkg.module.activity.rings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrizo.kgkg.adpater.SingSongCardAdapter
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.SingSongsSectionViewBinding
import com.fenrizo.kgkg.ui.widget.SpaceItemDecoration

class SingSongsSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = SingSongsSectionViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts as a no-op, so clicks made before a listener is set are ignored.
     */
    private var onSongClick: (SongList) -> Unit = {}
    private val songAdapter = SingSongCardAdapter {
        onSongClick(it)
    }

    init {
        orientation = VERTICAL
        binding.rvSongs.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Adds SpaceItemDecoration(10) along the vertical axis to space the stacked cards.
            addItemDecoration(SpaceItemDecoration(10,RecyclerView.VERTICAL))
            adapter = songAdapter
        }
    }
    fun setData(songs: List<SongList>) {
        // Replaces the whole card list; any diffing or row updates are left to
        // SingSongCardAdapter.
        songAdapter.submitList(songs)
    }
    fun setOnSongClickListener(listener: (SongList) -> Unit) {
        onSongClick = listener
    }
}
