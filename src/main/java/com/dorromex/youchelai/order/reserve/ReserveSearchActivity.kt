/*
 * Hosts a ReserveListFragment below a search box and forwards the typed text to it as a plate
 * keyword. initViews creates the fragment with no title, load-more on and no billing button, and
 * keeps it for later calls. The keyboard search action and the search button both go through
 * search(). Any edit to the text clears the shown results until the next search.
 */
package com.dorromex.youchelai.order.reserve

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.dorromex.lib.extension.isTextEmpty

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderActivityReserveSearchBinding
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.util.KeyboardUtils

class ReserveSearchActivity : BaseDataBindingActivity<ReserveViewModel, OrderActivityReserveSearchBinding>() {

    /**
     * Set in initViews; the listeners added in initData use it, so initViews must run first.
     */
    private lateinit var mFragment: ReserveListFragment

    override fun getLayoutId() = R.layout.order_activity_reserve_search

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        KeyboardUtils.showKeyboard(this, binding.etSearch)

        // autoload true turns on paging and the first load, and listHasRadio false hides the
        // billing buttons and the first-row outline.
        mFragment = OrderRouter.newReserveListFragment(
            hasTitle = false,
            autoload = true,
            listHasRadio = false
        ) as ReserveListFragment

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainerView, mFragment)
        }.commit()
    }

    override fun initData() {
        super.initData()

        binding.apply {
            // Returning true consumes the search action; other actions fall through to the default
            // handling.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search()

                    true
                } else {
                    false
                }
            }

            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Clearing on every edit keeps old results from sitting beside text they no
                    // longer match.
                    mFragment.clearList()
                }
            })

            tvSearch.onClick{
                search()
            }
        }
    }

    private fun search() {
        // Empty input shows a prompt and leaves the list untouched.
        if (binding.etSearch.isTextEmpty()) {
            showToast(R.string.order_please_input_keywords)
            return
        }
        mFragment.searchByKeywords(binding.etSearch.textOf())
    }
}
