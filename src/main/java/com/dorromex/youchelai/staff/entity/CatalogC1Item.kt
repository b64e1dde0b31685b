package com.dorromex.youchelai.staff.entity

/**
 * A node of the commission catalogue (service categories down to services, levels 1–4): its
 * name, icon, pricing and the commission summary set on it ([tag], "" when none), with its
 * children. [parent], [level], [isSelected], [isExpand] and [isFirstPosition] are screen state
 * the lists fill in; [parent] is never sent or parsed.
 */
class CatalogC1Item(
    var id: Int = 0,
    var name: String = "",
    var icon: String = "",
    var pricing: Int = 0,
    var tag: String = "",
    var child: ArrayList<CatalogC1Item> = arrayListOf()
) {
    @Transient
    var parent: CatalogC1Item? = null
    var level: Int = 0
    var isSelected: Boolean = false
    var isExpand: Boolean = false
    var isFirstPosition: Int = 0
}
