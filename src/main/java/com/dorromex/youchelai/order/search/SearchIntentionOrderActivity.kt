/*
 * Search screen for intention orders that embeds a list fragment and forwards keywords to it. A
 * search starts from the keyboard's search action or from the search button. Every text edit
 * clears the list and switches the text size between two Dimens values, depending on whether the
 * field is empty. initViews must run before initData because the listeners dereference the
 * lateinit mFragment. Only the keyboard path rejects an empty keyword with a toast; the button
 * forwards the trimmed text even when it is empty.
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
import com.dorromex.youchelai.order.list.IntentionOrderListFragment
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.order.databinding.OrderActivitySearchIntentionOrderBinding

class SearchIntentionOrderActivity :
    BaseDataBindingActivity<BaseViewModel, OrderActivitySearchIntentionOrderBinding>() {

    /**
     * Assigned in initViews; any listener firing before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFragment: IntentionOrderListFragment

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The cast throws ClassCastException if the router returns any other fragment type.
        mFragment = OrderRouter.intentionOrderListFragment(null, false) as IntentionOrderListFragment

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, mFragment)
            .commit()

        KeyboardUtils.showKeyboard(this, binding.etSearch)
    }

    override fun getLayoutId(): Int = R.layout.order_activity_search_intention_order

    override fun initData() {
        super.initData()

        // Returning true consumes the search action; other actions return false and keep their
        // default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                // The keyboard is hidden even when search only showed the empty-keyword toast.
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
                // This also fires for programmatic text changes, so any change clears results from
                // the previous keyword.
                mFragment.resetList()

                if (binding.etSearch.isTextNotEmpty()) {
                    // COMPLEX_UNIT_PX means the Dimens values are taken as raw pixels.
                    binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.sizeWithText())
                } else {
                    binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.sizeEmpty())
                }
            }

        })

        binding.btnSearch.onClick {
            // Unlike search(), this path has no empty check, so an empty string reaches
            // searchOrders.
            mFragment.searchOrders(binding.etSearch.getTrimmedString())
        }
    }

    private fun search() {
        // trimText is applied to text that getTrimmedString has already trimmed; an empty result
        // shows the toast and sends nothing.
        if (KeyboardUtils.trimText(binding.etSearch.getTrimmedString()).isEmpty()) {
            showToast(R.string.order_please_input_keywords)
        } else {
            mFragment.searchOrders(binding.etSearch.getTrimmedString())
        }
    }
}
