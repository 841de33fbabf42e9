package com.solmeza.serviceengineer.basepackage.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.nav.AppUtils
import event.bus.EventBus2
import org.greenrobot.eventbus.Subscribe

/**
 * A tab or page laid out from getLayoutId(): the view hooks run when its view is made, the load
 * hooks the first time it is shown (at once when it does not load lazily).
 */
abstract class BaseFragment : Fragment() {
    private var loaded = false

    open fun getLayoutId(): Int = getLayoutRes()
    open fun getLayoutRes(): Int = 0
    open fun isLazyLoad(): Boolean = true
    open fun isFeatureEnabled(): Boolean = true

    /**
     * Whether the fragment receives EventBus events (its @Subscribe methods, by default when it has
     * any) while its view exists, so a sticky event finds the views made.
     */
    open fun isUseEventBus(): Boolean = javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loaded = false
        initView(view, savedInstanceState)
        onInitView(view, savedInstanceState)
        onViewInit(view, savedInstanceState)
        initView()
        initViews()
        initData()
        if (isUseEventBus()) EventBus2.getInstance().register2(this)
        if (!isLazyLoad()) load()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            load()
            onVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onInvisible()
        } else {
            load()
            onVisible()
        }
    }

    override fun onDestroyView() {
        if (isUseEventBus()) EventBus2.getInstance().unregister2(this)
        super.onDestroyView()
        clearViewCache()
    }

    private fun load() {
        if (loaded) return
        loaded = true
        lazyLoad()
        onLazyLoad()
        onLoadData()
        loadData()
        loadDataOnVisible()
    }

    open fun initView(view: View, savedInstanceState: Bundle?) {}
    open fun onInitView(view: View, savedInstanceState: Bundle?) {}
    open fun onViewInit(view: View, savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun initViews() {}
    open fun initData() {}
    open fun lazyLoad() {}
    open fun onLazyLoad() {}
    open fun onLoadData() {}
    open fun loadData() {}
    open fun loadDataOnVisible() {}
    open fun onVisible() {}
    open fun onInvisible() {}
    open fun clearViewCache() {}

    fun isFragmentVisible(): Boolean = isResumed && !isHidden

    fun showToast(msg: String) = AppUtils.showToast(requireContext(), msg)
    fun showShortToast(msg: String) = showToast(msg)
}
