package com.tormeria.common.base

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.R
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/**
 * section 基类。
 *
 * ## 核心目标
 * 1. 统一 Section（局部UI区域）的 ViewBinding 持有方式
 * 2. 在 attach / detach 时自动绑定与解绑 LifecycleOwner
 * 3. 提供便捷方法获取当前 Activity / Fragment / LifecycleOwner
 *
 *
 * @param T 当前 Section 对应的 ViewBinding 类型
 */
abstract class BaseViewSection<T : ViewBinding>(protected val binding: T) :
    DefaultLifecycleObserver {

    /**
     * 是否已经执行过 attach。
     *
     * 防止重复绑定生命周期。
     */
    private var attached = false

    /**
     * 缓存查找到的 Fragment。
     *
     * 避免重复 view tree 查找。
     */
    private var cachedFragment: Fragment? = null

    private var observedOwner: LifecycleOwner? = null

    /**
     * 获取当前 Section 的根 View。
     */
    val rootView: View
        get() = binding.root

    /**
     * 获取当前 Activity。
     *
     * ## 说明
     * 从 RootView.context 推导。
     *
     * Activity 不存在时返回 null。
     */
    val activity: Activity?
        get() = rootView.context as? Activity

    /**
     * 获取宿主 Fragment。
     *
     * ## 查找策略
     *
     * 从根 View 向上遍历 ParentView，通过 fragment_container_view_tag 找到对应 Fragment。
     *
     * ## 缓存策略
     *
     * 查找后会缓存结果，避免重复扫描。
     */
    val fragment: Fragment?
        get() {

            // A null lookup result is not cached, so the view tree is scanned again on each access
            // until a fragment is found.
            if (cachedFragment == null) {
                cachedFragment = findFragmentFromView(rootView)
            }

            return cachedFragment
        }

    /**
     * 获取当前 LifecycleOwner。
     *
     * ## 优先级
     *
     * Fragment > Activity
     *
     * ## Fragment
     *
     * 使用 viewLifecycleOwner，保证与 View 生命周期一致。
     */
    val lifecycleOwner: LifecycleOwner?
        get() {
            val fragment = fragment

            return when {
                // viewLifecycleOwner throws when the fragment has no view. Without a view, the
                // activity is used instead.
                fragment?.view != null -> {
                    fragment.viewLifecycleOwner
                }

                activity is LifecycleOwner -> {
                    activity as LifecycleOwner
                }

                else -> null
            }
        }

    /**
     * Section 挂载。
     */
    open fun onAttach() {

        // Repeated onAttach calls do nothing until onDetach runs.
        if (attached) return

        attached = true

        // If no owner resolves here, attached still becomes true and nothing is observed.
        observedOwner = lifecycleOwner
        observedOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Section 卸载。
     */
    open fun onDetach() {

        if (!attached) return

        attached = false

        // The owner remembered from onAttach is used here, not resolved again.
        observedOwner?.lifecycle?.removeObserver(this)
        observedOwner = null

        cachedFragment = null
    }

    /**
     * 从 ParentView 向上遍历查找 Fragment。
     *
     * 通过 fragment_container_view_tag 对应的 tag 直接拿到 Fragment。
     */
    private fun findFragmentFromView(view: View?): Fragment? {

        var current = view

        while (current != null) {

            // FragmentManager sets this tag on each fragment's root view.
            val fragment = current.getTag(R.id.fragment_container_view_tag)

            if (fragment is Fragment) {
                return fragment
            }

            // The walk ends when the parent is not a View, which is the top of the hierarchy.
            current = current.parent as? View
        }

        return null
    }
}
