package com.dorromex.youchelai.common.view

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dorromex.lib.businessweak.view.BaseView

/**
 * Base of a filter panel laid over a screen: [init] prepares its data, builds its views, wires
 * its listeners, and from then on calls [onResume] whenever the screen resumes (at once when it
 * is resumed already).
 */
abstract class BaseFilterViewHolder(protected val mBaseView: BaseView) {
    fun init() {
        initData()
        initView()
        initListener()
        mBaseView.getLifecycleOwner().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) onResume()
        })
    }

    protected open fun initData() {}

    protected open fun initView() {}

    protected open fun initListener() {}

    protected open fun onResume() {}

    protected fun showViews(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

    protected fun hideViews(vararg views: View) = views.forEach { it.visibility = View.GONE }
}
