/*
 * Shows a paged customer list in one of two modes, chosen by the "is_only_applet" argument, and
 * most listeners check that mode first. In normal mode, typing in the search box runs live lookups
 * that fill a separate search list, and tapping a result opens that customer's detail. In applet
 * mode, the box only reveals an animated search button, and a search runs from that button, the
 * keyboard's search action or the delete button. Every full search goes through
 * searchWithSelectedIds, which stores the ids chosen in the filter dialog in the view model,
 * fetches the total again and refreshes the paged list. A scroll listener keeps a sticky label
 * showing the time group of the topmost visible row.
 */
package com.dorromex.youchelai.customer.list

import com.dorromex.lib.route.navigate
import android.animation.Animator
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.customer.databinding.CustomerFragmentCustomerListBinding
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.CustomerEntity
import com.dorromex.youchelai.customer.search.SearchCustomerAdapter
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.customer.entity.CustomerListEntity
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.customer.route.CustomerRouter
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.customer.tool.InputUtil
import com.dorromex.lib.util.ValidationUtils

class CustomerListFragment :
    BaseDataBindingPagingFragment<CustomerListViewModel, CustomerFragmentCustomerListBinding, CustomerListEntity, CustomerEntity>() {
    /**
     * One dialog instance is kept for the fragment's life, so toggleFilterDialog can use its
     * isVisible to decide whether to open or close it.
     */
    private val filterDialog = CustomerFilterDialog()

    private val searchAdapter = SearchCustomerAdapter()

    companion object {}

    /**
     * Reads the mode flag and the rfm value into the view model. The rfm value is used only by the
     * applet page request in createRequest.
     */
    override fun initParams(savedInstanceState: android.os.Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        viewModel.isOnlyApplet.set(reader.getBoolean("is_only_applet"))
        viewModel.rfmType.set(reader.getInt("rfm"))
    }

    override fun createAdapter(): LibBaseAdapter<CustomerEntity, *> = CustomerAdapter()

    override fun getLayoutId(): Int = R.layout.customer_fragment_customer_list

    override fun getVariableId(): Int = BR.viewModel

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        super.initViews(savedInstanceState)
        // Applet mode hides the title bar with the filter triangle and turns on the adapter's
        // editMode.
        binding.titleLayout.isVisible = !viewModel.isOnlyApplet.get()
        (adapter as CustomerAdapter).editMode = viewModel.isOnlyApplet.get()
        
        // The live search results use their own list and adapter, separate from the paged customer
        // list.
        binding.rvSearchList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = searchAdapter
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()

        filterDialog.setDismissListener {
            binding.titleLayout.rotateTriangleUp()
        }

        binding.titleLayout.setClickListener { toggleFilterDialog() }

        // In normal mode the touch is ignored here. In applet mode, lifting the finger opens the
        // keyboard and shows the search and delete buttons. Returning false still lets the
        // EditText handle the touch itself, such as placing the cursor and taking focus.
        binding.etSearch.setOnTouchListener { _, event ->
            if (!viewModel.isOnlyApplet.get()) {
                return@setOnTouchListener false
            }

            if (event.action == MotionEvent.ACTION_UP) {
                InputUtil.showSoftKeyboard(requireActivity(), binding.etSearch)
                showSearchButton()
                binding.ibDelete.isVisible = true
            }
            false
        }
        // Only losing focus in applet mode has an effect: it hides the search and delete buttons
        // again.
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus || !viewModel.isOnlyApplet.get()) {
                return@setOnFocusChangeListener
            }

            hideSearchButton()
            binding.ibDelete.isVisible = false
        }
        // In normal mode, clearing the text fires afterTextChanged, which hides the delete button
        // and clears live results. Applet mode skips that watcher, so a full search is run again
        // here with the current filter ids.
        binding.ibDelete.onClick {
            binding.etSearch.setText("")
            if (viewModel.isOnlyApplet.get()) {
                searchWithSelectedIds(viewModel.selectedIds)
            }
        }
        binding.btnSearch.onClick {
            searchWithSelectedIds(viewModel.selectedIds)
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Normal mode only. After pinyin symbols are filtered out, a keyword containing any
            // Chinese character is searched at once, whatever its length. Otherwise at least 3
            // characters are needed: "13" clears the results, while "138" starts a search. The
            // visibility checks above use the raw text, not the filtered keyword.
            override fun afterTextChanged(editable: Editable?) {
                if (viewModel.isOnlyApplet.get()) {
                    return
                }

                binding.ibDelete.isVisible = !editable.isNullOrEmpty()
                setSearchListVisible(!editable.isNullOrEmpty())
                if (!editable.isNullOrEmpty()) {
                    val searchKeyword = InputUtil.filterPinyinSymbol(editable.toString())
                    for (char in searchKeyword) {
                        if (ValidationUtils.isChinese(char.toString())) {
                            viewModel.searchCustomers(searchKeyword)
                            return
                        }
                    }

                    if (searchKeyword.length < 3) {
                        viewModel.clearSearchResult()
                        return
                    }

                    viewModel.searchCustomers(searchKeyword)
                } else {
                    viewModel.clearSearchResult()
                }
            }
        })
        // Only applet mode handles the keyboard's search action, and it consumes the action by
        // returning true.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (!viewModel.isOnlyApplet.get()) {
                return@setOnEditorActionListener false
            }

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchWithSelectedIds(viewModel.selectedIds)
                return@setOnEditorActionListener true
            }
            false
        }

        // Runs on every scroll, so the sticky label follows the topmost visible row.
        findRecyclerView().addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                updateStickyTimeLabel()
            }
        })

        // Rows whose itemType is 1 ignore clicks. Applet rows open by appletUid, and other rows
        // open by id and phone.
        adapter.setOnItemClickBound { item, _ ->
            if (item.itemType == 1) {
                return@setOnItemClickBound
            }

            if (viewModel.isOnlyApplet.get()) {
                CustomerRouter.appletDetail(item.appletUid).navigate(this)
            } else {
                CustomerRouter.detail(
                    item.id,
                    item.phone
                ).navigate(this)
            }
        }

        // Search results are name and phone pairs, so the detail route gets id 0 and the phone
        // only.
        searchAdapter.setOnItemClickBound { item, _ ->
            CustomerRouter.detail(0, item.second).navigate(this)
        }
    }

    /**
     * The triangle's rotation mirrors whether the dialog is open. When the dialog returns its
     * chosen ids, the search text is cleared first, which in normal mode also clears live results
     * through the text watcher, and then the list is searched with those ids.
     */
    fun toggleFilterDialog() {
        if (filterDialog.isVisible) {
            filterDialog.dismissSafely()
            binding.titleLayout.rotateTriangleUp()
        } else {
            binding.titleLayout.rotateTriangleDown()
            filterDialog.show(this, viewModel.selectedIds) { selectedIds ->
                binding.titleLayout.rotateTriangleUp()
                binding.etSearch.setText("")
                searchWithSelectedIds(selectedIds)
            }
        }
    }

    /**
     * While the live search list is shown, the search box gets a gray rounded background instead
     * of a white one.
     */
    fun setSearchListVisible(isVisible: Boolean) {
        binding.rvSearchList.isVisible = isVisible
        binding.etSearch.background = DrawableHelper.createRoundDrawable(
            if (isVisible) R.color.common_gray_F2 else R.color.common_white,
            R.dimen.dp_16
        )
    }

    /**
     * The ids are stored before fetchTotalCount and refreshList run, so both requests use the new
     * filter. In applet mode fetchTotalCount returns at once, and the total comes from the
     * refreshed first page instead.
     */
    fun searchWithSelectedIds(selectedIds: ArrayList<Int>) {
        hideSearchButton()
        binding.ibDelete.isVisible = false
        viewModel.selectedIds = selectedIds
        InputUtil.closeSoftKeyboard(requireActivity(), binding.etSearch)
        viewModel.fetchTotalCount()
        refreshList()
    }

    /**
     * Finds the time group label for the topmost visible data row, after subtracting header rows
     * from the adapter position.
     */
    fun updateStickyTimeLabel() {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition() - adapter.headerLayoutCount

        // When nothing is visible, the label of the first data item is used.
        if (position == RecyclerView.NO_POSITION) {
            if (adapter.data.isNotEmpty()) {
                binding.tvTimeLabel.post {
                    binding.tvTimeLabel.setText(adapter.data.first().timeLabelResId)
                }
            }
        } else if (position >= 0 && position <= adapter.data.lastIndex) {
            // Walks back to the nearest label row. For example, with data rows [week label, A, B,
            // month label, C] and C at the top (index 4), the walk stops at index 3 and shows the
            // month label. Negative positions other than NO_POSITION change nothing.
            for (index in position downTo 0) {
                val entity = adapter.data[index]
                if (entity.timeLabelResId != 0) {
                    binding.tvTimeLabel.post {
                        binding.tvTimeLabel.setText(entity.timeLabelResId)
                    }
                    break
                }
            }
        }
    }

    private fun showSearchButton() {
        // Clears the listener before cancelling, so a running hide animation does not reach its
        // onAnimationCancel, which would set the button back to gone.
        binding.btnSearch.animate().setListener(null).cancel()
        if (binding.btnSearch.isVisible && binding.btnSearch.scaleX == 1f) {
            return
        }

        binding.btnSearch.run {
            // A hidden button starts from scale 0. The pivot at its right edge makes it grow
            // leftwards to full size in 200 ms.
            if (!isVisible) {
                scaleX = 0f
            }
            isVisible = true
            pivotX = binding.btnSearch.width.toFloat()
            animate()
                .scaleX(1f)
                .setDuration(200)
                .setListener(null)
                .start()
        }
    }

    private fun hideSearchButton() {
        // Does nothing if the button is already gone. Otherwise it shrinks to scale 0, then
        // becomes gone when the animation ends or is cancelled.
        if (binding.btnSearch.isGone) {
            return
        }

        binding.btnSearch.run {
            animate()
                .scaleX(0f)
                .setDuration(200)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}

                    override fun onAnimationEnd(p0: Animator) {
                        binding.btnSearch.isVisible = false
                    }

                    override fun onAnimationCancel(p0: Animator) {
                        binding.btnSearch.isVisible = false
                    }

                    override fun onAnimationRepeat(p0: Animator) {}
                })
                .start()
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // The total count is fetched once on first show, in addition to each filtered search.
        viewModel.fetchTotalCount()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each value pairs the keyword with its results. The empty state shows only for a
        // non-empty keyword with no matches, so the cleared pair ("", []) hides it.
        observe(this, viewModel.searchResult) {
            binding.tvNoSearchResult.isVisible = it.first.isNotEmpty() && it.second.isEmpty()

            searchAdapter.keyword = it.first
            searchAdapter.setNewData(it.second)
        }
    }
}
