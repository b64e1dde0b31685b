/*
 * Fetches the full service tree and labels each node with its depth before handing the tree to the
 * screen. Levels run from 1 at the top to 4, and nodes deeper than the fourth level keep whatever
 * level they already had. A failed request shows its message, and the loading indicator wraps the
 * call.
 */
package com.dorromex.youchelai.home.sort

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.entity.ServiceSortEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.home.repository.CameraRepository

class SortServiceListViewModel : BaseViewModel() {
    val serviceSortEvent = EventChannelFactory.create<ServiceSortEntity>()
    val menuSortEvent = EventChannelFactory.create<Pair<Int, ArrayList<ServiceSortEntity>>>()
    fun loadSortData(type: Int) {
        CameraRepository.request()
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess { list ->
                list.forEach { node ->
                    node.level = 1
                    node.nodes.forEach { node2 ->
                        node2.level = 2
                        node2.nodes.forEach { node3 ->
                            node3.level = 3
                            node3.nodes.forEach { node4 ->
                                node4.level = 4
                            }
                        }
                    }
                }
                // Type 1 wraps the whole list in a level 0 root so the screen receives one entity.
                // Other types post the raw list paired with the type that was requested.
                if (type == 1) {
                    serviceSortEvent.post(ServiceSortEntity(nodes = list, level = 0))
                } else {
                    menuSortEvent.post(type to list)
                }
            }
            .onFailed { _, message ->
                this.showMessage(message)
            }
            .execute()?.let { addDisposable(it) }
    }
}
