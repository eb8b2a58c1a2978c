/*
 * Maps one row of the xUtils table history, with an id column set to be generated and a keyword
 * column; SearchHistoryDb saves, reads and deletes rows of it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.history;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "history")
public class SearchHistoryRecord {

    @Column(name = "id",isId = true, autoGen = true)
     private String historyId; //主键ID

    @Column(name = "keyword")
    private String keyword; //搜索关键字

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        // Rows print under the label HistorySearchTable, not the class name.
        return "HistorySearchTable{" +
                "id='" + historyId + '\'' +
                ", keyword='" + keyword + '\'' +
                '}';
    }
}
