/*
 * Shows a "hot" ringtone list and plays rings through the shared `playVm`. `onFragmentCreated`
 * binds the layout and sets up the list. It then asks the view model for a merged song list, keeps
 * the whole list in `allSongs` and shows only its head in the adapter. A tap on a row's play
 * button goes to `playRing`, which either toggles the current song or queues the full list and
 * starts the tapped song. The `isPlaying` observer then marks the playing row. The global bottom
 * player is shown on resume and hidden on pause, so it is only visible while this fragment is
 * resumed.
 */
package com.fenrizo.kgkg.module.fragment.rings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.adpater.HotSingRingsAdapter
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.FragmentSingingBinding
import com.fenrizo.kgkg.module.activity.rings.RingsRankActivity
import com.fenrizo.kgkg.module.activity.rings.SingSongsActivity
import com.fenrizo.kgkg.module.base.BaseFragment
import com.fenrizo.kgkg.ui.widget.SpaceItemDecoration
import com.fenrizo.kgkg.util.GlobalBottomPlayerManager

@SuppressLint("NotifyDataSetChanged")
class RingsToneFragment : BaseFragment<FragmentSingingBinding, RingsToneViewModel>(){

    /**
     * Lazily fetched singleton; it is read only by `showGlobalPlayer`, `onResume` and `onPause`.
     */
    private val globalPlayerManager: GlobalBottomPlayerManager by lazy {
        GlobalBottomPlayerManager.getInstance()
    }

    private val hotSingAdapter: HotSingRingsAdapter by lazy {
        HotSingRingsAdapter().apply {
            // Only clicks on the `ivPlay` child are handled; other child clicks fall through the
            // `when` and do nothing.
            this.setOnItemChildClickListener { adapter, view, position ->
                val data = adapter.getItem(position) as SongList
                when(view.id){
                    R.id.ivPlay->{
                        playRing(data)
                    }
                }
            }
        }
    }

    private fun showGlobalPlayer() {
        val activity = requireActivity()
        // 传入当前 Fragment 作为 LifecycleOwner，首个参数使用默认值
        globalPlayerManager.show(activity = activity, playViewModel = this@RingsToneFragment.playVm, lifecycleOwner = this@RingsToneFragment)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // The top padding equals the status bar height, so content starts below it; 15dp is added
        // on each side.
        mViewBinding.llRoot.setPadding(SizeUtils.dp2px(15f),BarUtils.getStatusBarHeight(),SizeUtils.dp2px(15f),0)
        // Exposing the fragment as `page` lets the layout binding reach its public methods, such
        // as `goPerRingsPage`.
        mViewBinding.page = this
        mViewBinding.viewModel = this@RingsToneFragment.mViewModel
        mViewBinding.lifecycleOwner = this@RingsToneFragment
        initRecyclerView()
        // The callback replaces `allSongs` wholesale, so repeated loads do not duplicate entries.
        // The adapter gets at most the first 8 songs; a 5-song list shows 5 rows. The full list is
        // kept as the playback queue.
        mViewModel.loadMergedSongList { mergedSongList ->
            LogUtils.e("mergedSongList -----")
            mViewModel.allSongs.clear()
            mViewModel.allSongs.addAll(mergedSongList)
            hotSingAdapter.setList(mergedSongList.take(8))
        }
        initObserver()
    }

    private fun initRecyclerView(){
        mViewBinding.hotSingRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
            addItemDecoration(SpaceItemDecoration(10,RecyclerView.VERTICAL))
            adapter = hotSingAdapter
        }
    }

    private fun playRing(musicData: SongList){
        // A song counts as "the same" by `songId`. Tapping the row that is already current toggles
        // play or pause. Any other row first hands the whole `allSongs` list to the player, not
        // just the 8 visible rows, and then plays the tapped song.
        val currentMusic = playVm.currentSong.value
        if (currentMusic?.songId == musicData.songId) {
            playVm.togglePlay()
        }else{
            playVm.setSongList(mViewModel.allSongs)
            playVm.playSong(musicData)
        }
        // Row highlight flags are not set here; they are set by the `isPlaying` observer in
        // `initObserver`.
        hotSingAdapter.notifyDataSetChanged()
    }

    private fun initObserver(){
        playVm.isPlaying.observe(viewLifecycleOwner){
            // Each visible song gets the current playing state only if its `songId` matches the
            // current song; every other row is cleared. So at most the matching rows appear
            // selected, and all rows clear when playback pauses.
            for (song in hotSingAdapter.data){
                if (song.songId == playVm.currentSong.value?.songId){
                    song.isSelected = it
                }else{
                    song.isSelected = false
                }
            }
            hotSingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 进入个人铃声界面
     */
    fun goPerRingsPage(){
        SingSongsActivity.startActivity(requireActivity())
    }

    /**
     * 进入排行榜界面
     */
    fun goRankingsSongsPage(){
        RingsRankActivity.startActivity(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // 全局播放器显示管理
        if (!globalPlayerManager.isShowing()) {
            showGlobalPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hiding on pause pairs with showing on resume, so the player does not stay on screen
        // after leaving this fragment.
        if (globalPlayerManager.isShowing()) {
            globalPlayerManager.hide()
        }
    }
}
