package com.dorromex.youchelai.inventory.entity

/**
 * CategoryListEntity parcels these by name, so renaming a constant changes the parcelled form.
 */
enum class CategoryStatusEnum {
    SELECTED_ALL, //全选
    UNSELECTED_ALL, // 未选择
    PART_SELECTED //半选
}
