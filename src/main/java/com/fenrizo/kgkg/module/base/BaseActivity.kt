/*
 * A base activity that builds its view binding and view model from the subclass's generic type
 * arguments and serves as a main-thread coroutine scope. onCreate sets the layout flags, reads the
 * no-animation finish flag from the intent, runs initView (inflate the binding, optional
 * status-bar padding, look up the view model, setContentView), then setScreenOrientation, and last
 * the subclass's onActivityCreated. The binding class is found by reflection by climbing the
 * superclass chain, and its static inflate method is called. Coroutines started on this scope are
 * cancelled in onDestroy.
 */
package com.fenrizo.kgkg.module.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.fenrizo.ads.security.SecureBaseActivity
import java.io.InvalidClassException
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : SecureBaseActivity(),
    CoroutineScope {

    /**
     * Once true it stays true, because setFinishWithoutAnim ignores any request to set it back to
     * false.
     */
    private var finishWithoutAnim = false
    private val mainScope = MainScope()
    lateinit var mViewBinding: VB
    lateinit var mViewModel: VM


    /**
     * get current coroutine context
     */
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    /**
     * 用于在回调中初始化数据，此方法在initView之后调用
     */
    abstract fun onActivityCreated(savedInstanceState: Bundle?)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw under the status bar; subclasses that return true from isNeedTop get
        // top padding in initView to make up for it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // A missing extra gives false, which leaves the flag unchanged.
        setFinishWithoutAnim(intent.getBooleanExtra("finish_without_animal", false))
        initView()
        setScreenOrientation()
        // Called last, so mViewBinding and mViewModel are already initialized when the subclass
        // uses them.
        onActivityCreated(savedInstanceState)
    }
    open fun setScreenOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    open fun initView() {
        mViewBinding = onCreateViewBinding()
        val rootView = mViewBinding.root
        if (isNeedTop()) {
            // setPadding replaces all four sides, so any left, right or bottom padding the root
            // already had becomes 0.
            rootView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        setContentView(rootView)
    }
    /**
     * 获取Generic type ViewModel
     */
    private fun getViewModelClass(): Class<VM> {
        val type = javaClass.genericSuperclass
        // Reads only the direct superclass, so the runtime class must extend BaseActivity directly
        // with concrete types; index 1 is the VM argument.
        return (type as ParameterizedType).actualTypeArguments[1] as Class<VM>
    }

    fun isFinishWithoutAnim(): Boolean {
        return finishWithoutAnim
    }

    /**
     * Activity销毁时是否忽略动画
     *
     * @param finishWithoutAnim true 为忽略，false则为开启动画
     */
    fun setFinishWithoutAnim(finishWithoutAnim: Boolean) {
        if (!this.finishWithoutAnim && finishWithoutAnim) {
            this.finishWithoutAnim = finishWithoutAnim
        }
    }

    /**
     * 关闭Activity
     */
    override fun finish() {
        super.finish()
        if (finishWithoutAnim) {
            // Runs after super.finish() and passes 0, 0 to suppress the exit transition.
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onStop() {
        super.onStop()
    }

    fun onCreateViewBinding(): VB {
        return invokeInflate(this, layoutInflater)
    }


    /**
     * 动态获取class
     */
    fun <VB : ViewBinding> invokeInflate(any: Any, layoutInflater: LayoutInflater): VB {
        val aClass = getTargetClass<VB>(any.javaClass)
        // inflate is the static factory on generated binding classes, so the aClass receiver
        // passed to invoke is ignored.
        return aClass.getMethod("inflate", LayoutInflater::class.java).invoke(aClass, layoutInflater) as VB
    }

    private fun <VB : ViewBinding> getTargetClass(clz: Class<Any>): Class<VB> {
        if (clz.genericSuperclass !is ParameterizedType) {
            // Skips non-generic supertypes, e.g. MyActivity → BaseMyActivity (non-generic) →
            // BaseActivity<XBinding, XVM> stops at BaseMyActivity, whose generic superclass is
            // parameterized.
            return getTargetClass(clz.superclass as Class<Any>)
        }

        // The first type argument must be a concrete class, since a type variable or a
        // parameterized type fails the Class cast.
        val handledFirstGeneric =
            (clz.genericSuperclass as ParameterizedType).actualTypeArguments.isNotEmpty() && ((clz.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>)
                .simpleName.endsWith("Binding")

        return if (handledFirstGeneric) {
            (clz.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        } else {
            // If the first argument's name does not end in "Binding", the search moves up one
            // class; with no superclass left it throws InvalidClassException.
            clz.superclass.let {
                if (it == null) {
                    throw InvalidClassException("The first generic type a class must be ViewBinding")
                } else {
                    return getTargetClass(it as Class<Any>)
                }
            }
        }
    }
    open fun onClickBack(view: View) {
        finish()
    }

    open fun clickBack() {
        finish()
    }

    open fun isSupportToolbar(): Boolean {
        return false
    }

    open fun isNeedTop(): Boolean {
        return false
    }
}
