/*
 * Maps one saved search keyword to a row of the ApsmHistoryTable table for the xUtils database
 * layer; the keyword column serves as the row id, and the Text column holds the string a second
 * time.
 */
package com.norraren.allpeoplesavemoney.findcoupon.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Description : 搜索关键字历史记录
 */
@Table(name = "ApsmHistoryTable")
public class SearchHistory {


    @Column(autoGen = true, isId = true, name = "keyword")
    private String keyword;

    @Column(name = "Text")
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String key) {
        this.keyword = key;
    }

    @Override
    public String toString() {
        // Only the keyword is printed; the text column is left out.
        return "ApsmHistoryTable{" +
                "keyword='" + keyword + '\'' +
                '}';
    }
}
