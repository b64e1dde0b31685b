/*
 * Fetches the category list and drives the page's status layout. The loading layout shows only
 * until the first non-empty result, an empty result shows the empty layout, and a non-empty one
 * shows the content and posts the data. Errors replace the page before any content has appeared,
 * and afterwards they only show a message.
 */
package com.dorromex.youchelai.hardware.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.HardwareCategoryEntity
import com.dorromex.lib.lifecycle.LiveDataUtils

/**
 * 设备分类列表ViewModel
 * 负责处理分类列表页面的逻辑
 */
class HardwareCategoryListViewModel : BaseViewModel() {

    // 分类列表数据
    val categories = MutableLiveData<ArrayList<HardwareCategoryEntity>>()

    /**
     * Stays true until a non-empty list arrives. onError checks it to choose between showError
     * and showMessage.
     */
    private var firstLoad = true

    /**
     * Later refreshes skip the loading layout, so the current list stays on screen while the
     * request runs.
     */
    private fun isFirst() {
        if (firstLoad) {
            showLoadingLayout()
        }
    }

    private fun onFirstLoad(data: ArrayList<HardwareCategoryEntity>) {
        // An empty result leaves firstLoad true and does not touch categories.
        if (data.isEmpty()) {
            showEmpty()
            return
        }
        firstLoad = false
        showContent()
        LiveDataUtils.setValue(categories, data)
    }

    private fun onError(code: Int, message: String) {
        // Before any content, the error layout with its retry button is shown. After that, a
        // message keeps the existing list visible.
        if (firstLoad) {
            showError(code, message)
        } else {
            showMessage(message)
        }
    }

    /**
     * 加载设备分类列表
     */
    fun loadCategories() {
        CameraApi.fetchHardwareList()
            .onStart {
                isFirst()
            }
            .onSuccess {
                onFirstLoad(it)
            }
            .onFailed { code, msg ->
                onError(code, msg)
            }
            .execute()?.let(::addDisposable)
    }
}
