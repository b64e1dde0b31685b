/*
 * Holds a service tree for a picker and turns its selection into flat parameter records.
 * requestServices loads the tree into restoreSelection, which marks selected items and fills
 * level1Items to level3Items along the first selected path. getSelectedServices later walks the
 * selected items from level1Items down, and expandLevel4 steers both methods.
 */
package com.dorromex.youchelai.shop.choose

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.entity.SelectedServiceParam
import com.dorromex.youchelai.shop.entity.ServiceEntity
import com.dorromex.youchelai.shop.repository.KanbanAdsRepository

class ChooseServiceViewModel : BaseViewModel() {
  /**
   * restoreSelection sets it to 1, 2 or 3 as it fills each level list.
   */
  val step = ObservableInt(3)

  val level1Items = ObservableArrayList<ServiceEntity>()
  val level2Items = ObservableArrayList<ServiceEntity>()
  val level3Items = ObservableArrayList<ServiceEntity>()
  val level4Items = ObservableArrayList<ServiceEntity>()
  val level5Items = ObservableArrayList<ServiceEntity>()

  var expandLevel4 = true

  /** [expandLevel4] as the dialog reads and sets it. */
  @set:JvmName("setIsExpandLevel4")
  var isExpandLevel4: Boolean
    get() = expandLevel4
    set(value) {
      expandLevel4 = value
    }
  var selectedParams = arrayListOf<SelectedServiceParam>()

  /**
   * Shows the loading layout while the request runs and the content when it ends; any disposable
   * that execute returns goes to addDisposable.
   */
  fun requestServices() {
    KanbanAdsRepository
      .getServiceList()
      .onStart { showLoadingLayout() }
      .onFinish { showContent() }
      .onSuccess { list -> this.restoreSelection(list) }
      .execute()
      ?.let { addDisposable(it) }
  }

  fun restoreSelection(list: ArrayList<ServiceEntity>) {
    // Saved parameters are reapplied only when there are some and expandLevel4 is false; otherwise
    // the first item of each level is preselected.
    if (selectedParams.isNotEmpty() && !expandLevel4) {
      // Matches c1Id, c2Id, c3Id and itemId against item ids, then matches level five by
      // timestamp. A miss at any level stops that parameter's path.
      selectedParams.forEach { param ->
        list.find { it.id == param.c1Id }?.let { item1 ->
          item1.isSelected = true
          item1.child?.find { it.id == param.c2Id }?.let { item2 ->
            item2.isSelected = true
            item2.child?.find { it.id == param.c3Id }?.let { item3 ->
              item3.isSelected = true
              item3.child?.find { it.id == param.itemId }?.let { item4 ->
                item4.isSelected = true
                item4.child?.find { it.timestamp == param.timestamp }?.let { it.isSelected = true }
              }
            }
          }
        }
      }

      level1Items.clear()
      level1Items.addAll(list)
      step.set(1)
      // Only the first selected level-one item drives level two. If nothing matched, level2Items
      // and level3Items keep their old contents and step stays at 1.
      list.firstOrNull { it.isSelected }?.child?.let { l2 ->
        level2Items.clear()
        level2Items.addAll(l2)
        step.set(2)
        l2.firstOrNull { it.isSelected }?.child?.let { l3 ->
          level3Items.clear()
          level3Items.addAll(l3)
          step.set(3)
        }
      }

    } else {
      // An empty list changes nothing, not even step.
      list.firstOrNull()?.let { item1 ->
        item1.isSelected = true
        item1.child
          ?.firstOrNull()
          ?.let { it.isSelected = true }

        level1Items.clear()
        level1Items.addAll(list)
        step.set(1)

        item1.child?.let { l2 ->
          level2Items.clear()
          level2Items.addAll(l2)
          step.set(2)

          // For a tree A with child B and grandchild C, the lists end as [A], [B] and [C], and
          // step ends at 3.
          l2.firstOrNull()?.child?.let { l3 ->
            level3Items.clear()
            level3Items.addAll(l3)
            step.set(3)
          }
        }
      }
    }
  }

  /**
   * Builds one record per selected leaf and takes pricing and shared from the level-three item in
   * every case. Example: A→B→C, where C has children D1 (selected) and D2 (not), gives one record
   * with A, B, C and D1 when expandLevel4 is false.
   */
  fun getSelectedServices(): ArrayList<SelectedServiceParam> {
    val list = arrayListOf<SelectedServiceParam>()

    level1Items.filter { it.isSelected }.forEach { l1Item ->
      l1Item.child?.filter { it.isSelected }?.forEach { l2Item ->
        l2Item.child?.filter { it.isSelected }?.forEach { l3Item ->
          if (l3Item.child.isNullOrEmpty()) {
            list.add(
              SelectedServiceParam(
                l1Item.id, l2Item.id,
                l3Item.id, l3Item.name,
                l3Item.icon,
                pricing = l3Item.pricing, shared = l3Item.shared
              )
            )
          } else {
            l3Item.child?.filter { it.isSelected }?.forEach { l4Item ->
              if (!expandLevel4) {
                list.add(
                  SelectedServiceParam(
                    l1Item.id, l2Item.id,
                    l3Item.id, l3Item.name,
                    l3Item.icon,
                    l4Item.id, l4Item.name,
                    pricing = l3Item.pricing, shared = l3Item.shared
                  )
                )
              } else {
                // With expandLevel4 true, a childless level-four item is a leaf. One with children
                // adds a record per selected level-five item, and none if none is selected.
                if (l4Item.child.isNullOrEmpty()) {
                  list.add(
                    SelectedServiceParam(
                      l1Item.id, l2Item.id,
                      l3Item.id, l3Item.name,
                      l3Item.icon,
                      l4Item.id, l4Item.name,
                      pricing = l3Item.pricing, shared = l3Item.shared
                    )
                  )
                } else {
                  l4Item.child?.filter { it.isSelected }?.forEach { l5Item ->
                    list.add(
                      SelectedServiceParam(
                        l1Item.id, l2Item.id,
                        l3Item.id, l3Item.name,
                        l3Item.icon,
                        l4Item.id, l4Item.name,
                        l5Item.name, l3Item.pricing, shared = l3Item.shared,
                        number = l5Item.number,
                        timestamp = l5Item.timestamp
                      )
                    )
                  }
                }
              }
            }
          }
        }
      }
    }

    return list
  }

  /**
   * Deselects each selected item and then its descendants. Children under an unselected item are
   * left as they are, and a null list does nothing.
   */
  fun clearChildSelection(list: MutableList<ServiceEntity>?) {
    list?.filter { it.isSelected }?.forEach {
      it.isSelected = false
      this.clearChildSelection(it.child)
    }
  }
}
