package com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures;

/**
 * 所有视图的基类，可封装所有视图都需要实现的特性
 */
public interface BaseView {

}
