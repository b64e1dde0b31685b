/*
 * Loads the service categories and publishes them two ways: as a flat list and as pages of up to
 * ten for the paged picker. An empty response switches the page to its empty state and a failure
 * to its error state. The category held in selectedCategory decides which loaded entry is marked
 * selected.
 */
package com.dorromex.youchelai.billing.service

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.api.BillingApi
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.billing.entity.CategoryListEntity
import com.dorromex.lib.lifecycle.post
class CategoriesViewModel : BaseViewModel() {
    var selectedCategory = ObservableField<BillingServiceCategoryEntity>(BillingServiceCategoryEntity())

    var selectedIndex = ObservableInt(0)

    val groupedCategories = MutableLiveData<ArrayList<ArrayList<BillingServiceCategoryEntity>>>()

    val categories = MutableLiveData<ArrayList<BillingServiceCategoryEntity>>()

    fun loadCategories() {
        BillingApi.getCategories("").onFinish {
            onRequestFinished()
        }.onSuccess {
            onRequestSuccess(it)
        }.onFailed { code, message ->
            onRequestError(code, message)
        }.execute().let {
            addDisposable(it)
        }
    }

    private fun onRequestFinished() {
        dismissLoading()
    }

    private fun onRequestSuccess(result: CategoryListEntity) {
        if (result.list.isEmpty()) {
            showEmpty()
        } else {
            showContent()

            // Finds the entry whose id matches selectedCategory; if none matches, as with the
            // default entity on first load, the first entry is marked instead. Only isSelected is
            // set here; selectedCategory itself is not updated.
            var position = -1
            for ((index, item) in result.list.withIndex()) {
                if (item.id == selectedCategory.get()?.id) {
                    position = index
                    break
                }
            }
            if (position == -1) {
                position = 0
            }
            result.list[position].isSelected = true

            // 设置分类数据
            categories.post(result.list)

            // 设置分组数据
            @Suppress("UNCHECKED_CAST")
            val arrayListEntity = result.list.chunked(10) as ArrayList<ArrayList<BillingServiceCategoryEntity>>  // 使用 chunked 拆分为每组不超过 10 个元素
            // For example, 23 categories become pages of 10, 10 and 3. Both posts share the same
            // entity objects, so a selection flag changed through one view shows in the other.
            groupedCategories.post(arrayListEntity)
        }
    }

    private fun onRequestError(code: Int, message: String) {
        showError(code, message)
    }
}
