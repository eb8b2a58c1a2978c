package com.norraren.sousoudaojia.base.delegate;

import com.norraren.sousoudaojia.base.ViewHolder;

/**
 * 子视图适配器接口
 *
 * @param <T>
 */
public interface ItemDelegate<T> {

    /**
     * 判断是否为该类型的子视图
     *
     * @param item     数据对象
     * @param position 下标
     * @return true or false
     */
    boolean isForViewType(T item, int position);

    /**
     * 获取子布局ID
     *
     * @return ID
     */
    int getItemLayoutId();

    /**
     * 更新数据
     *
     * @param viewHolder
     * @param item       数据对象
     * @param position   下标
     */
    void convert(ViewHolder viewHolder, T item, int position);


}
