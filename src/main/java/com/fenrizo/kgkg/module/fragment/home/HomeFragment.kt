/*
 * The home screen fragment. It shows the same local song data in two lists, a horizontal row of
 * hot-song cards and a vertical recommended list, and keeps the ordered-song count in step with
 * the database. Setup pads the root, sets this fragment as the layout's page variable, configures
 * both RecyclerViews, fills them, and then starts collecting the song-list flow. Tapping a card,
 * or the go-sing button in the list, opens the lyric screen for that song.
 */
package com.fenrizo.kgkg.module.fragment.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.adpater.HotSongCardAdapter
import com.fenrizo.kgkg.adpater.SongListAdapter
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.FragmentHomeBinding
import com.fenrizo.kgkg.module.activity.home.OrderedAccompanimentActivity
import com.fenrizo.kgkg.module.activity.home.RankingsSongsActivity
import com.fenrizo.kgkg.module.activity.home.SingingSkillListActivity
import com.fenrizo.kgkg.module.activity.rings.LrcFullActivity
import com.fenrizo.kgkg.module.base.BaseFragment
import com.fenrizo.kgkg.module.fragment.rings.ClearSingActivity
import com.fenrizo.kgkg.room.MusicRepository
import com.fenrizo.kgkg.ui.widget.SpaceItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 首页 Fragment
 */
class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() {

    // 热门歌曲横向卡片适配器
    private val hotSongCardAdapter by lazy {
        // Created lazily on first use in initRecyclerView. A click on any card opens
        // LrcFullActivity with that card's song.
        HotSongCardAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val song = adapter.getItem(position) as SongList
                LrcFullActivity.startActivity(requireActivity(), song)
            }
        }
    }

    // 推荐歌单列表适配器
    private val songListAdapter by lazy {
        SongListAdapter().apply {
            // Acts only when the clicked child is tv_goSing; clicks on any other child view do
            // nothing.
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tv_goSing) {
                    val song = adapter.getItem(position) as SongList
                    LrcFullActivity.startActivity(requireActivity(), song)
                }
            }
        }
    }

    /**
     * The side padding is 15dp and the top padding is the status bar height, which keeps the
     * content clear of the status bar.
     */
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // 设置状态栏高度内边距
        mViewBinding.llRoot.setPadding(
            SizeUtils.dp2px(15f),
            BarUtils.getStatusBarHeight(),
            SizeUtils.dp2px(15f),
            0
        )
        mViewBinding.page = this
        initRecyclerView()
        loadHomeData()
        // 监听本地歌曲列表（已点数量）
        lifecycleScope.launch {
            // Collection is tied to the fragment's lifecycleScope and ends when that scope is
            // cancelled. A null emission leaves the label unchanged, while a list of 3 shows
            // "已点3".
            MusicRepository.musicSongDao.getMusicSongListsByFlow().collectLatest {
                if (it != null) {
                    mViewBinding.tvRankings.text = "已点${it.size}"
                }
            }
        }
    }

    private fun initRecyclerView() {
        // 热门歌曲横向列表
        mViewBinding.rvHotSongs.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            addItemDecoration(SpaceItemDecoration(12, LinearLayoutManager.HORIZONTAL))
            adapter = hotSongCardAdapter
        }
        // 推荐歌单列表
        mViewBinding.rvSongList.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            addItemDecoration(SpaceItemDecoration(10, LinearLayoutManager.VERTICAL))
            adapter = songListAdapter
        }
    }

    private fun loadHomeData() {
        // 使用本地歌曲数据
        hotSongCardAdapter.setList(mViewModel.localSongList)
        songListAdapter.setList(mViewModel.localSongList)
    }

    // ===== 点击事件 =====

    /** 跳转排行榜 */
    fun goRankings() {
        // requireActivity throws IllegalStateException if the fragment is not attached when this
        // is called.
        RankingsSongsActivity.startActivity(requireActivity())
    }

    /** 跳转唱歌技巧 */
    fun goSingingSkills() {
        SingingSkillListActivity.startActivity(requireActivity())
    }

    /** 跳转清唱 */
    fun goClearSing() {
        ClearSingActivity.startActivity(requireActivity())
    }

    /** 跳转已点伴奏 */
    fun goOrderedAccompaniment() {
        OrderedAccompanimentActivity.startActivity(requireActivity())
    }
}
