/*
 * Hosts four pages in a ViewPager2 that cannot be swiped, keeps it in step with a tab bar,
 * connects a media controller to the playback service, and asks for notification permission after
 * a delay. onActivityCreated sets up the tab data, then the pager adapter, then the two-way tab
 * and pager listeners, then starts the async controller build. The controller future is kept in a
 * field until onDestroy releases it. Each page change also loads a full-screen ad.
 */
package com.fenrizo.kgkg.module.main

import android.Manifest
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.app.PlayViewModel
import com.fenrizo.kgkg.databinding.ActivityMainBinding
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.module.data.TabEntity
import com.fenrizo.kgkg.module.fragment.home.HomeFragment
import com.fenrizo.kgkg.module.fragment.mine.MineFragment
import com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment
import com.fenrizo.kgkg.module.fragment.works.WorksFragment
import com.fenrizo.kgkg.permission.PermissionExt
import com.fenrizo.kgkg.service.PlaybackService
import com.fenrizo.kgkg.util.loadFullScreenAds
import com.fenrizo.kgkg.util.toast

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    // 应用级共享的播放 ViewModel
    val playVm: PlayViewModel by lazy {
        // The Application, cast to ViewModelStoreOwner, is the store, so this instance outlives
        // the activity and is the same one any code gets when it asks that store for
        // PlayViewModel.
        ViewModelProvider(
            application as ViewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(PlayViewModel::class.java)
    }
    /**
     * Only the granted callback sets this to true, and a denial resets it to false, so a later
     * onActivityCreated on this instance schedules the request again.
     */
    private var hasRequestedPermission: Boolean = false

    /**
     * Held so onDestroy can release the controller, whether it is already connected or still being
     * built.
     */
    private var mediaControllerFuture: ListenableFuture<MediaController>? = null


    /**
     * The list order must match tabEntities, because tab positions and page positions are used as
     * the same index.
     */
    val fragments by lazy {
        arrayListOf<Fragment>(
            HomeFragment(),
            WorksFragment(),
            RingsToneFragment(),
            MineFragment()
        )
    }

    /**
     * Four entries, one per fragment and in the same order, each with a title plus selected and
     * unselected icons.
     */
    private val tabEntities: ArrayList<CustomTabEntity> by lazy {
        ArrayList<CustomTabEntity>().apply {
            add(
                TabEntity(
                    resources.getString(R.string.tab1_name),
                    R.drawable.tab1_select,
                    R.drawable.tab1_unselect
                )
            )
            add(
                TabEntity(
                    resources.getString(R.string.tab2_name),
                    R.drawable.tab2_select,
                    R.drawable.tab2_unselect
                )
            )
            add(
                TabEntity(
                    resources.getString(R.string.tab3_name),
                    R.drawable.tab3_select,
                    R.drawable.tab3_unselect
                )
            )
            add(
                TabEntity(
                    resources.getString(R.string.tab4_name),
                    R.drawable.tab4_select,
                    R.drawable.tab4_unselect
                )
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        initTab()
        initViewPager()
        initTabAndViewPager2Link()
        
        // 初始化 MediaController 以连接播放服务
        initMediaController()
        
        // 延迟检查并请求通知权限
        if (!hasRequestedPermission) {
            // The check runs 800 ms later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                checkAndRequestPermissions()
            }, 800)
        }
    }
    
    private fun initMediaController() {
        val sessionToken = SessionToken(this, ComponentName(this, PlaybackService::class.java))
        // buildAsync returns at once, and the connection to PlaybackService completes later on the
        // future.
        val controllerFuture = MediaController.Builder(this, sessionToken).buildAsync()
        mediaControllerFuture = controllerFuture
        controllerFuture.addListener({
            // This listener runs only after the future has completed, so get() does not block
            // here.
            val mediaController: MediaController? = controllerFuture.get()
            // MediaController 已连接到服务，可用于控制播放
        }, MoreExecutors.directExecutor())
    }

    private fun initTab() {
        //初始化tab数据
        mViewBinding.tabLayout.setTabData(tabEntities)
        mViewBinding.viewPager.setCurrentItem(0, false);
    }

    fun initViewPager() {
        // A limit equal to the page count keeps all four pages alive, so switching tabs does not
        // recreate them.
        mViewBinding.viewPager.offscreenPageLimit = fragments.size
        mViewBinding.viewPager.isUserInputEnabled = false//设置viewpager2不可滑动切换界面   true 可以，false不可以
        mViewBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            // Returns the prebuilt instance for each position instead of creating a new fragment.
            override fun createFragment(position: Int) = fragments[position]
        }
    }

    private fun initTabAndViewPager2Link() {
        //初始化TabLayout 点击tab,Viewpager跟随切换
        mViewBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Passing false jumps straight to the page without the scroll animation.
                mViewBinding.viewPager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })

        //滑动ViewPager2，TabLayout跟随切换,覆写滑动的方法
        mViewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // This also runs for tab clicks, because each click changes the page.
                loadFullScreenAds(this@MainActivity)//加载广告
                // Setting the same position that a tab click already chose closes the loop without
                // changing the selection.
                mViewBinding.tabLayout.currentTab = position
            }
        })
    }

    override fun onDestroy() {
        // releaseFuture covers both a connected controller and a build that is still pending.
        mediaControllerFuture?.let { MediaController.releaseFuture(it) }
        mediaControllerFuture = null
        super.onDestroy()
    }

    /**
     * 检查并请求通知权限，后台播放需要该权限
     */
    private fun checkAndRequestPermissions() {
        // With one permission in the list, onAllGranted means POST_NOTIFICATIONS was granted.
        PermissionExt.requestPermissionsWithDescription(
            activity = this,
            permissions = listOf(Manifest.permission.POST_NOTIFICATIONS),
            rationaleDescription = "需要通知权限才能后台播放",
            deniedDescription = "通知权限未授权",
            onDenied = {
                // 用户拒绝了权限
                toast("需要通知权限才能后台播放")
                hasRequestedPermission = false // 允许重新请求
            },
            onAllGranted = {
                // 所有权限都已授予
                hasRequestedPermission = true
            }
        )
    }

}
