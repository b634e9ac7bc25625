/*
 * A generic base activity that builds its view binding and view model by reflection over the
 * subclass's type arguments, then hands control to the subclass. onCreate lets the layout draw
 * under the status bar and reads the no-animation flag from the intent. It then calls initView,
 * setScreenOrientation and onActivityCreated in that order, so subclasses can already use
 * mViewBinding and mViewModel in onActivityCreated. The activity is also a main-thread coroutine
 * scope, cancelled in onDestroy.
 */
package com.fenrizo.kgkg.module.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.io.InvalidClassException
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Activity基类
 *
 * @ClassName: SplashBaseActivity
 * @property mViewModel ViewModel
 * @property mViewBinding ViewBinding
 */
abstract class SplashBaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(),
    CoroutineScope by MainScope() {

    // 初始化viewBinding
    lateinit var mViewBinding: VB

    // 初始化ViewModel
    lateinit var mViewModel: VM

    // 关闭页面时是否去掉动画（一旦设为true便不再改回）
    var isFinishWithoutAnim = false
        set(value) {
            // Writes are ignored once the field is true, so setting true and then false leaves it
            // true.
            if (!field) {
                field = value
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 布局延伸到状态栏下方
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // A missing extra yields false, which through the setter can only turn the flag on, never
        // clear it.
        isFinishWithoutAnim = intent.getBooleanExtra("finish_without_animal", false)
        // Must run before onActivityCreated because it assigns both lateinit properties; reading
        // them earlier throws UninitializedPropertyAccessException.
        initView()
        setScreenOrientation()
        onActivityCreated(savedInstanceState)
    }

    /**
     * 设置方向
     */
    open fun setScreenOrientation() {
        // The default locks the screen to portrait; subclasses override this to allow other
        // orientations.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Activity初始化时调用
     *
     * @param savedInstanceState     Bundle?
     */
    abstract fun onActivityCreated(savedInstanceState: Bundle?)

    /**
     * 初始化view
     */
    open fun initView() {
        mViewBinding = onCreateViewBinding()
        val view = mViewBinding.root
        if (isNeedTop()) {
            // Top padding equal to the status bar height offsets the fullscreen layout flag set in
            // onCreate.
            view.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }

        // 绑定ViewModel
        mViewModel = ViewModelProvider(this)[viewModelClass]
        setContentView(view)
    }

    // 反射获取ViewModel
    private val viewModelClass: Class<VM>
        get() {
            // Takes the second type argument of the direct generic superclass, so it works only
            // when the concrete activity directly extends SplashBaseActivity<SomeBinding,
            // SomeViewModel>; otherwise the cast to ParameterizedType throws ClassCastException.
            val type = javaClass.genericSuperclass
            val vmClass = (type as ParameterizedType).actualTypeArguments[1]
            @Suppress("UNCHECKED_CAST")
            return vmClass as Class<VM>
        }

    /**
     * 是否设置页面顶部间距(同Padding，默认为false)
     */
    open fun isNeedTop(): Boolean {
        return false
    }


    /**
     * 是否加入Toolbar
     * @return Boolean
     */
    open fun isSupportToolbar(): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        // A (0, 0) transition after super.finish removes both the enter and exit animations.
        if (isFinishWithoutAnim) {
            // 删除进出的动画
            overridePendingTransition(0, 0)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, stopping every coroutine launched on this activity.
        cancel()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onPause() {
        super.onPause()
    }


    /**
     * 初始化ViewBinding
     * @return VB ViewBinding
     */
    fun onCreateViewBinding(): VB {
        return invokeInflate(this, layoutInflater)
    }

    /**
     * 获取ViewBinding
     * @param component Any
     * @param inflater LayoutInflater
     * @return VB ViewBinding
     */
    fun <VB : ViewBinding> invokeInflate(component: Any, inflater: LayoutInflater): VB {
        // Finds the binding class, then calls its static inflate(LayoutInflater). The receiver
        // passed to invoke is ignored for a static method.
        val cls: Class<Any> = component.javaClass
        val clazz: Class<VB> = getTargetClass<VB>(cls)
        @Suppress("UNCHECKED_CAST")
        return clazz.getMethod("inflate", LayoutInflater::class.java).invoke(clazz, inflater) as VB
    }

    @Suppress("UNCHECKED_CAST")
    private fun <VB : ViewBinding> getTargetClass(cls: Class<*>): Class<VB> {
        // Walks up the superclasses until one has a parameterized generic superclass whose first
        // argument's simple name ends in "Binding". For example, MyActivity :
        // SplashBaseActivity<ActivityMyBinding, MyVM> matches on the first step.
        return if (cls.genericSuperclass !is ParameterizedType) {
            getTargetClass(cls.superclass!!)
        } else {
            val clazz = cls.genericSuperclass as ParameterizedType
            val classArray = clazz.actualTypeArguments
            // The cast of the first argument to Class throws ClassCastException if that argument
            // is itself a parameterized type or a type variable.
            if (classArray.isNotEmpty() && (classArray[0] as Class<*>).simpleName.endsWith("Binding")) {
                classArray[0] as Class<VB>
            } else {
                if (cls.superclass == null) {
                    // Reached only when a class with no superclass is hit before any match is
                    // found.
                    throw InvalidClassException("The first generic type a class must be ViewBinding")
                }
                getTargetClass(cls.superclass!!)
            }
        }
    }

}
