/*
 * Shows one singing skill's title and its images as a vertical list. The category id arrives as an
 * intent extra, which startActivity puts in under KEY_TYPE_ID. onActivityCreated reads it, asks
 * the view model for the detail, and the view model passes it on to SingingSkillRepository. An id
 * that is missing or unknown falls back to the repository's first detail.
 */
package com.fenrizo.kgkg.module.activity.home

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrizo.kgkg.adpater.SingingSkillDetailAdapter
import com.fenrizo.kgkg.databinding.ActivitySingingSkillDetailBinding
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.loadFullScreenAds

/**
 * Singing skill detail page.
 */
class SingingSkillDetailActivity : BaseActivity<ActivitySingingSkillDetailBinding, SingingSkillDetailViewModel>() {

    private val detailAdapter by lazy { SingingSkillDetailAdapter() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mViewBinding.page = this
        mViewBinding.viewModel = mViewModel

        // This is null when the extra is absent, and getDetail accepts null and returns the first
        // detail.
        val typeId = intent.getStringExtra(KEY_TYPE_ID)
        val detail = mViewModel.getDetail(typeId)

        mViewBinding.tvTitle.text = detail.title
        mViewBinding.rvDetails.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvDetails.adapter = detailAdapter
        detailAdapter.setList(detail.images)
        // The ad load starts only after the list has been attached and filled.
        loadFullScreenAds(this) // 全屏广告
    }

    fun goBack() {
        finish()
    }

    companion object {
        private const val KEY_TYPE_ID = "type_id"

        /**
         * This must write the same KEY_TYPE_ID that onActivityCreated reads back.
         */
        fun startActivity(content: FragmentActivity, typeId: String) {
            ActivityStarter.create(content)
                .withData(KEY_TYPE_ID, typeId)
                .startActivity(SingingSkillDetailActivity::class.java)
        }
    }
}
