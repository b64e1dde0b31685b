/*
 * Loads the catalog tree and the catalog config for the current type and exposes them to data
 * binding and LiveData. loadConfig fetches the tree, numbers every item's level starting at 1,
 * links children to their parents and then replaces items. loadCatalog sends the level ids to the
 * repository and posts the returned config to configLiveData. Both requests report failures
 * through postResult and register their disposable with the ViewModel.
 */
package com.dorromex.youchelai.staff.choose

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.CatalogConfigEntity

import com.dorromex.youchelai.staff.entity.CatalogC1Item
import com.dorromex.youchelai.staff.entity.CatalogData
import com.dorromex.lib.lifecycle.post
class CopyServiceViewModel : BaseViewModel() {

    /**
     * Passed to both requests, so set it before calling either load method.
     */
    var type = 1

    val items = ObservableArrayList<CatalogC1Item>()

    val level1Id = ObservableInt(0)

    val level2Id = ObservableInt(0)

    val level3Id = ObservableInt(0)

    val level4Id = ObservableInt(0)

    val level5Id = ObservableInt(0)

    val enabled = ObservableBoolean(true)

    val configLiveData = MutableLiveData<CatalogConfigEntity>()

    fun loadCatalog() {
        // Only the first four level ids are sent; each starts at 0 until a caller sets it.
        CardRepository.getCatalog(level1Id.get(), level2Id.get(), level3Id.get(), level4Id.get(), type)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                onConfigLoaded(it)
            }
            .onFailed { code, message ->
                onCatalogError(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    private fun onConfigLoaded(it: CatalogConfigEntity) {
        configLiveData.post(it)
    }

    private fun onCatalogError(code: Int, message: String) {
        postResult(code, message)
    }

    fun loadConfig(){
        CardRepository.getConfig(type, 1).onStart {
            // Shows the loading layout for the whole screen, and showContent in onFinish replaces
            // it whether the request succeeds or fails.
            onConfigComplete()
        }.onFinish {
            showContent()
        }.onSuccess {
            onConfigResult(it)
        }.onFailed { code, message ->
            onConfigError(code, message)
        }.execute()?.let { addDisposable(it) }
    }



    private fun onConfigResult(it: CatalogData) {
        navigate()
        resetItems(it.list)
    }

    private fun onConfigComplete() {
        showLoadingLayout()
    }

    private fun resetItems(list: ArrayList<CatalogC1Item>) {
        // Levels are assigned before the items are published, so the adapter already sees the
        // correct level when it styles each row.
        assignLevels(list, 1)

        // Clearing and then adding replaces the whole list in the observable collection and fires
        // its change callbacks.
        items.clear()
        // Link every item of the lower levels to its parent
        list.forEach {
            it.child.forEach { child ->
                child.parent = it
                child.child.onEach { c3 ->
                    c3.parent = child
                    c3.child.onEach { c4 ->
                        c4.parent = c3
                        c4.child.onEach { c5 ->
                            c5.parent = c4
                        }
                    }
                }
            }

        }
        items.addAll(list)
    }

    private fun onConfigError(code: Int, message: String) {
        postResult(code, message)
    }

    /**
     * Recurses depth first: a top item gets 1, its child 2 and its grandchild 3. A null list at
     * any depth does nothing.
     */
    private fun assignLevels(list: ArrayList<CatalogC1Item>?, level: Int) {
        list?.forEach {
            it.level = level
            assignLevels(it.child, level + 1)
        }
    }

}
