// Replacement for BaseRecyclerViewAdapterHelper (not served by the registry): an item that tells
// BaseMultiItemQuickAdapter which of its registered layouts it takes.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
