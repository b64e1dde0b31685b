/*
 * A search screen for warranty cards that hosts a WarrantyCardListFragment and feeds it the text
 * typed in the search box. The plate number and phone from the arguments are passed in when
 * initViews creates the fragment. initData attaches listeners that call into that fragment: the
 * keyboard search action and the search button both send the trimmed text to setSearchText, and
 * every text change resets the list and switches the font size.
 */
package com.dorromex.youchelai.customer.search

import com.dorromex.lib.extension.isTextNotEmpty
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import com.dorromex.lib.extension.trimmedText
import com.dorromex.lib.util.KeyboardUtils

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.list.WarrantyCardListFragment

import com.dorromex.youchelai.customer.databinding.CustomerActivityWarrantyCardSearchBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.customer.route.CustomerRouter
import com.dorromex.lib.route.ArgumentReader
class WarrantyCardSearchActivity : BaseDataBindingActivity<BaseViewModel, CustomerActivityWarrantyCardSearchBinding>() {

    private var plateNo = ""

    private var phone = ""

    /**
     * Assigned in initViews. The listeners set up in initData call it, so they work only after
     * that assignment has happened.
     */
    private lateinit var mFragment: WarrantyCardListFragment

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        ArgumentReader(this).apply {
            plateNo = getString("plate_no")
            phone = getString("phone")
        }
    }

    override fun initData() {
        super.initData()

        // Only IME_ACTION_SEARCH is consumed here; returning false for any other action leaves it
        // to the default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()

                KeyboardUtils.hideKeyboard(this, binding.etSearch)

                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the current results, so results never stay on screen for text
                // that has since changed.
                mFragment.resetList()

                // Non-empty text uses the larger size and empty text the normal size, both given
                // in pixels.
                if (binding.etSearch.isTextNotEmpty()) {
                    binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.largeTextSize)
                } else {
                    binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize)
                }
            }
        })
        // Unlike search(), the button skips the empty check and does not hide the keyboard, so
        // empty text is sent as well.
        binding.btnSearch.onClick{
            mFragment.setSearchText(binding.etSearch.trimmedText)
        }
    }

    private fun search() {
        val searchText = binding.etSearch.trimmedText
        // The already trimmed text is trimmed again with KeyboardUtils.trimText before the empty
        // check. On empty input a toast asks for input and nothing is sent to the fragment.
        if (KeyboardUtils.trimText(searchText).isEmpty()) {
            showToast("请输入搜索内容")
            return
        }
        mFragment.setSearchText(binding.etSearch.trimmedText)
    }

    override fun getLayoutId() = R.layout.customer_activity_warranty_card_search

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        KeyboardUtils.showKeyboard(this, binding.etSearch)

        // editable = false goes to the list fragment. The cast throws if the router returns
        // anything other than a WarrantyCardListFragment.
        mFragment = CustomerRouter.warrantyCardListFragment(
            plateNo = plateNo, phone = phone, editable = false
        ) as WarrantyCardListFragment
        // replace swaps whatever is in fragmentContainerView for this fragment.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainerView, mFragment)
        }.commit()
    }
}
