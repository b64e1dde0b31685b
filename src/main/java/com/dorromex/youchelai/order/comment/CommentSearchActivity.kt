/*
 * Lets the user search comments by keyword by embedding a comment list fragment and forwarding
 * each non-empty query to it. Users without the merchant view permission for comments only search
 * their own shop, while others search with no shop ids. Every edit of the search text empties the
 * shown results and switches the text size between the hint and input sizes.
 */
package com.dorromex.youchelai.order.comment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.textOf

import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderActivityCommentSearchBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.util.KeyboardUtils

class CommentSearchActivity : BaseDataBindingActivity<BaseViewModel, OrderActivityCommentSearchBinding>() {
    private val canViewAll =
        PermissionChecker.hasPermission(AppCodeEnum.COMMENT, PermissionCodeEnum.MERCHANT_VIEW, false)

    /**
     * Assigned in initViews(); the listeners set in initData() call into it, so initViews() must
     * run first.
     */
    private lateinit var mFragment: CommentListFragment

    override fun getLayoutId() = R.layout.order_activity_comment_search

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        KeyboardUtils.showKeyboard(this, binding.etSearch)
        val shopIds = arrayListOf<Int>()
        if (canViewAll.not()) {
            // A missing user or shop becomes shop id 0 through orZero.
            shopIds.add(UserManager.getUser()?.shopInfo?.sid.orZero())
        }
        // The fragment is built through the router with false as the third argument. The cast is
        // needed to reach search() and clearComments().
        mFragment = OrderRouter.createCommentListFragment(shopIds, 0, false) as CommentListFragment
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainerView, mFragment).commit()
    }

    override fun initData() {
        super.initData()
        binding.etSearch.setOnEditorActionListener { _, actionID, _ ->
            if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                search()
                KeyboardUtils.hideKeyboard(this, binding.etSearch)
                return@setOnEditorActionListener true
            }
            false
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Results for the old text are dropped on each change, before any new search is
                // run.
                mFragment.clearComments()

                if (binding.etSearch.isTextEmpty()) {
                    binding.etSearch.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, Dimens.textSizeHint()
                    )
                } else {
                    binding.etSearch.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, Dimens.textSizeInput()
                    )
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        binding.btnSearch.onClick{
            search()
        }
    }

    private fun search() {
        val keyword = KeyboardUtils.trimText(binding.etSearch.textOf())
        // If trimText returns an empty string, a toast is shown and no search starts.
        if (keyword.isEmpty()) {
            showToast(R.string.order_please_input_keywords)
            return
        }

        mFragment.search(binding.etSearch.textOf())
    }
}
