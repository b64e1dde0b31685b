/*
 * Search screen for quick-cabinet orders that embeds a list fragment and passes keywords to its
 * search method. A search starts from the keyboard's search action or from the search button. Each
 * text edit resets the list and switches the text size between the empty and non-empty Dimens
 * values. initViews must run before initData, since every listener uses the lateinit mFragment.
 * Only the keyboard path rejects blank input with a toast; the button passes the trimmed text
 * through unchecked.
 */
package com.dorromex.youchelai.order.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.extension.getTrimmedString
import com.dorromex.lib.extension.isTextNotEmpty

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.list.QuickCabinetListFragment
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.order.databinding.OrderActivitySearchQuickCabinetOrderBinding

class SearchQuickCabinetOrderActivity :
    BaseDataBindingActivity<BaseViewModel, OrderActivitySearchQuickCabinetOrderBinding>() {

    /**
     * Set in initViews; listeners invoked earlier throw UninitializedPropertyAccessException.
     */
    private lateinit var mFragment: QuickCabinetListFragment

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The fixed arguments 0, 0L, 0L and false build the fragment, and the cast fails if a
        // different type comes back.
        mFragment = OrderRouter.quickCabinetListFragment(0, 0L, 0L, false) as QuickCabinetListFragment

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, mFragment)
            .commit()

        KeyboardUtils.showKeyboard(this, binding.etSearch)
    }

    override fun getLayoutId(): Int = R.layout.order_activity_search_quick_cabinet_order

    override fun initData() {
        super.initData()

        // Only IME_ACTION_SEARCH is handled; returning false for other actions leaves them to
        // default processing.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                // Runs whether search() searched or only showed the toast.
                KeyboardUtils.hideKeyboard(this, binding.etSearch)
                true
            } else {
                false
            }
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, programmatic ones included, so stale results are cleared
                // before a new search.
                mFragment.resetList()

                if (binding.etSearch.isTextNotEmpty()) {
                    // The size values are applied in pixels because of COMPLEX_UNIT_PX.
                    binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.sizeWithText())
                } else {
                    binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.sizeEmpty())
                }
            }

        })

        binding.btnSearch.onClick {
            // The button skips the empty check that search() performs, so an empty keyword can
            // reach the fragment.
            mFragment.search(binding.etSearch.getTrimmedString())
        }
    }

    private fun search() {
        // Blank input shows the keyword prompt toast and skips the fragment call.
        if (KeyboardUtils.trimText(binding.etSearch.getTrimmedString()).isEmpty()) {
            showToast(R.string.order_please_input_keywords)
        } else {
            mFragment.search(binding.etSearch.getTrimmedString())
        }
    }
}
