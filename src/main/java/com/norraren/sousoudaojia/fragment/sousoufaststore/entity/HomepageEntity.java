/*
 * Collects the content for one entry of a home screen list: one list for each of six kinds of
 * content, plus a type string. There is no constructor with arguments, so every field starts null
 * and is filled only through its setter. Nothing here checks that type matches the list that was
 * filled. Unlike the entity classes beside it, it does not implement Serializable.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.entity;

import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreClassBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FavorableZoneBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.GoodListbean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.OnlineCelebrityBean;

import java.util.List;
import java.util.Map;

/**
 * Any mix of the six lists may be set on one object. A list that was never set returns null rather
 * than an empty list, so readers must test for null.
 */
public class HomepageEntity {
    //一级分类
    private List<FastStoreClassBean.DataBean> classList;
    //优惠区
    private List<FavorableZoneBean.DataBean.DiscountListBean> favorableZoneList;
    //banner轮播图
    private List<Map<String, String>> bannerList;
    //文字列表
    private List<String> textList;
    //商品列表
    private List<GoodListbean.DataBean> goodList;
    //在线达人
    private List<OnlineCelebrityBean.DataBean> celebrityList;
    //条目类型
    private String type;

    public List<FastStoreClassBean.DataBean> getClassList() {
        return classList;
    }

    public void setClassList(List<FastStoreClassBean.DataBean> classList) {
        this.classList = classList;
    }

    public List<FavorableZoneBean.DataBean.DiscountListBean> getFavorableZoneList() {
        return favorableZoneList;
    }

    public void setFavorableZoneList(List<FavorableZoneBean.DataBean.DiscountListBean> favorableZoneList) {
        this.favorableZoneList = favorableZoneList;
    }

    /**
     * Each banner entry is a String-to-String map whose keys are chosen by the code that builds
     * it, not by this class.
     */
    public List<Map<String, String>> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Map<String, String>> bannerList) {
        this.bannerList = bannerList;
    }


    public List<String> getTextList() {
        return textList;
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
    }

    public List<GoodListbean.DataBean> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<GoodListbean.DataBean> goodList) {
        this.goodList = goodList;
    }

    public List<OnlineCelebrityBean.DataBean> getCelebrityList() {
        return celebrityList;
    }

    public void setCelebrityList(List<OnlineCelebrityBean.DataBean> celebrityList) {
        this.celebrityList = celebrityList;
    }

    public String getType() {
        return type;
    }

    /**
     * type is free text and no value is validated here, so the set of valid values lives with the
     * callers.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The labels printed for three fields differ from their names: textList appears as bList,
        // goodList as dataList and celebrityList as onlineList. This matters when searching logs
        // for them.
        return "HomepageEntity{" +
                "classList=" + classList +
                ", favorableZoneList=" + favorableZoneList +
                ", bannerList=" + bannerList +
                ", bList=" + textList +
                ", dataList=" + goodList +
                ", onlineList=" + celebrityList +
                ", type='" + type + '\'' +
                '}';
    }
}
