/*
 * Builds the personal "mine" screen. It binds the layout to this fragment and its view model,
 * shows the device ID and app version, and wires each row to a web page, a toast, the feedback
 * screen or an update check. The avatar moves from the gallery picker into three places: the view
 * model field, the image view through Glide, and shared preferences under "avatarPath". That
 * preference is read back each time the fragment is created, so the chosen avatar stays after the
 * screen is rebuilt.
 */
package com.fenrizo.kgkg.module.fragment.mine

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.databinding.FragmentMineBinding
import com.fenrizo.kgkg.module.activity.mine.FeedbackActivity
import com.fenrizo.kgkg.module.base.BaseFragment
import com.fenrizo.kgkg.permission.PermissionExt
import com.fenrizo.kgkg.util.GlideImageEngine
import com.fenrizo.kgkg.util.checkAppUpdate
import com.fenrizo.kgkg.util.spGetString
import com.fenrizo.kgkg.util.spPutString
import com.fenrizo.kgkg.web.OpenWebActivity

class MineFragment : BaseFragment<FragmentMineBinding, MineViewModel>() {
    /**
     * 页面创建
     */
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Layout binding expressions can reference both this page and the view model. Setting
        // lifecycleOwner lets bound observable data refresh the views only while the fragment is
        // alive.
        mViewBinding.page = this
        mViewBinding.viewModel = mViewModel
        mViewBinding.lifecycleOwner = this

        // Top padding equals the status bar height so content starts below the bar, with 15dp on
        // the left and right and none at the bottom.
        mViewBinding.llRoot.setPadding(SizeUtils.dp2px(15f),BarUtils.getStatusBarHeight(),SizeUtils.dp2px(15f),0)
        // The device's Android ID is shown in place of a user name.
        mViewBinding.tvUserName.text = DeviceUtils.getAndroidID()
        mViewBinding.llPrivacyPolicy.setOnClickListener {
            OpenWebActivity.start(this,"隐私协议","https://www.policy-host.example/commonPolicy.html?type=privacy_policy/android/%E5%85%A8%E6%B0%91k%E6%AD%8C/8")
        }
        mViewBinding.llUserAgreement.setOnClickListener {
            OpenWebActivity.start(this,"用户协议","https://www.policy-host.example/commonPolicy.html?type=user_agreement/android/%E5%85%A8%E6%B0%91k%E6%AD%8C/8")
        }
        // Shows the versionName of the installed app package.
        mViewBinding.tvVersion.text = AppUtils.getAppVersionName()

        //客服
        mViewBinding.llContact.setOnClickListener {
            Toast.makeText(requireContext(),getString(R.string.mine_contact_value),Toast.LENGTH_SHORT).show()
        }

        //意见反馈
        mViewBinding.llFeedback.setOnClickListener {
            FeedbackActivity.startActivity(requireActivity())
        }

        //版本升级
        mViewBinding.llVersion.setOnClickListener {
            // The lambda passed here shows an "already the latest version" toast. When it runs is
            // decided by checkAppUpdate.
            requireActivity().checkAppUpdate {
                Toast.makeText(requireContext(),"当前已是最新版本",Toast.LENGTH_SHORT).show()
            }
        }

        //子账号管理
        mViewBinding.llAccount.setOnClickListener {
            Toast.makeText(requireContext(),"账号管理",Toast.LENGTH_SHORT).show()
        }


        // 加载已保存的头像
        var avatarPath = spGetString("avatarPath", "")
        // An empty stored value means no avatar was picked yet, and the image view is left
        // unchanged.
        if(!avatarPath.isNullOrEmpty()){
            Glide.with(this)
                .load(avatarPath)
                .into(mViewBinding.ivAvatar)
        }

        // 头像点击事件 - 打开相册
        mViewBinding.ivAvatar.setOnClickListener {
            // The gallery is reached only through the permission helper, which receives the
            // version-specific permission list, a rationale message and a denial message.
            PermissionExt.requestPermissionsWithDescription(
                this,
                getGalleryPermissions(),
                "需要相册权限才能选择头像",
                "权限被拒绝，无法选择头像",
                { },
                {
                    // 权限已授予，打开相册
                    openGallery()
                }
            )
        }
    }
    /**
     * 根据Android版本选择合适的相册权限
     */
    private fun getGalleryPermissions(): List<String> {
        // TIRAMISU is API 33. From that level image access uses READ_MEDIA_IMAGES, while older
        // versions use the read and write storage permissions.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            // Android 12及以下
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 打开系统相册并保存头像
     */
    private fun openGallery() {
        // Opens a picker for images only, limited to a single selection, with Glide loading the
        // thumbnails. The choice arrives in the callback below.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine.getInstance())
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty result leaves the current avatar as it is.
                    if (!result.isNullOrEmpty()) {
                        // Only the first item matters because at most one can be selected. If
                        // realPath is null, nothing is updated.
                        val avatarPath = result[0]?.realPath
                        if (avatarPath != null) {
                            // The same path goes to the view model, the image view and the
                            // preference key read at creation, so all three stay in step.
                            mViewModel.avatar = avatarPath
                            // 加载头像到ImageView
                            Glide.with(this@MineFragment)
                                .load(avatarPath)
                                .into(mViewBinding.ivAvatar)
                            //保存头像
                            this@MineFragment.spPutString("avatarPath",avatarPath)
                        }
                    }
                }

                override fun onCancel() {
                    // 用户取消选择
                }
            })
    }
    fun goMineCollect(view: View){

    }
    fun goMineWorks(view: View){

    }
    fun goMineSonsList(view: View){

    }


}
