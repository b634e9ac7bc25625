/*
 * Shows a hot ranking and a rising ranking, both filled from the view model's localSongList, and
 * hands the page and the view model to the data binding. Each list's see-all link opens its own
 * ranking screen, and the sing button in either list opens LrcFullActivity for that song.
 */
package com.fenrizo.kgkg.module.activity.home

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.BarUtils
import com.fenrizo.kgkg.databinding.ActivityRankingsSongsBinding
import com.fenrizo.kgkg.module.activity.rings.LrcFullActivity
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.loadFullScreenAds

class RankingsSongsActivity : BaseActivity<ActivityRankingsSongsBinding, RankingsSongsViewModel>() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mViewBinding.setPage(this)
        mViewBinding.setViewModel(mViewModel)
        mViewBinding.topView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        // Both rankings get the same song list; only their see-all targets differ.
        mViewBinding.rvHot.setData(mViewModel.localSongList)
        mViewBinding.rvRising.setData(mViewModel.localSongList)

        mViewBinding.rvHot.setOnSeeAllClickListener {
            KSongHotRankActivity.startActivity(this)
        }
        mViewBinding.rvRising.setOnSeeAllClickListener {
            KSongRisingRankActivity.startActivity(this)
        }
        mViewBinding.rvHot.setOnGoSingClickListener { song ->
            LrcFullActivity.startActivity(this, song)
        }
        mViewBinding.rvRising.setOnGoSingClickListener { song ->
            LrcFullActivity.startActivity(this, song)
        }
        loadFullScreenAds(this)
    }

    /**
     * Public so it can be reached through the page object given to the binding.
     */
    fun goBack() {
        finish()
    }

    companion object {
        fun startActivity(content: FragmentActivity) {
            ActivityStarter.create(content).startActivity(RankingsSongsActivity::class.java)
        }
    }
}
