/*
 * Lists the skill categories in a vertical RecyclerView, and tapping a row opens
 * SingingSkillDetailActivity for that row's id. The adapter is built lazily on first access in
 * onActivityCreated, where it is attached and filled from the view model. A full-screen ad load
 * starts after the list is set.
 */
package com.fenrizo.kgkg.module.activity.home

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrizo.kgkg.adpater.SingingSkillCategoryAdapter
import com.fenrizo.kgkg.databinding.ActivitySingingSkillListBinding
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.loadFullScreenAds

/**
 * Singing skill list page.
 */
class SingingSkillListActivity : BaseActivity<ActivitySingingSkillListBinding, SingingSkillListViewModel>() {

    private val skillAdapter by lazy {
        SingingSkillCategoryAdapter().apply {
            // getOrNull turns a position outside the adapter's current data into an ignored click
            // instead of an exception.
            setOnItemClickListener { _, _, position ->
                val item = data.getOrNull(position) ?: return@setOnItemClickListener
                // Category ids use the same TYPE_ constants as the repository's details, so each
                // row opens its matching detail.
                SingingSkillDetailActivity.startActivity(this@SingingSkillListActivity, item.id)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mViewBinding.page = this
        mViewBinding.viewModel = mViewModel

        mViewBinding.rvSkills.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvSkills.adapter = skillAdapter
        // This is the list instance held by SingingSkillRepository, not a copy.
        skillAdapter.setList(mViewModel.categories)
        loadFullScreenAds(this) // 全屏广告
    }

    fun goBack() {
        finish()
    }

    companion object {
        fun startActivity(content: FragmentActivity) {
            ActivityStarter.create(content).startActivity(SingingSkillListActivity::class.java)
        }
    }
}
