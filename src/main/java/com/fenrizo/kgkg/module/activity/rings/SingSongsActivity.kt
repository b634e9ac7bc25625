/*
 * Screen that shows the inherited localSongList in singSongsView. It sets an empty song-click
 * handler, then requests full-screen ads once the views are bound. goBack closes the screen.
 */
package com.fenrizo.kgkg.module.activity.rings

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.fenrizo.kgkg.databinding.ActivitySingSongsBinding
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.loadFullScreenAds

class SingSongsActivity : BaseActivity<ActivitySingSongsBinding, SingSongsViewModel>() {

    companion object {
        /**
         * Starts the screen with no extras, because this screen reads nothing from its intent.
         */
        fun startActivity(content: FragmentActivity) {
            ActivityStarter.create(content).startActivity(SingSongsActivity::class.java)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mViewBinding.page = this@SingSongsActivity
        mViewBinding.viewModel = mViewModel
        mViewBinding.singSongsView.setData(mViewModel.localSongList)
        // Song clicks are ignored on this screen
        mViewBinding.singSongsView.setOnSongClickListener {
        }
        // Runs after the list and listener are set, once per creation of the activity.
        this@SingSongsActivity.loadFullScreenAds()
    }


    fun goBack() {
        finish()
    }
}
