/*
 * A vertical section with an icon, a subtitle and a "see all" label above a horizontally scrolling
 * three-row song grid. XML styled attributes fill in the header at inflation. setData pushes songs
 * into the SongAdapter, and the two listener setters wire the label and per-song taps. The adapter
 * callback reads onGoSingClick at tap time, so the listener can be set or replaced at any point,
 * and taps made before one is set are dropped.
 */
package com.fenrizo.kgkg.module.activity.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.adpater.SongAdapter
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.RankingSectionViewBinding

/**
 * 排行榜/精选区域
 * 包含：
 * 1. 标题栏（图标、副标题、查看全部）
 * 2. 内部 RecyclerView（横向 GridLayoutManager 布局）
 */
class RankingSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: RankingSectionViewBinding
    private var onGoSingClick: ((SongList) -> Unit)? = null   // 点击去演唱回调

    // 初始化
    init {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        binding = RankingSectionViewBinding.inflate(inflater, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.RankingSectionView).apply {
            // A missing attribute gives null, which shows as an empty subtitle.
            binding.tvSubtitle.text = getString(R.styleable.RankingSectionView_subtitle) ?: ""  // 副标题
            binding.ivIcon.setImageDrawable(getDrawable(R.styleable.RankingSectionView_imgSrc))  // 图标
            binding.tvSeeAll.text = getString(R.styleable.RankingSectionView_showAllText) ?: "查看全部"

            // 配置 RecyclerView 为 3 行横向网格
            binding.rvSongs.apply {
                // With a horizontal orientation the span count of 3 means rows, and items fill
                // column by column. For example, 7 songs take 3 columns, with 1 song in the last.
                layoutManager = GridLayoutManager(context, 3).apply { orientation = GridLayoutManager.HORIZONTAL }
                adapter = SongAdapter(emptyList()) { song -> onGoSingClick?.invoke(song) }
            }
            // Releases the TypedArray, so all attribute reads must come before this call.
            recycle()
        }
    }

    /**
     * 设置歌曲数据
     */
    fun setData(songs: List<SongList>) {
        (binding.rvSongs.adapter as? SongAdapter)?.submitList(songs)
    }

    /**
     * 点击“查看全部”回调
     */
    fun setOnSeeAllClickListener(listener: () -> Unit) {
        // Each call replaces the previous click listener.
        binding.tvSeeAll.setOnClickListener { listener() }
    }

    /**
     * 点击“去演唱”回调
     */
    fun setOnGoSingClickListener(listener: (SongList) -> Unit) {
        onGoSingClick = listener
    }

    /**
     * If a caller swaps in an adapter that is not a SongAdapter, setData silently does nothing.
     */
    fun getRecyclerView(): RecyclerView {
        return binding.rvSongs
    }
}
