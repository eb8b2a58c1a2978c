/*
 * Holds one status record: an integer rt, an error string, two double times and a nested DataBean
 * of strings plus a list of notice strings. Every field is private and is read or replaced only
 * through its own getter and setter. These store and return values as given, with no checks and no
 * copies, so an unset String or list reads as null and an unset number reads as 0.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class NewApsmElemeHomeModel implements Serializable {

    private int rt;
    private String error;
    /**
     * Both times are doubles and read 0.0 until set. Nothing in this class compares them or
     * computes with them.
     */
    private double _enter_time;
    private double _quit_time;
    private DataBean data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public double get_enter_time() {
        return _enter_time;
    }

    public void set_enter_time(double _enter_time) {
        this._enter_time = _enter_time;
    }

    public double get_quit_time() {
        return _quit_time;
    }

    public void set_quit_time(double _quit_time) {
        this._quit_time = _quit_time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, so an outer model whose data field is set can be serialized along with it.
     */
    public static class DataBean implements Serializable {

        /**
         * No allowed values are checked for work_type or chunk_show. Whatever string the setter
         * receives, including null, is kept.
         */
        private String work_type;
        private String chunk_show;
        //跳转链接
        private String jump_url;
        //网页跳转链接
        private String web_jump_url;
        //是否已登录
        private String tb_login_status;
        //淘宝二维码
        private String qr_code_url;
        //淘宝口令码
        private String tb_code;
        //广告标题
        private String notice_title;
        //广告列表
        private List<String> notice_content;
        //活动id
        private String act_id;

        public String getAct_id() {
            return act_id;
        }

        public void setAct_id(String act_id) {
            this.act_id = act_id;
        }

        public String getWork_type() {
            return work_type;
        }

        public void setWork_type(String work_type) {
            this.work_type = work_type;
        }

        public String getTb_login_status() {
            return tb_login_status;
        }

        public void setTb_login_status(String tb_login_status) {
            this.tb_login_status = tb_login_status;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getWeb_jump_url() {
            return web_jump_url;
        }

        public void setWeb_jump_url(String web_jump_url) {
            this.web_jump_url = web_jump_url;
        }

        public String getChunk_show() {
            return chunk_show;
        }

        public void setChunk_show(String chunk_show) {
            this.chunk_show = chunk_show;
        }

        public String getTb_code() {
            return tb_code;
        }

        public void setTb_code(String tb_code) {
            this.tb_code = tb_code;
        }

        public String getQr_code_url() {
            return qr_code_url;
        }

        public void setQr_code_url(String qr_code_url) {
            this.qr_code_url = qr_code_url;
        }

        public String getNotice_title() {
            return notice_title;
        }

        public void setNotice_title(String notice_title) {
            this.notice_title = notice_title;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes items changes this
         * bean's contents. setNotice_content likewise keeps the caller's reference. Java
         * serialization of the bean succeeds only if that list object is itself a Serializable
         * implementation such as ArrayList.
         */
        public List<String> getNotice_content() {
            return notice_content;
        }

        public void setNotice_content(List<String> notice_content) {
            this.notice_content = notice_content;
        }
    }
}
