/*
 * Builds preconfigured dialogs and uses them to show permission, ringtone-option and update
 * dialogs from activities and fragments. Each of the four factory functions creates a dialog and
 * applies shared defaults: radius 10, alpha 1, dim 0.2, and closing on back press or outside
 * touch. Each then runs the caller's lambda, so any setting made there replaces a default. The
 * extension functions build on setBindDialog or setBottomDialog, choose a layout, and register an
 * action that receives the binding and the dialog to fill in text and wire up buttons. Every
 * button listener dismisses the dialog before it invokes the caller's callback, and each function
 * ends by calling show with its activity or fragment.
 */
package com.fenrizo.kgkg.dialog

import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenvinex.module.base.dialog.CommonBottomDialog
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.databinding.DialogCommonBinding
import com.fenrizo.kgkg.databinding.DialogFilePermissionBinding
import com.fenrizo.kgkg.databinding.DialogRingtoneOptionsBinding

/**
 * 为ScrollDialog设置基本样式
 * @param dialog Function1<ScrollDialog, Unit>
 * @return ScrollDialog
 */
fun setScrollDialog(dialog: (ScrollDialog) -> Unit): ScrollDialog {
    // The scroll dialog sits at the bottom, spans full width at 70% height and uses button
    // animation, unlike the centered 80% width dialogs below.
    val commonDialog = ScrollDialog()
    commonDialog.setRadius(10f)//圆角
    commonDialog.setAlpha(1f)//透明度
    commonDialog.setDimAmount(0.2f)//遮罩层透明度
    commonDialog.setButtonAnimation()//按钮动画
    commonDialog.setWidthScale(1f) //宽度比例
    commonDialog.setHeightScale(0.7f)//高度比例
    commonDialog.setGravity(Gravity.BOTTOM)//位置
    commonDialog.setCanceledOnBackPressed(true)//点击返回按钮是否关闭
    commonDialog.setCanceledOnTouchOutside(true)//点击外部是否关闭
    // The lambda runs after the defaults, so a caller that calls setHeightScale(0.5f) inside it
    // ends at 0.5 rather than 0.7.
    dialog.invoke(commonDialog)
    return commonDialog
}

/**
 * 为CommonDialog设置基本样式
 * @param dialog Function1<CommonDialog, Unit>
 * @return CommonDialog
 */
fun setCommonDialog(dialog: (CommonDialog) -> Unit): CommonDialog {
    // This dialog is centered at 80% width, and no height scale is set here.
    val commonDialog = CommonDialog()
    commonDialog.setRadius(10f)//圆角
    commonDialog.setDimAmount(0.2f)//遮罩层透明度
    commonDialog.setAlpha(1f)//透明度
    commonDialog.setWidthScale(0.8f) //宽度比例
    commonDialog.setGravity(Gravity.CENTER)//位置
    commonDialog.setCanceledOnBackPressed(true)//点击返回按钮是否关闭
    commonDialog.setCanceledOnTouchOutside(true)//点击外部是否关闭
    // The tag comes from the current time in milliseconds, so two dialogs built within the same
    // millisecond get equal tags.
    commonDialog.setTag(System.currentTimeMillis().toString())//标识
    dialog.invoke(commonDialog)
    return commonDialog
}

/**
 * 为Dialog设置基本样式(使用DataBinding)
 * @param dialog Function1<CommonBindDialog<T>, Unit>
 * @return CommonBindDialog<T>
 */
fun <T : ViewDataBinding> setBindDialog(dialog: CommonBindDialog<T>.(CommonBindDialog<T>) -> Unit): CommonBindDialog<T> {
    // No gravity is set in this function, unlike setScrollDialog and setCommonDialog.
    val commonBindDialog = CommonBindDialog<T>()
    commonBindDialog.setRadius(10f)//圆角
    commonBindDialog.setAlpha(1f)//透明度
    commonBindDialog.setDimAmount(0.2f)//遮罩层透明度
    commonBindDialog.setWidthScale(0.8f) //宽度比例
    commonBindDialog.setCanceledOnBackPressed(true)//点击返回按钮是否关闭
    commonBindDialog.setCanceledOnTouchOutside(true)//点击外部是否关闭
    commonBindDialog.setTag(System.currentTimeMillis().toString())//标识
    // The same instance is passed as both receiver and argument, so a caller's lambda can reach it
    // through this or through the named parameter.
    dialog.invoke(commonBindDialog, commonBindDialog)
    return commonBindDialog
}

/**
 * 为底部菜单设置基本样式(使用DataBinding)
 * @param dialog Function1<CommonBottomDialog<T>, Unit>
 * @return CommonBottomDialog<T>
 */
fun <T : ViewDataBinding> setBottomDialog(dialog:(CommonBottomDialog<T>) -> Unit):CommonBottomDialog<T>{
    // Width is full at 1f, and no gravity is set in this function.
    val commonBindDialog = CommonBottomDialog<T>()
    commonBindDialog.setRadius(10f)//圆角
    commonBindDialog.setAlpha(1f)//透明度
    commonBindDialog.setDimAmount(0.2f)//遮罩层透明度
    commonBindDialog.setWidthScale(1f) //宽度比例
    commonBindDialog.setCanceledOnBackPressed(true)//点击返回按钮是否关闭
    commonBindDialog.setCanceledOnTouchOutside(true)//点击外部是否关闭
    commonBindDialog.setTag(System.currentTimeMillis().toString())//标识
    dialog.invoke(commonBindDialog)
    return commonBindDialog
}

/**
 * FragmentActivity的扩展函数，用于显示带有背景图片和文本内容的权限请求对话框
 * @param bgImageSrc 背景图片资源ID
 * @param tvTitle 标题文本内容
 * @param tvContent 主体文本内容
 * @param tvCancel 取消按钮文本
 * @param tvConfirm 确认按钮文本
 * @param successAction 确认按钮点击后的回调函数
 */
fun FragmentActivity.showPermissionDialogWithContent(
    @DrawableRes bgImageSrc: Int = R.drawable.ic_record_permission_bg,
    tvTitle: String? = "该功能需要申请您的权限",
    tvContent: String = "需要权限",
    tvCancel: String = "取消",
    tvConfirm: String = "确定",
    successAction: () -> Unit
) {
    // The width of 0.85 and radius of 16 set inside the lambda replace the factory's 0.8 and 10.
    val commonBindDialog: CommonBindDialog<DialogFilePermissionBinding> = setBindDialog { bindDialog ->
        // 配置对话框布局
        bindDialog.setLayout(R.layout.dialog_file_permission)
        bindDialog.setWidthScale(0.85f)
        bindDialog.setRadius(16f)
        bindDialog.setAction { binding, dialog ->
            // 设置背景图片
            if (bgImageSrc != -1) {
                binding.llBgImg.setBackgroundResource(bgImageSrc)
            }
            // 设置标题和内容
            binding.tvTitle.text = tvTitle
            binding.tvContent.text = tvContent
            binding.tvContent.visibility = View.VISIBLE
            // The content text is made visible and the file-name input is hidden, so only the
            // message shows in this layout.
            binding.etFileName.visibility = View.GONE
            // 设置按钮文本
            binding.btnCancel.text = tvCancel
            binding.btnConfirm.text = tvConfirm
            // 设置取消按钮点击事件
            binding.btnCancel.setOnClickListener {
                dialog?.dismiss()
            }
            // 设置确认按钮点击事件
            binding.btnConfirm.setOnClickListener {
                // If dialog is null, the safe call skips the dismissal, but successAction still
                // runs.
                dialog?.dismiss()
                successAction.invoke()
            }
        }
    }
    // 显示对话框
    commonBindDialog.show(this)
}

/**
 * Fragment的扩展函数，用于显示带有背景图片和文本内容的权限请求对话框
 * @param bgImageSrc 背景图片资源ID
 * @param tvTitle 标题文本内容
 * @param tvContent 主体文本内容
 * @param tvCancel 取消按钮文本
 * @param tvConfirm 确认按钮文本
 * @param successAction 确认按钮点击后的回调函数
 */
fun Fragment.showPermissionDialogWithContent(
    @DrawableRes bgImageSrc: Int = R.drawable.ic_record_permission_bg,
    tvTitle: String? = "该功能需要申请您的权限",
    tvContent: String = "需要权限",
    tvCancel: String = "取消",
    tvConfirm: String = "确定",
    successAction: () -> Unit
) {
    // This builds the same dialog as the FragmentActivity version, and only the receiver passed to
    // show differs.
    val commonBindDialog: CommonBindDialog<DialogFilePermissionBinding> = setBindDialog { bindDialog ->
        // 配置对话框布局
        bindDialog.setLayout(R.layout.dialog_file_permission)
        bindDialog.setWidthScale(0.85f)
        bindDialog.setRadius(16f)
        bindDialog.setAction { binding, dialog ->
            // 设置背景图片
            if (bgImageSrc != -1) {
                binding.llBgImg.setBackgroundResource(bgImageSrc)
            }
            // 设置标题和内容
            binding.tvTitle.text = tvTitle
            binding.tvContent.text = tvContent
            binding.tvContent.visibility = View.VISIBLE
            binding.etFileName.visibility = View.GONE
            // 设置按钮文本
            binding.btnCancel.text = tvCancel
            binding.btnConfirm.text = tvConfirm
            // 设置取消按钮点击事件
            binding.btnCancel.setOnClickListener {
                dialog?.dismiss()
            }
            // 设置确认按钮点击事件
            binding.btnConfirm.setOnClickListener {
                dialog?.dismiss()
                successAction.invoke()
            }
        }
    }
    // 显示对话框
    commonBindDialog.show(this)
}

/**
 * FragmentActivity的扩展函数，用于显示设置铃声选项的底部菜单对话框
 * @param onPhoneRingtone 设置手机铃声的回调函数
 * @param onAlarmRingtone 设置闹钟铃声的回调函数
 * @param onCancel 取消的回调函数
 */
fun FragmentActivity.showRingtoneOptionsDialog(
    onPhoneRingtone: () -> Unit = {},
    onAlarmRingtone: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // This uses the bottom-dialog factory, so it keeps the full 1f width from there.
    val commonBottomDialog: CommonBottomDialog<DialogRingtoneOptionsBinding> = setBottomDialog { bindDialog ->
        // 配置底部菜单对话框布局
        bindDialog.setLayout(R.layout.dialog_ringtone_options)
        // A radius of 12 replaces the factory's 10, and no width override is made.
        bindDialog.setRadius(12f)
        bindDialog.setAction { binding, dialog ->
            // 设置手机铃声按钮点击事件
            binding.btnSetPhoneRingtone.setOnClickListener {
                dialog?.dismiss()
                // Each option dismisses first and then runs its own callback, so a callback that
                // opens another dialog does so after this one is dismissed.
                onPhoneRingtone.invoke()
            }
            // 设置闹钟铃声按钮点击事件
            binding.btnSetAlarmRingtone.setOnClickListener {
                dialog?.dismiss()
                onAlarmRingtone.invoke()
            }
            // 设置取消按钮点击事件
            binding.btnCancel.setOnClickListener {
                dialog?.dismiss()
                // onCancel runs only from this button; closing the dialog by back press or outside
                // touch, which the factory enables, does not invoke it here.
                onCancel.invoke()
            }
        }
    }
    // 显示对话框
    commonBottomDialog.show(this)
}

/**
 * 显示更新对话框
 * @param versionName 版本名称
 * @param updateContent 更新内容描述
 */
fun Fragment.showUpdateDialog(
    versionName: String = "新版本",
    updateContent: String = "发现新版本，是否立即更新？",
    onUpdate: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // The update dialog uses dialog_common at 0.85 width and radius 16, the same sizing as the
    // permission dialog.
    val commonBindDialog: CommonBindDialog<DialogCommonBinding> = setBindDialog { bindDialog ->
        // 配置对话框布局
        bindDialog.setLayout(R.layout.dialog_common)
        bindDialog.setWidthScale(0.85f)
        bindDialog.setRadius(16f)
        bindDialog.setAction { binding, dialog ->
            val tvTitle = binding.tvTitle
            val tvContent = binding.tvContent
            val btnCancel = binding.btnCancel
            val btnConfirm = binding.btnConfirm
            
            // The version is appended after a fixed prefix, so versionName "2.1" gives "发现新版本
            // 2.1", and the default gives "发现新版本 新版本".
            tvTitle.text = "发现新版本 $versionName"
            tvContent.text = updateContent
            // The button labels are fixed here, and callers can change only the title version and
            // the content text.
            btnCancel.text = "稍后更新"
            btnConfirm.text = "立即更新"

            // 设置取消按钮点击事件
            btnCancel.setOnClickListener {
                dialog?.dismiss()
                // onCancel runs only when this button is tapped, not when the dialog is closed by
                // back press or an outside touch.
                onCancel.invoke()
            }
            // 设置确认按钮点击事件
            btnConfirm.setOnClickListener {
                // Dismissal comes before onUpdate, and if dialog is null, onUpdate still runs.
                dialog?.dismiss()
                // 立即更新
                onUpdate.invoke()
            }
        }
    }
    // 显示对话框
    commonBindDialog.show(this)
}

/**
 * 显示更新对话框
 * @param versionName 版本名称
 * @param updateContent 更新内容描述
 */
fun FragmentActivity.showUpdateDialog(
    versionName: String = "新版本",
    updateContent: String = "发现新版本，是否立即更新？",
    onUpdate: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // This builds the same dialog as the Fragment version of showUpdateDialog, and only the
    // receiver passed to show differs.
    val commonBindDialog: CommonBindDialog<DialogCommonBinding> = setBindDialog { bindDialog ->
        // 配置对话框布局
        bindDialog.setLayout(R.layout.dialog_common)
        bindDialog.setWidthScale(0.85f)
        bindDialog.setRadius(16f)
        bindDialog.setAction { binding, dialog ->
            val tvTitle = binding.tvTitle
            val tvContent = binding.tvContent
            val btnCancel = binding.btnCancel
            val btnConfirm = binding.btnConfirm
            
            // The same title format applies: a fixed prefix, a space, then versionName.
            tvTitle.text = "发现新版本 $versionName"
            tvContent.text = updateContent
            btnCancel.text = "稍后更新"
            btnConfirm.text = "立即更新"

            // 设置取消按钮点击事件
            btnCancel.setOnClickListener {
                dialog?.dismiss()
                onCancel.invoke()
            }
            // 设置确认按钮点击事件
            btnConfirm.setOnClickListener {
                // As in the other listeners, the dialog is dismissed through a safe call before
                // the callback runs.
                dialog?.dismiss()
                // 立即更新
                onUpdate.invoke()
            }
        }
    }
    // 显示对话框
    commonBindDialog.show(this)
}
