/*
 * Shows the user's ordered songs under an All/Pending tab pair, plus a short list of recommended
 * songs, all driven by OrderedAccompanimentViewModel. The activity sets up click listeners and two
 * list views, then observes three LiveData values: the ordered list, the recommendations and the
 * current tab. The view model loads from the database when the screen is created and again on
 * every resume. Tab clicks only change which of its already-loaded lists is published. Tapping the
 * sing button in either list opens LrcFullActivity with that song.
 */
package com.fenrizo.kgkg.module.activity.home

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.adpater.OrderedAccompanimentSongAdapter
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ActivityOrderedAccompanimentBinding
import com.fenrizo.kgkg.module.activity.rings.LrcFullActivity
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.ui.widget.SpaceItemDecoration
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.loadFullScreenAds

class OrderedAccompanimentActivity :
    BaseActivity<ActivityOrderedAccompanimentBinding, OrderedAccompanimentViewModel>() {

    /**
     * Each RecyclerView holds its own list, so it needs its own adapter instance; both get the
     * same click wiring from createSongAdapter.
     */
    private val orderedAdapter by lazy { createSongAdapter() }
    private val recommendAdapter by lazy { createSongAdapter() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Pads the root by the status bar height so content starts below the bar, and sets the
        // bottom padding to zero.
        mViewBinding.llRoot.setPadding(
            mViewBinding.llRoot.paddingLeft,
            BarUtils.getStatusBarHeight(),
            mViewBinding.llRoot.paddingRight,
            0
        )
        initViews()
        observeData()
        mViewModel.loadOrderedSongs()
        loadFullScreenAds(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns to the foreground, so the lists match the database
        // again after another screen has run. On first launch this runs straight after the load in
        // onActivityCreated.
        mViewModel.loadOrderedSongs()
    }

    private fun initViews() {
        mViewBinding.ivBack.setOnClickListener { finish() }
        mViewBinding.tvAll.setOnClickListener { mViewModel.selectTab(OrderedAccompanimentViewModel.TAB_ALL) }
        mViewBinding.tvPending.setOnClickListener { mViewModel.selectTab(OrderedAccompanimentViewModel.TAB_PENDING) }
        mViewBinding.tvRefresh.setOnClickListener { mViewModel.refreshRecommend() }

        mViewBinding.rvOrdered.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvOrdered.addItemDecoration(SpaceItemDecoration(10, 1))
        mViewBinding.rvOrdered.adapter = orderedAdapter

        mViewBinding.rvRecommend.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvRecommend.addItemDecoration(SpaceItemDecoration(10, 1))
        mViewBinding.rvRecommend.adapter = recommendAdapter
    }

    private fun observeData() {
        mViewModel.orderedSongs.observe(this) { list ->
            orderedAdapter.setList(list)
            // An empty list hides the list view and shows the empty view; a non-empty list does
            // the reverse.
            mViewBinding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            mViewBinding.rvOrdered.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
        mViewModel.recommendSongs.observe(this) { list ->
            recommendAdapter.setList(list)
        }
        mViewModel.currentTab.observe(this) { tab ->
            updateTab(tab)
        }
    }

    private fun createSongAdapter(): OrderedAccompanimentSongAdapter {
        return OrderedAccompanimentSongAdapter().apply {
            // Only clicks on the sing button inside a row do anything, and an item that is not a
            // SongList is ignored.
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tvGoSing) {
                    (adapter.getItem(position) as? SongList)?.let { song -> orderAndSing(song) }
                }
            }
        }
    }

    private fun orderAndSing(song: SongList) {
        LrcFullActivity.startActivity(this, song)
    }

    private fun updateTab(tab: Int) {
        val selected = ContextCompat.getColor(this, android.R.color.black)
        val unselected = ContextCompat.getColor(this, android.R.color.darker_gray)
        // Any tab value other than TAB_ALL highlights the Pending tab.
        val isAll = tab == OrderedAccompanimentViewModel.TAB_ALL
        mViewBinding.tvAll.setTextColor(if (isAll) selected else unselected)
        mViewBinding.tvPending.setTextColor(if (isAll) unselected else selected)
        mViewBinding.tvAll.setBackgroundResource(
            if (isAll) R.drawable.bg_ordered_tab_selected else R.drawable.bg_ordered_tab_normal
        )
        mViewBinding.tvPending.setBackgroundResource(
            if (isAll) R.drawable.bg_ordered_tab_normal else R.drawable.bg_ordered_tab_selected
        )
    }

    companion object {
        fun startActivity(content: FragmentActivity) {
            ActivityStarter.create(content).startActivity(OrderedAccompanimentActivity::class.java)
        }
    }
}
