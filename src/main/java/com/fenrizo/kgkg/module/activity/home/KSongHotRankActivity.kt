/*
 * Shows one song list screen. onActivityCreated hands the binding this activity and the view
 * model, pads the header below the status bar, and attaches a lazily built adapter to rvSongs. It
 * then fills the adapter from the view model's localSongList. A tap on an item's tvGoSing child
 * passes that item to LrcFullActivity, and goBack finishes the screen.
 */
package com.fenrizo.kgkg.module.activity.home

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.adpater.RankingSongListAdapter
import com.fenrizo.kgkg.databinding.ActivityKSongHotRankBinding
import com.fenrizo.kgkg.module.activity.rings.LrcFullActivity
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.loadFullScreenAds

/**
 * K歌热歌榜: the full hot chart behind RankingsSongsActivity's 热歌榜 section.
 * It lists the same local songs, ranked from 01, and "go sing" opens LrcFullActivity with the song.
 */
class KSongHotRankActivity : BaseActivity<ActivityKSongHotRankBinding, RankingsSongsViewModel>() {

    /**
     * Built on first use, which is the adapter assignment in onActivityCreated, so the click
     * listener is in place before any row is bound.
     */
    private val songAdapter by lazy {
        RankingSongListAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.tvGoSing) {
                    // getOrNull makes a position past the end of the current list do nothing
                    // instead of throwing.
                    data.getOrNull(position)?.let { LrcFullActivity.startActivity(this@KSongHotRankActivity, it) }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mViewBinding.page = this
        mViewBinding.viewModel = mViewModel
        // Offsets the header content by the status bar height.
        mViewBinding.headerView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        mViewBinding.rvSongs.run {
            layoutManager = LinearLayoutManager(this@KSongHotRankActivity)
            adapter = songAdapter
        }
        songAdapter.setList(mViewModel.localSongList)
        loadFullScreenAds(this)
    }

    fun goBack() {
        finish()
    }

    companion object {
        /**
         * Opens the screen through ActivityStarter with no extras; the songs come from the view
         * model, not from the caller.
         */
        fun startActivity(content: FragmentActivity) {
            ActivityStarter.create(content).startActivity(KSongHotRankActivity::class.java)
        }
    }
}
