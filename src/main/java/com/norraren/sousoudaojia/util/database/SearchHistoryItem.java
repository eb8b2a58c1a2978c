/*
 * Maps one search keyword to a row of the xUtils history table, which SearchHistoryStore saves,
 * lists and clears.
 */
package com.norraren.sousoudaojia.util.database;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "history")
public class SearchHistoryItem{
    /**
     * autoGen lets the database assign the id on save, so new items leave it unset.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private String id;

    @Column(name = "keyword")
    private String keyword;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        return "HistoryTable{" +
                "id='" + id + '\'' +
                ", keyword='" + keyword + '\'' +
                '}';
    }
}
