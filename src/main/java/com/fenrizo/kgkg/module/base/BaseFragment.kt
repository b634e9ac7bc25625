/*
 * A base fragment that inflates its view binding and creates its fragment-scoped view model from
 * the subclass's generic type arguments. It also provides a lazily created PlayViewModel held in
 * the Application's ViewModelStore, so every fragment shares one instance. onCreateView calls
 * initView, which inflates the binding and looks up the view model. onViewCreated then adds
 * optional status-bar padding, registers with EventBus if requested, and calls onFragmentCreated.
 * The coroutine scope and the EventBus registration both end in onDestroy, not onDestroyView.
 */
package com.fenrizo.kgkg.module.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.fenrizo.kgkg.app.PlayViewModel
import com.fenrizo.kgkg.data.event.MyCollectSongEvent
import java.io.InvalidClassException
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment(), CoroutineScope {


    /**
     * Cancelled only in onDestroy, so coroutines can keep running after onDestroyView, when the
     * binding's views are no longer on screen.
     */
    private val mainScope = MainScope()
    lateinit var mViewBinding: VB
    lateinit var mViewModel: VM

    // 定义为延迟加载属性
    val playVm: PlayViewModel by lazy {
        // 获取 ViewModelStoreOwner：这里我们使用 Application，确保是全局唯一的实例
        val viewModelStoreOwner = requireActivity().application as ViewModelStoreOwner
        // 获取 ViewModelProvider.Factory
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        // 创建 ViewModelProvider 实例
        val provider = ViewModelProvider(viewModelStoreOwner, factory)
        // 获取 PlayViewModel 实例
        provider.get(PlayViewModel::class.java)
    }

    /**
     * get current coroutine context
     */
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initView(inflater, container)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    open fun initView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mViewBinding = onCreateViewBinding(inflater, container)
        val rootView = mViewBinding.root
        // ViewModelProvider(this) scopes mViewModel to this fragment, not to the host activity.
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        return rootView
    }

    /**
     * 获取Generic type ViewModel
     */
    private fun getViewModelClass(): Class<VM> {
        val type = javaClass.genericSuperclass
        // Same rule as in the activity: the concrete fragment must extend BaseFragment directly,
        // and index 1 is the VM class.
        return (type as ParameterizedType).actualTypeArguments[1] as Class<VM>
    }

    /**
     * 用于在回调中初始化数据，此方法在initView之后回调
     *
     * @param view
     * @param savedInstanceState
     */
    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isNeedTop()) {
            // setPadding sets left, right and bottom to 0 along with the new top padding.
            view.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
        // onViewCreated can run more than once per instance (for example on return from the back
        // stack), and EventBus throws if an object registers twice, so it checks first.
        if (isNeedResterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        onFragmentCreated(view, savedInstanceState)
    }

    fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        return invokeInflate(this, inflater, container)
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
        if (isNeedResterEventBus()) {
            // Registration lasts until onDestroy, so events can arrive while the fragment has no
            // view.
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * 动态获取class
     */
    fun <VB : ViewBinding> invokeInflate(any: Any, layoutInflater: LayoutInflater, container: ViewGroup?): VB {
        val aClass = getTargetClass<VB>(any.javaClass)
        // Calls the three-argument static inflate with attachToParent false, because the fragment
        // manager adds the returned view to the container itself.
        return aClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(aClass, layoutInflater, container, false) as VB
    }

    private fun <VB : ViewBinding> getTargetClass(clz: Class<Any>): Class<VB> {
        if (clz.genericSuperclass !is ParameterizedType) {
            return getTargetClass(clz.superclass as Class<Any>)
        }

        // Requires a concrete first type argument whose simple name ends in "Binding"; otherwise
        // the search climbs to the superclass.
        val handledFirstGeneric =
            (clz.genericSuperclass as ParameterizedType).actualTypeArguments.isNotEmpty() && ((clz.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>)
                .simpleName.endsWith("Binding")

        return if (handledFirstGeneric) {
            (clz.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        } else {
            clz.superclass.let {
                if (it == null) {
                    throw InvalidClassException("The first generic type a class must be ViewBinding")
                } else {
                    return getTargetClass(it as Class<Any>)
                }
            }
        }
    }

    /**
     * Override to return true so that onViewCreated registers the fragment and it receives events
     * such as MyCollectSongEvent.
     */
    open fun isNeedResterEventBus(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMyCollectSongEvent(event: MyCollectSongEvent) {
    }

    open fun isNeedTop(): Boolean {
        return false
    }
}
