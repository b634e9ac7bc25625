/*
 * Shows the view model's ranking sections in a vertical list that is filled once at creation;
 * tapping a row or its see-all button opens a detail screen for that row's type.
 */
package com.fenrizo.kgkg.module.activity.rings

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.adpater.RingsRankSectionAdapter
import com.fenrizo.kgkg.databinding.ActivityRingsRankBinding
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.loadFullScreenAds

class RingsRankActivity : BaseActivity<ActivityRingsRankBinding, RingsRankViewModel>() {

    /**
     * Created lazily on first use in onActivityCreated; getOrNull ignores positions outside the
     * current data instead of throwing.
     */
    private val sectionAdapter by lazy {
        RingsRankSectionAdapter().apply {
            setOnItemClickListener { _, _, position ->
                data.getOrNull(position)?.let { row ->
                    RingsRankDetailActivity.startActivity(this@RingsRankActivity, row.type)
                }
            }
            // Only the tvSeeAll child reacts; any other child id falls through the when without
            // action.
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.tvSeeAll -> data.getOrNull(position)?.let { row ->
                        RingsRankDetailActivity.startActivity(this@RingsRankActivity, row.type)
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mViewBinding.setPage(this)
        mViewBinding.setViewModel(mViewModel)
        mViewBinding.rvRanks.apply {
            layoutManager = LinearLayoutManager(this@RingsRankActivity)
            adapter = sectionAdapter
        }
        // The section list is set once here; later changes to mViewModel.sections are not
        // observed.
        sectionAdapter.setList(mViewModel.sections)
        loadFullScreenAds(this)
    }

    fun goBack() {
        finish()
    }

    companion object {
        /**
         * Launches this screen through ActivityStarter from the given FragmentActivity.
         */
        fun startActivity(content: FragmentActivity) {
            ActivityStarter.create(content).startActivity(RingsRankActivity::class.java)
        }
    }
}
