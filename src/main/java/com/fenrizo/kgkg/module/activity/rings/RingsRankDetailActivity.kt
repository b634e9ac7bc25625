/*
 * Shows one ring rank, picked by a type string passed in the launch intent. onActivityCreated
 * reads the type, asks the view model for the title and the ordered songs, chooses the header
 * drawable and fills the list. Row taps and play-button taps go to playSong. playSong toggles the
 * selection flags on the shared song list and tells the application-scoped PlayViewModel to play
 * or pause. songs must be loaded before any tap can reach playSong.
 */
package com.fenrizo.kgkg.module.activity.rings

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.adpater.RingsRankSongAdapter
import com.fenrizo.kgkg.app.PlayViewModel
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ActivityRingsRankDetailBinding
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.util.ActivityStarter

class RingsRankDetailActivity : BaseActivity<ActivityRingsRankDetailBinding, RingsRankDetailViewModel> () {

    companion object {
        private const val KEY_TYPE = "rank_type"

        /**
         * The type is stored under KEY_TYPE, which onActivityCreated reads back.
         */
        fun startActivity(content: FragmentActivity, type: String) {
            ActivityStarter.create(content)
                .withData(KEY_TYPE, type)
                .startActivity(RingsRankDetailActivity::class.java)
        }
    }

    // Application-scoped player view model shared across screens
    val playVm by lazy {
        ViewModelProvider(
            application as ViewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(PlayViewModel::class.java)
    }

    /**
     * Row clicks and play-button child clicks go the same way; getOrNull skips a position that is
     * out of range.
     */
    private val songAdapter by lazy {
        RingsRankSongAdapter().apply {
            setOnItemClickListener { _, _, position ->
                data.getOrNull(position)?.let { playSong(it) }
            }
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.ivPlay) {
                    data.getOrNull(position)?.let { playSong(it) }
                }
            }
        }
    }

    /**
     * The same list goes to the adapter and to PlayViewModel, so flags set in playSong show in
     * both.
     */
    private var songs: List<SongList> = emptyList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mViewBinding.page = this@RingsRankDetailActivity
        mViewBinding.viewModel = mViewModel

        // Type is null if the extra is missing, and the title, header and song order then fall
        // back to the rising defaults.
        val type = intent.getStringExtra(KEY_TYPE)
        mViewBinding.tvTitle.text = mViewModel.title(type)
        mViewBinding.headerView.background = ContextCompat.getDrawable(
            this@RingsRankDetailActivity,
            when (type) {
                RingsRankRepository.TYPE_HOT -> R.drawable.bg_rings_hot_rank_header
                RingsRankRepository.TYPE_NEW -> R.drawable.bg_rings_new_rank_header
                else -> R.drawable.bg_rings_rising_rank_header
            }
        )

        songs = mViewModel.songs(type)
        mViewBinding.rvSongs.run {
            layoutManager = LinearLayoutManager(this@RingsRankDetailActivity)
            adapter = songAdapter
        }
        songAdapter.setList(songs)
    }

    private fun playSong(song: SongList) {
        songs.forEach { it.isSelected = it.songId == song.songId && !song.isSelected }
        playVm.setSongList(songs)
        if (song.isSelected) playVm.playSong(song) else playVm.pause()
        // A full refresh is used because any row's flag may have changed.
        songAdapter.notifyDataSetChanged()
    }

    fun goBack() {
        finish()
    }
}
