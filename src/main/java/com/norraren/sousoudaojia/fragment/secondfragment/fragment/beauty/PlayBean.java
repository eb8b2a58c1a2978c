/*
 * One grid entry, mapped to an xUtils table so the adapter can store it.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 播放类型实体类
 */
@Table(name = "PlayBean")
public class PlayBean {
    /**
     * Assigned by the database; a bean built from JSON keeps 0 until it is stored.
     */
    @Column(name = "_id",property = "UNIQUE", isId = true, autoGen = true)
    public int recordId;
    /**
     * The empty default is what the placeholder keeps.
     */
    @Column(name = "name", property = "UNIQUE") //唯一
    public String name="";
    @Column(name = "image")
    public String image;
    @Column(name = "downloadurl")
    public String downloadUrl;
    /**
     * 1 marks the highlighted tile and 0 any other; downloading uses the same values for the
     * progress bar.
     */
    @Column(name = "isselect")
    public int selected = 0;
    @Column(name = "downing")
    public int downloading = 0;

    @Override
    public String toString() {
        return "PlayBean{" +
                "_id=" + recordId +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", down_load_url='" + downloadUrl + '\'' +
                ", is_select=" + selected +
                ", downing=" + downloading +
                '}';
    }
}
