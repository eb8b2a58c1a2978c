/*
 * The system message list read from a reply: data holds one DataBean per message. Every field is a
 * string kept as received, including the ids that decide what a tap on the message does.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.util.List;

/**
 * Reply of the system message list: one DataBean per message, fields named after the reply's keys.
 */
public class OrderMessageModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * creat_time keeps the reply key's spelling. Renaming the field would stop it from being
         * filled.
         */
        private String creat_time;
        private String push_icon;
        private String push_title;
        private String push_content;
        private String type_id;
        /**
         * type_id and jump_type are strings that a list screen compares to pick the target of a
         * tap. Neither is parsed here.
         */
        private String jump_type;

        public String getCreat_time() {
            return creat_time;
        }

        public String getPush_icon() {
            return push_icon;
        }

        public String getPush_title() {
            return push_title;
        }

        public String getPush_content() {
            return push_content;
        }

        public String getType_id() {
            return type_id;
        }

        public String getJump_type() {
            return jump_type;
        }
    }
}
