// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): the item of a list with several
// item layouts, which tells the adapter its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
