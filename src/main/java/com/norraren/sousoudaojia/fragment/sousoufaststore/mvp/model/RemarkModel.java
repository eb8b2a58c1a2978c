package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * The user's saved order notes (the note list reply), as Gson reads it.
 */
public class RemarkModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String note_id;
        private String note;

        public String getNote_id() {
            return note_id;
        }

        public String getNote() {
            return note;
        }
    }
}
