/*
 * Keeps the list of third-level services chosen for an investment project and turns it into flat
 * service records on save. The list is filled from the server by project id through loadProject
 * and fillFromProject, or merged from picker results through mergeServiceItems; each entry is
 * given its first- and second-level parents there. toServiceItems and saveServices read the list
 * back out. With projectId 0 the records are only posted as an event before the page finishes;
 * otherwise they go to the repository first and are posted after success.
 */
package com.dorromex.youchelai.investment.modify

import androidx.databinding.ObservableArrayList
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.InvestmentC1ServiceEntity
import com.dorromex.youchelai.investment.entity.InvestmentC2ServiceEntity
import com.dorromex.youchelai.investment.entity.InvestmentC3ServiceEntity
import com.dorromex.youchelai.investment.entity.InvestmentInformationEntity
import com.dorromex.youchelai.investment.entity.InvestmentProjectEntity
import com.dorromex.youchelai.investment.entity.InvestmentServiceEntity
import com.dorromex.youchelai.investment.entity.ServiceProjectEntity
import com.dorromex.youchelai.investment.repository.InvestmentRepository
import com.dorromex.youchelai.investment.event.InvestmentEvent
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent

class ModifyProjectViewModel : BaseViewModel() {
    /**
     * 0 means no saved project: loadProject does nothing and saveServices skips the server call.
     */
    var projectId: Int = 0

    /**
     * Each entry is a third-level service whose c1 and c2 hold its parent levels, which
     * saveServices reads when flattening.
     */
    val selectedServices = ObservableArrayList<InvestmentC3ServiceEntity>()
    /**
     * Emits the index of each entry that mergeServiceItems replaced in place; appended entries are
     * not posted here.
     */
    val changeSubject: LiveEvent<Int> = EventChannelFactory.create()

    fun mergeServiceItems(serviceItemList: List<ServiceItemEntity>) {
        serviceItemList.forEach { item ->
            val c1 = InvestmentC1ServiceEntity().apply {
                // The grandparent becomes the first level; with no grandparent, c1 keeps its
                // default id and name.
                item.parent?.parent?.let {
                    id = it.id
                    name = it.name
                }
            }
            // A missing parent gives id 0 and an empty name.
            val c2 = InvestmentC2ServiceEntity(
                item.parent?.id.orZero(),
                item.parent?.name.orEmpty()
            )
            val c3 = InvestmentC3ServiceEntity(
                item.id,
                item.name,
                ArrayList(item.child?.map { ServiceProjectEntity(it.id, it.name, it.icon, it.desc) }.orEmpty()),
                c2,
                c1
            )

            // Matching is by id: with selected ids [5, 9], an incoming item 9 replaces index 1 and
            // posts 1, while item 12 is appended at index 2 without a post.
            var index = selectedServices.indexOfFirst { it.id == item.id }
            if (index != -1) {
                selectedServices[index] = c3
                changeSubject.post(index)
            } else {
                selectedServices.add(c3)
            }
        }
    }

    /**
     * Reverse mapping of the selection: each entry becomes one item whose children are its
     * projects, with only id and name carried over and the parent levels dropped.
     */
    fun toServiceItems(): ArrayList<ServiceItemEntity> {
        return arrayListOf<ServiceItemEntity>().apply {
            addAll(selectedServices.map {
                ServiceItemEntity(
                    id = it.id,
                    name = it.name,
                    child = ArrayList(it.list.map { item ->
                        ServiceItemEntity(
                            id = item.itemId,
                            name = item.itemName
                        )
                    })
                )
            })
        }
    }

    fun fillFromProject(project: InvestmentProjectEntity) {
        // Cleared first so a reload replaces the selection instead of appending to it.
        selectedServices.clear()
        project.list.forEach { c1 ->
            c1.list.forEach { c2 ->
                c2.list.forEach { c3 ->
                    c3.c1 = c1
                    c3.c2 = c2
                    selectedServices.add(c3)
                }
            }
        }
    }

    fun loadProject() {
        // Nothing is fetched for an unsaved project; the subscription is registered with
        // addDisposable only when execute returns one.
        if (projectId != 0) {
            InvestmentRepository.getProjectDetail(id = projectId)
                .onStart(::onLoadStart)
                .onSuccess { project ->
                    onProjectLoaded(project)
                }
                .onFailed { code, msg ->
                    onLoadError(code, msg)
                }
                .execute()?.let { addDisposable(it) }
        }
    }

    fun saveServices() {
        // An empty selection shows an input prompt and neither posts nor saves.
        if (selectedServices.isEmpty()) {
            showInputToast(R.string.investment_project)
            return
        }

        // Each project under each entry becomes one record, e.g. two entries with 3 and 2 projects
        // give 5 records; an entry with no projects adds none.
        val detailList = arrayListOf<InvestmentServiceEntity>()
        // 平铺成最终的服务项列表
        selectedServices.forEach { visualService ->
            visualService.list.forEach {
                val service = InvestmentServiceEntity().apply {
                    c1Id = visualService.c1.id
                    c1Name = visualService.c1.name
                    c2Id = visualService.c2.id
                    c2Name = visualService.c2.name
                    c3Id = visualService.id
                    c3Name = visualService.name
                    itemID = it.itemId
                    itemName = it.itemName
                    itemIcon = it.itemIcon
                    itemDesc = it.itemDesc
                }
                detailList.add(service)
            }
        }

        // Without a saved project the records go back through the event with id 0 and the page
        // closes with no server call.
        if (projectId == 0) {
            InvestmentEvent.modifyProjectEvent.post(projectId to detailList)
            finish()
            return
        }

        // The loading dialog is shown on start and dismissed on finish, so it closes after both
        // success and failure.
        InvestmentRepository.saveInformation(false, InvestmentInformationEntity(3, list = detailList))
            .onStart(::onSaveStart).onFinish(::dismissSaveDialog)
            .onSuccess { msg ->
                onSaveSucceeded(detailList, msg)
            }
            .onFailed { code, msg ->
                onSaveError(code, msg)
            }
            .execute()?.let { addDisposable(it) }
    }

    private fun onLoadStart() {
        showLoadingLayout()
    }

    private fun onProjectLoaded(project: InvestmentProjectEntity) {
        showContent()
        fillFromProject(project)
    }

    private fun onLoadError(code: Int, msg: String) {
        showError(code, msg)
    }

    /**
     * Only the message is shown; the page stays open with the selection intact.
     */
    private fun onSaveError(code: Int, msg: String) {
        showMessage(msg)
    }

    private fun onSaveStart() {
        showLoading()
    }

    private fun dismissSaveDialog() {
        dismissLoading()
    }

    private fun onSaveSucceeded(detailList: ArrayList<InvestmentServiceEntity>, msg: String) {
        // Same event as the unsaved case, but posted only after the server accepted the save.
        InvestmentEvent.modifyProjectEvent.post(projectId to detailList)

        finish()
    }

    /** The page sets [projectId] from its argument under this name. */
    @JvmName("applyProjectId")
    fun setProjectId(id: Int) {
        projectId = id
    }
}
