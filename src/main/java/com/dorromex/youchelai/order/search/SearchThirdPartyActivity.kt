/*
 * Third-party search screen that starts with an empty placeholder fragment. On each non-blank
 * search it swaps in a new list fragment from OrderRouter built for the keyword. Results are not
 * updated in place; each search replaces the previous fragment. Both the text button and the
 * keyboard search action go through search(), so the blank-keyword toast guards both triggers.
 */
package com.dorromex.youchelai.order.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.extension.textOf as getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.order.databinding.OrderActivitySearchThirdPartyBinding

class SearchThirdPartyActivity : BaseDataBindingActivity<BaseViewModel, OrderActivitySearchThirdPartyBinding>() {

    /**
     * A plain Fragment with no view of its own, so the container stays blank until the first
     * search.
     */
    private val placeholderFragment = Fragment()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, placeholderFragment)
            .commit()

        KeyboardUtils.showKeyboard(this, binding.etSearch)
    }

    override fun getLayoutId(): Int = R.layout.order_activity_search_third_party

    override fun initData() {
        super.initData()

        binding.tvSearch.onClick {
            search()
        }

        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard is hidden before search runs, including when the keyword turns out
                // blank.
                KeyboardUtils.hideKeyboard(this, binding.etSearch)

                search()
                true
            } else {
                false
            }
        }
    }

    private fun search() {
        // getString here is the aliased textOf extension, not the Context resource lookup.
        val keyword = binding.etSearch.getString()
        // Whitespace-only input counts as empty after trimText, shows the toast and leaves the
        // current fragment in place.
        if (KeyboardUtils.trimText(keyword).isEmpty()) {
            showToast(R.string.order_please_input_keywords)
            return
        }

        // Each search commits a fresh fragment; commit throws IllegalStateException if called
        // after the activity has saved its state.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                OrderRouter.getThirdPartyListFragment(binding.etSearch.getString())
            )
            .commit()
    }
}
