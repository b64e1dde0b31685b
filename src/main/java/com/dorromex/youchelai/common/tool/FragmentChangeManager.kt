package com.dorromex.youchelai.common.tool

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Switches the fragments of a tab screen inside one container: every fragment is added once, on
 * first show, and the others are hidden, so each keeps its state. The fragment at [defaultIndex]
 * is shown at once. [tags] name the fragments in the manager when given.
 */
class FragmentChangeManager(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val fragments: List<Fragment>,
    private val tags: List<String>? = null,
    defaultIndex: Int = 0
) {
    /** Index of the fragment on show; -1 before the first one is shown. */
    var currentIndex: Int = -1
        private set

    init {
        showFragment(defaultIndex)
    }

    fun showFragment(index: Int) {
        // The one on show stays: its add may still be pending, and adding it again would throw.
        if (index == currentIndex) return
        val target = fragments.getOrNull(index) ?: return
        val transaction = fragmentManager.beginTransaction()
        fragments.forEach {
            if (it !== target && it.isAdded) transaction.hide(it)
        }
        if (target.isAdded) {
            transaction.show(target)
        } else {
            transaction.add(containerId, target, tags?.getOrNull(index))
        }
        transaction.commitAllowingStateLoss()
        currentIndex = index
    }

    fun getCurrentFragment(): Fragment? = fragments.getOrNull(currentIndex)
}
