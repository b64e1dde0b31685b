/*
 * Holds the service tree for the choose-service dialog: loadServices fetches it, numbers each
 * node's depth, restores earlier picks from selectedServices and publishes the result into
 * services, which the dialog's adapter binds. getCheckedChildren later reads the statuses the
 * adapter has written back into those same nodes.
 */
package com.dorromex.youchelai.staff.config

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import com.dorromex.youchelai.common.api.ServiceApi
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.view.BaseViewModel

class ChooseServiceViewModel : BaseViewModel() {

    /**
     * Earlier picks passed in by the dialog; only their id and status are read, when a new tree
     * arrives.
     */
    var selectedServices = ObservableArrayList<ServiceItemEntity>()

    val leafOnly = ObservableBoolean(true)

    val hasSelection = ObservableBoolean(false)

    val services = ObservableArrayList<ServiceItemEntity>()

    /**
     * 更新服务树结构并恢复选择状态
     * @param treeList 待更新的服务树结构列表
     */
    private fun updateServiceTree(treeList: ArrayList<ServiceItemEntity>) {
        // 为新树结构设置层级信息
        assignLevel(treeList, 1)

        // 恢复用户之前的选择状态
        if (!selectedServices.isEmpty()) {
            // Only direct children of top-level nodes are matched by id, then each top-level
            // status is recomputed from them; deeper nodes keep whatever status the loaded tree
            // carries.
            treeList.forEach { parent ->
                parent.child?.forEach { child ->
                    selectedServices.forEach { selected ->
                        if (selected.id == child.id) {
                            // 恢复之前的选择状态
                            child.status = selected.status
                        }
                    }
                }
                // 更新父节点状态
                updateParentStatus(parent)
            }
        }

        // 更新响应式列表
        services.clear()
        services.addAll(treeList)
    }

    /**
     * 递归设置服务树的层级信息
     * @param list 服务节点列表
     * @param level 当前层级
     */
    private fun assignLevel(list: ArrayList<ServiceItemEntity>?, level: Int) {
        // Top-level nodes get 1, their children 2 and grandchildren 3; the adapter's level-3 rules
        // depend on this numbering.
        list?.forEach { item ->
            item.level = level
            assignLevel(item.child, level + 1)
        }
    }

    /**
     * 根据子节点状态更新父节点状态
     * - 全选：父节点为选中状态
     * - 部分选：父节点为半选状态
     * - 未选：父节点为未选中状态
     */
    private fun updateParentStatus(parent: ServiceItemEntity) {
        val children = parent.child
        when {
            // Checked is tested first, then unchecked, else half-checked; children with statuses
            // [2, 0] give 1.
            children != null && children.all { it.status == 2 } -> parent.status = 2
            parent.child?.all { it.status == 0 } == true -> parent.status = 0
            else -> parent.status = 1
        }
    }

    /**
     * 获取所有已选中的子节点列表
     * @return 包含所有选中状态子节点的列表
     */
    fun getCheckedChildren(): ArrayList<ServiceItemEntity> {
        // Only second-level nodes are collected, and any status other than 0 counts, so
        // half-checked ones are included.
        val selectedChildren = ArrayList<ServiceItemEntity>()

        // 遍历所有顶级节点
        services.forEach { parent ->
            // 获取选中状态的子节点并添加到结果列表
            parent.child?.let { children ->
                selectedChildren.addAll(children.filter { it.status != 0 })
            }
        }

        return selectedChildren
    }

    fun loadServices() {
        ServiceApi.getServiceListTree(type = 2)
            .onStart {
                showLoadingLayout()
            }
            .onSuccess {
                // An empty result shows the empty layout and leaves services unchanged.
                if (it.isEmpty()) {
                    showEmpty()
                    return@onSuccess
                }
                updateServiceTree(it)
                showContent()
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()?.let { addDisposable(it) }
    }
}
