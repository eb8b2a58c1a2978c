/*
 * Holds the parsed response for the small-card management page. A top-level envelope carries a
 * numeric code, a message and two fractional timing values, and wraps a DataBean of display
 * strings plus a list of BoxListBean entries, one per box. Every type is a plain mutable bean with
 * the implicit no-argument constructor, so a deserializer or caller fills it field by field and
 * readers get values back with no checks or conversions. Box counts, codes and status arrive as
 * strings, so any arithmetic or numeric comparison needs parsing first.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 小卡管理信息主页 mvp 数据实体
 */

public class ApsmShopCardManageBean implements Serializable {


    /**
     * rt : 200
     * error : success
     * _enter_time : 1533281024.8302
     * _quit_time : 1533281024.9099
     * data : {"box_list":[{"remain_num":"1299","main_code":"1011","box_id":"118","alert_message":"当前选中寄件机1号箱，余量为 1299张，请谨慎使用，防止误领。","status":"0"},{"remain_num":"0","main_code":"9999","box_id":"111","alert_message":"该寄件机编号为 9999，余量0张为0张，已用尽。不排除真的把小卡放完。","status":"1"}],"buy_card":"请联系管理员购买","confirm":"确认选择","choice_num":"请您尽快选择寄件机号，防止误领。","choice_reason":"保存的是目前正在使用的箱编号，2分钟自动消失。","alert_message":"test"}
     */

    private int rt;
    /**
     * rt is a primitive int, unlike the nested string fields, so when it is never set it reads
     * back as 0 rather than null.
     */
    private String error;
    /**
     * _enter_time and _quit_time are doubles because the sample values carry a fractional part; an
     * unset value reads as 0.0.
     */
    private double _enter_time;
    private double _quit_time;
    /**
     * data stays null until setData runs or the payload supplies it, so a chain such as
     * getData().getBox_list() needs a null check first.
     */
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
     * DataBean is a static nested class, so it can be instantiated without an enclosing
     * ApsmShopCardManageBean. It implements Serializable because Java serialization of the outer
     * bean walks into it, and a non-serializable member would make writing the outer object throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * buy_card : 请联系管理员购买
         * confirm : 确认选择
         * choice_num : 请您尽快选择寄件机号，防止误领。
         * choice_reason : 保存的是目前正在使用的箱编号，2分钟自动消失。
         * alert_message : test
         * box_list : [{"remain_num":"1299","main_code":"1011","box_id":"118","alert_message":"当前选中寄件机1号箱，余量为 1299张，请谨慎使用，防止误领。","status":"0"},{"remain_num":"0","main_code":"9999","box_id":"111","alert_message":"该寄件机编号为 9999，余量0张为0张，已用尽。不排除真的把小卡放完。","status":"1"}]
         */

        private String buy_card;
        private String confirm;
        private String choice_num;
        private String choice_reason;
        private String alert_message;
        /**
         * box_list is null, not empty, when never set, and its getter returns this same list
         * object, so changes made through it are seen by every holder of this bean.
         */
        private List<BoxListBean> box_list;

        public String getBuy_card() {
            return buy_card;
        }

        public void setBuy_card(String buy_card) {
            this.buy_card = buy_card;
        }

        public String getConfirm() {
            return confirm;
        }

        public void setConfirm(String confirm) {
            this.confirm = confirm;
        }

        public String getChoice_num() {
            return choice_num;
        }

        public void setChoice_num(String choice_num) {
            this.choice_num = choice_num;
        }

        public String getChoice_reason() {
            return choice_reason;
        }

        public void setChoice_reason(String choice_reason) {
            this.choice_reason = choice_reason;
        }

        public String getAlert_message() {
            return alert_message;
        }

        public void setAlert_message(String alert_message) {
            this.alert_message = alert_message;
        }

        public List<BoxListBean> getBox_list() {
            return box_list;
        }

        public void setBox_list(List<BoxListBean> box_list) {
            this.box_list = box_list;
        }

        /**
         * All fields except is_select are strings, so remain_num must be parsed before any numeric
         * use; Integer.parseInt throws on null or non-digit text.
         */
        public static class BoxListBean implements Serializable {
            /**
             * remain_num : 1299
             * main_code : 1011
             * box_id : 118
             * alert_message : 当前选中寄件机1号箱，余量为 1299张，请谨慎使用，防止误领。
             * status : 0
             * is_select : false
             */

            private String remain_num;
            private String main_code;
            private String box_id;
            private String alert_message;
            private String status;
            /**
             * is_select starts false on every new instance, and its getter is named isIs_select
             * because the bean convention prefixes "is" to a field name that already starts with
             * it.
             */
            private boolean is_select = false;

            public boolean isIs_select() {
                return is_select;
            }

            public void setIs_select(boolean is_select) {
                this.is_select = is_select;
            }

            public String getRemain_num() {
                return remain_num;
            }

            public void setRemain_num(String remain_num) {
                this.remain_num = remain_num;
            }

            public String getMain_code() {
                return main_code;
            }

            public void setMain_code(String main_code) {
                this.main_code = main_code;
            }

            public String getBox_id() {
                return box_id;
            }

            public void setBox_id(String box_id) {
                this.box_id = box_id;
            }

            public String getAlert_message() {
                return alert_message;
            }

            public void setAlert_message(String alert_message) {
                this.alert_message = alert_message;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
