/*
 * Lists the user's recorded works, plays them and supports multi-select deletion across two tabs.
 * Playback uses a `PlayViewModel` scoped to this fragment, and the shared `playVm` is stopped
 * before each play. Every state change funnels through `syncAdapterState`. That method copies
 * select mode, selected positions, playing position and playing flag into the adapter and then
 * refreshes all rows. Switching tabs always stops playback and clears the remembered playing row.
 */
package com.fenrizo.kgkg.module.fragment.works

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.adpater.WorksListAdapter
import com.fenrizo.kgkg.app.PlayViewModel
import com.fenrizo.kgkg.databinding.FragmentWorksBinding
import com.fenrizo.kgkg.module.base.BaseFragment
import com.fenrizo.kgkg.ui.widget.SpaceItemDecoration
import com.fenrizo.kgkg.util.toast
import java.io.File

/**
 * 我的作品 Fragment
 * 功能：
 * 1. 显示作品列表
 * 2. 播放 / 暂停
 * 3. 多选删除
 */
@SuppressLint("NotifyDataSetChanged")
class WorksFragment : BaseFragment<FragmentWorksBinding,WorksViewModel>() {

    // Fragment专属播放VM
    private val playVmWithFragmnet by lazy {
        // Scoped to this fragment through `ViewModelProvider(this)`, so it is a separate instance
        // from the shared `playVm` and is cleared with the fragment.
        ViewModelProvider(this@WorksFragment, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))
            .get(PlayViewModel::class.java)
    }

    /**
     * A value of -1 means no work is loaded in the fragment player. A click on the same position
     * toggles playback instead of reloading the file.
     */
    private var playingPosition = -1

    // Local file of the row at playingPosition, used to find that row again after the list changes.
    private var playingPath: String? = null

    private val worksListAdapter by lazy {
        WorksListAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.iv_play -> {// 播放
                        handlePlayClick(position)
                    }
                    // Both the check box and the row root only toggle selection while select mode
                    // is on; outside it these clicks are ignored.
                    R.id.iv_check, R.id.itemRoot -> {
                        // 点击切换选中状态
                        if (mViewModel.modeSelect.value == true) {
                            toggleSelection(position)
                        }
                    }
                }
            }
            // Inflated without a parent and set as the adapter's empty view.
            val emptyView= LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_works_view,null)
            setEmptyView(emptyView)
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        mViewBinding.llRoot.setPadding(SizeUtils.dp2px(4f),BarUtils.getStatusBarHeight(),SizeUtils.dp2px(4f),0)
        mViewBinding.page = this
        mViewBinding.viewModel = mViewModel
        mViewBinding.lifecycleOwner = viewLifecycleOwner
        initRecyclerView()
        observeData()
        // Styles the tabs once at startup from the current `currentTab` value, or `TAB_SONG` if it
        // has none.
        updateTabUi()
    }

    private fun initRecyclerView(){
        mViewBinding.rvWorksList.apply {
            layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
            addItemDecoration(SpaceItemDecoration(10,RecyclerView.VERTICAL))
            adapter = worksListAdapter
        }
    }

    private fun observeData() {
        mViewModel.worksList.observe(viewLifecycleOwner) {
            worksListAdapter.setList(it)
            if (playingPath != null) {
                // Positions shift when works are deleted, so the playing row is found again by its
                // path. For example, if index 4 is playing and index 1 is deleted, the row becomes
                // index 3. If the file is gone from the list, `indexOfFirst` returns -1.
                playingPosition = it.indexOfFirst { song -> song.localPath == playingPath }
            }
            syncAdapterState()
        }

        mViewModel.selectedCount.observe(viewLifecycleOwner) {
            updateSelectUI(it)
            syncAdapterState()
        }

        mViewModel.modeSelect.observe(viewLifecycleOwner) {
            syncAdapterState()
        }

        mViewModel.allSelected.observe(viewLifecycleOwner) {
            if (it){
                mViewBinding.cbSelectAll.setImageResource(R.drawable.ic_works_song_select)
            }else{
                mViewBinding.cbSelectAll.setImageResource(R.drawable.ic_works_song_un_select)
            }
        }

        mViewModel.currentTab.observe(viewLifecycleOwner){
            updateTabUi()
        }

        // A null value is treated as not playing.
        playVmWithFragmnet.isPlaying.observe(viewLifecycleOwner){
            worksListAdapter.isPlaying = it == true
            worksListAdapter.notifyDataSetChanged()
        }

    }

    private fun handlePlayClick(position: Int) {
        // The shared player is stopped first so it does not play alongside the fragment's own
        // player.
        playVm.stopPlay()
        // An unknown position ends silently. A missing file shows a toast and leaves
        // `playingPosition` and `playingPath` unchanged.
        val song = mViewModel.getSong(position)?:return
        val audioFile = File(song.localPath)

        if (!audioFile.exists()){
            toast("录制文件不存在")
            return
        }

        // 同一首则切换播放/暂停
        if (playingPosition == position) {
            playVmWithFragmnet.togglePlay()
        } else {
            playingPosition = position
            playingPath = song.localPath
            // 播放
            playVmWithFragmnet.player.apply {
                // The old item is stopped before the new file's URI replaces it, and `prepare`
                // must run before `play`.
                stop()
                setMediaItem(MediaItem.fromUri(Uri.fromFile(audioFile)))
                prepare()
                play()
            }
        }

        syncAdapterState()
    }

    /**
     * 点击切换选中状态
     */
    private fun toggleSelection(position: Int) {
        mViewModel.toggleSelect(position)
        syncAdapterState()
    }

    /**
     * 进入多选模式
     */
    fun enterSelectMode() {
        mViewModel.enterSelectMode()
        syncAdapterState()
    }

    /**
     * 退出选择模式
     */
    fun exitSelectMode() {
        mViewModel.exitSelectMode()
        syncAdapterState()
    }

    /**
     * 全选
     */
    fun selectAll() {
        mViewModel.selectAll()
        syncAdapterState()
    }

    fun deleteSelected() {
        // A null count is treated as 0, so a delete with nothing selected only shows a toast.
        val count = mViewModel.selectedCount.value?:0
        if (count<=0){
            toast("请选择要删除的作品")
            return
        }
        mViewModel.deleteSelectedSongs{
            // After deletion, leaving select mode also resyncs the adapter.
            exitSelectMode()
        }
    }

    fun selectSongTab() {
        // The `currentTab` observer also calls `updateTabUi`, so it may run twice. The second run
        // finds `playingPosition` already -1 and only restyles the tabs.
        mViewModel.selectTab(WorksViewModel.TAB_SONG)
        updateTabUi()
    }

    fun selectClearTab() {
        mViewModel.selectTab(WorksViewModel.TAB_CLEAR)
        updateTabUi()
    }

    /**
     * 同步状态 → 刷新列表
     */
    private fun syncAdapterState() {
        worksListAdapter.apply {
            selectMode = mViewModel.modeSelect.value == true
            selectedPositions = mViewModel.selectedPositions()
            playingPosition = this@WorksFragment.playingPosition
            // The playing flag is read straight from the player, not from the `isPlaying`
            // LiveData.
            isPlaying = playVmWithFragmnet.player.isPlaying

            notifyDataSetChanged()
        }
    }

    /**
     * 刷新底部选择栏UI
     */
    private fun updateSelectUI(count: Int) {
        // The label text embeds the count; with 3 works selected it reads "全选3项".
        mViewBinding.tvSelectedCount.text = "全选${count}项"
        // 全选按钮状态
        if (mViewModel.allSelected.value == true) {
            mViewBinding.cbSelectAll.setImageResource(R.drawable.ic_works_song_select)
        } else {
            mViewBinding.cbSelectAll.setImageResource(R.drawable.ic_works_song_un_select)
        }
    }

    /**
     * 更新Tab样式
     */
    private fun updateTabUi() {
        // Clearing `playingPath` as well keeps the `worksList` observer from re-finding the
        // stopped row.
        if (playingPosition!=-1){
            playVmWithFragmnet.player.stop()
            worksListAdapter?.notifyItemChanged(playingPosition)
            playingPosition = -1
            playingPath = null
        }
        val colorSelected = ContextCompat.getColor(requireContext(), android.R.color.black)
        val colorUnSelected = ContextCompat.getColor(requireContext(), android.R.color.darker_gray)
        // A null tab falls back to `TAB_SONG`, the same default used at startup.
        val tabIndex = mViewModel.currentTab.value ?: WorksViewModel.TAB_SONG
        // 文字颜色（选中黑色，未选中灰色）
        mViewBinding.tvSongTab.setTextColor(if (tabIndex == WorksViewModel.TAB_SONG) colorSelected else colorUnSelected)
        mViewBinding.tvClearTab.setTextColor(if (tabIndex == WorksViewModel.TAB_CLEAR) colorSelected else colorUnSelected)

        mViewBinding.tvSongTab.setBackgroundResource(if (tabIndex == WorksViewModel.TAB_SONG) R.drawable.bg_work_tab_selected else R.drawable.bg_work_tab_normal)
        mViewBinding.tvClearTab.setBackgroundResource(if (tabIndex == WorksViewModel.TAB_CLEAR) R.drawable.bg_work_tab_selected else R.drawable.bg_work_tab_normal)
    }

    override fun onPause() {
        super.onPause()
        // The fragment player is stopped whenever the fragment pauses; `playingPosition` and
        // `playingPath` are left as they are.
        playVmWithFragmnet.stopPlay()
    }
}
