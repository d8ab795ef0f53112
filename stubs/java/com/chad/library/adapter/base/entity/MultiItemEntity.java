// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base), not served by the registry: only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * 多布局条目：getItemType() 的值要先用 BaseMultiItemQuickAdapter.addItemType 登记布局。
 */
public interface MultiItemEntity {
    int getItemType();
}
