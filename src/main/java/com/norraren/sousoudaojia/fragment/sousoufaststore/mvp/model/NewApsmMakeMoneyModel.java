/*
 * Describes an earnings summary as a tree of plain objects. The outer wrapper holds status code
 * rt, error text, two double times and a DataBean. DataBean holds money and count strings, three
 * detail objects and a list of recent orders, and each order may point to a WorkDetailBean. Links
 * run only downward, by reference, and nothing is computed; each accessor reads or writes exactly
 * one field. Any level that was never set is null, so callers must null-check each level before
 * descending, for example data, then last_order_list, then an order, then work_detail.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Any field change
 * here or in a nested class alters the serialized form, and older streams then fail to
 * deserialize.
 */
public class NewApsmMakeMoneyModel implements Serializable {

    /**
     * rt is a primitive int, so an unset value reads as 0 rather than null. This class attaches no
     * meaning to any particular value.
     */
    private int rt;
    private String error;
    /**
     * Both times are doubles defaulting to 0.0. They are only stored and returned, never compared
     * or subtracted here.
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
     * Serializable, as are its nested classes, so Java serialization of the outer model also
     * covers data when it is set.
     */
    public static class DataBean implements Serializable {

        /**
         * Amounts such as commission_total, withdraw_total, express_price and commission_price are
         * Strings. Any arithmetic or comparison therefore needs parsing by the caller, who must
         * handle null and non-numeric text. For example, "12.50" must be converted to a number
         * before it can be added to another amount.
         */
        private String commission_total;
        private String commission_msg;
        private String withdraw_total;
        private String question_url;
        /**
         * The three detail objects are independent of each other. Each stays null until its setter
         * is called, because nothing in DataBean creates them.
         */
        private CommissionDetailBean commission_detail;
        private FansDetailBean fans_detail;
        private CardDetailBean card_detail;
        private String express_price;
        //商品卡样式
        private String card_style;
        //充值说明
        private String card_recharge_show;
        /**
         * commission_price, commission_total and commission_detail's commission_account_sum are
         * separate fields with no code linking them. Updating one leaves the others unchanged.
         */
        private String commission_price;
        //最近订单
        private List<LastOrderListBean> last_order_list;


        public String getCommission_price() {
            return commission_price;
        }

        public void setCommission_price(String commission_price) {
            this.commission_price = commission_price;
        }

        public String getCard_recharge_show() {
            return card_recharge_show;
        }

        public void setCard_recharge_show(String card_recharge_show) {
            this.card_recharge_show = card_recharge_show;
        }

        public String getCard_style() {
            return card_style;
        }

        public void setCard_style(String card_style) {
            this.card_style = card_style;
        }

        public String getExpress_price() {
            return express_price;
        }

        public void setExpress_price(String express_price) {
            this.express_price = express_price;
        }

        public String getCommission_msg() {
            return commission_msg;
        }

        public void setCommission_msg(String commission_msg) {
            this.commission_msg = commission_msg;
        }

        public String getCommission_total() {
            return commission_total;
        }

        public void setCommission_total(String commission_total) {
            this.commission_total = commission_total;
        }

        public String getWithdraw_total() {
            return withdraw_total;
        }

        public void setWithdraw_total(String withdraw_total) {
            this.withdraw_total = withdraw_total;
        }

        public CommissionDetailBean getCommission_detail() {
            return commission_detail;
        }

        public void setCommission_detail(CommissionDetailBean commission_detail) {
            this.commission_detail = commission_detail;
        }

        public FansDetailBean getFans_detail() {
            return fans_detail;
        }

        public void setFans_detail(FansDetailBean fans_detail) {
            this.fans_detail = fans_detail;
        }

        public CardDetailBean getCard_detail() {
            return card_detail;
        }

        public void setCard_detail(CardDetailBean card_detail) {
            this.card_detail = card_detail;
        }

        public String getQuestion_url() {
            return question_url;
        }

        public void setQuestion_url(String question_url) {
            this.question_url = question_url;
        }

        /**
         * Returns the held list itself, so edits made through it change this DataBean.
         * Serialization requires the list object to be a Serializable implementation; its
         * LastOrderListBean elements already are.
         */
        public List<LastOrderListBean> getLast_order_list() {
            return last_order_list;
        }

        public void setLast_order_list(List<LastOrderListBean> last_order_list) {
            this.last_order_list = last_order_list;
        }

        /**
         * Four string counters for commission figures. Its buy_fans_num is a separate field from
         * FansDetailBean.buy_fans_num, so setting one does not update the other.
         */
        public static class CommissionDetailBean implements Serializable {

            private String commission_num;
            private String order_total_fee;
            private String buy_fans_num;
            private String commission_account_sum;// 累计佣金：

            public String getCommission_num() {
                return commission_num;
            }

            public void setCommission_num(String commission_num) {
                this.commission_num = commission_num;
            }

            public String getOrder_total_fee() {
                return order_total_fee;
            }

            public void setOrder_total_fee(String order_total_fee) {
                this.order_total_fee = order_total_fee;
            }

            public String getCommission_account_sum() {
                return commission_account_sum;
            }

            public void setCommission_account_sum(String commission_account_sum) {
                this.commission_account_sum = commission_account_sum;
            }

            public String getBuy_fans_num() {
                return buy_fans_num;
            }

            public void setBuy_fans_num(String buy_fans_num) {
                this.buy_fans_num = buy_fans_num;
            }
        }

        /**
         * The two title and content pairs are stored as numbered fields rather than a list.
         * Supporting a third pair therefore means adding two more fields and four accessors, which
         * also changes the derived serialVersionUID.
         */
        public static class FansDetailBean implements Serializable {

            private String fans_total;
            private String new_fans_num;
            private String buy_fans_num;
            private String msg_title_1;
            private String msg_content_1;
            private String msg_title_2;
            private String msg_content_2;
            private String fans_desc;

            public String getFans_desc() {
                return fans_desc;
            }

            public void setFans_desc(String fans_desc) {
                this.fans_desc = fans_desc;
            }

            public String getFans_total() {
                return fans_total;
            }

            public void setFans_total(String fans_total) {
                this.fans_total = fans_total;
            }

            public String getNew_fans_num() {
                return new_fans_num;
            }

            public void setNew_fans_num(String new_fans_num) {
                this.new_fans_num = new_fans_num;
            }

            public String getBuy_fans_num() {
                return buy_fans_num;
            }

            public void setBuy_fans_num(String buy_fans_num) {
                this.buy_fans_num = buy_fans_num;
            }

            public String getMsg_title_1() {
                return msg_title_1;
            }

            public void setMsg_title_1(String msg_title_1) {
                this.msg_title_1 = msg_title_1;
            }

            public String getMsg_content_1() {
                return msg_content_1;
            }

            public void setMsg_content_1(String msg_content_1) {
                this.msg_content_1 = msg_content_1;
            }

            public String getMsg_title_2() {
                return msg_title_2;
            }

            public void setMsg_title_2(String msg_title_2) {
                this.msg_title_2 = msg_title_2;
            }

            public String getMsg_content_2() {
                return msg_content_2;
            }

            public void setMsg_content_2(String msg_content_2) {
                this.msg_content_2 = msg_content_2;
            }
        }

        /**
         * card_total and use_num are stored as text, and neither is checked against the other. A
         * use_num of "5" with a card_total of "3" is kept exactly as given.
         */
        public static class CardDetailBean implements Serializable {

            private String card_total;
            private String use_num;
            /**
             * These share names with the fields in FansDetailBean but belong to a different class.
             * Setting one never affects the other.
             */
            private String msg_title_1;
            private String msg_content_1;

            public String getCard_total() {
                return card_total;
            }

            public void setCard_total(String card_total) {
                this.card_total = card_total;
            }

            public String getUse_num() {
                return use_num;
            }

            public void setUse_num(String use_num) {
                this.use_num = use_num;
            }

            public String getMsg_title_1() {
                return msg_title_1;
            }

            public void setMsg_title_1(String msg_title_1) {
                this.msg_title_1 = msg_title_1;
            }

            public String getMsg_content_1() {
                return msg_content_1;
            }

            public void setMsg_content_1(String msg_content_1) {
                this.msg_content_1 = msg_content_1;
            }
        }

        /**
         * One entry of last_order_list. Every field is a String except work_detail, so unset
         * values read as null and flags or amounts need parsing by the caller.
         */
        public static class LastOrderListBean implements Serializable {

            private String user_id;
            private String order_sn;
            /**
             * The time and month fields are plain text with no format enforced. Ordering orders by
             * comparing these strings only matches chronological order when every value uses the
             * same fixed width; for example, "9" sorts after "10" as text.
             */
            private String add_time;
            private String c_add_time;
            private String signed_time;
            private String finish_time;
            private String update_time;
            private String total_fee;
            private String order_type;
            private String goods_name;
            private String goods_id;
            private String comm_amount;
            private String comm_type;
            private String order_status;
            /**
             * The is_ flags are Strings, not booleans, and unset means null. A test written as
             * someConstant.equals(getIs_lose()) returns false on null, whereas
             * getIs_lose().equals(...) throws NullPointerException.
             */
            private String is_double;
            private String is_lose;
            private String goods_img;
            private String coupon_discount;
            private String is_plus;
            private String is_balance;
            private String signed_month;
            private String status_desc;
            private String lose_msg;
            private String award_msg;
            private String add_month;
            private String goods_type;
            private String comm_msg;
            private String coupon_msg;
            /**
             * work_detail is the only object-typed field in an order. work_name appears both here
             * and inside WorkDetailBean, and the two values are stored independently.
             */
            private WorkDetailBean work_detail;
            private String work_name;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getC_add_time() {
                return c_add_time;
            }

            public void setC_add_time(String c_add_time) {
                this.c_add_time = c_add_time;
            }

            public String getSigned_time() {
                return signed_time;
            }

            public void setSigned_time(String signed_time) {
                this.signed_time = signed_time;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(String finish_time) {
                this.finish_time = finish_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public void setTotal_fee(String total_fee) {
                this.total_fee = total_fee;
            }

            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getComm_amount() {
                return comm_amount;
            }

            public void setComm_amount(String comm_amount) {
                this.comm_amount = comm_amount;
            }

            public String getComm_type() {
                return comm_type;
            }

            public void setComm_type(String comm_type) {
                this.comm_type = comm_type;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getIs_double() {
                return is_double;
            }

            public void setIs_double(String is_double) {
                this.is_double = is_double;
            }

            public String getIs_lose() {
                return is_lose;
            }

            public void setIs_lose(String is_lose) {
                this.is_lose = is_lose;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public String getCoupon_discount() {
                return coupon_discount;
            }

            public void setCoupon_discount(String coupon_discount) {
                this.coupon_discount = coupon_discount;
            }

            public String getIs_plus() {
                return is_plus;
            }

            public void setIs_plus(String is_plus) {
                this.is_plus = is_plus;
            }

            public String getIs_balance() {
                return is_balance;
            }

            public void setIs_balance(String is_balance) {
                this.is_balance = is_balance;
            }

            public String getSigned_month() {
                return signed_month;
            }

            public void setSigned_month(String signed_month) {
                this.signed_month = signed_month;
            }

            public String getStatus_desc() {
                return status_desc;
            }

            public void setStatus_desc(String status_desc) {
                this.status_desc = status_desc;
            }

            public String getLose_msg() {
                return lose_msg;
            }

            public void setLose_msg(String lose_msg) {
                this.lose_msg = lose_msg;
            }

            public String getAward_msg() {
                return award_msg;
            }

            public void setAward_msg(String award_msg) {
                this.award_msg = award_msg;
            }

            public String getAdd_month() {
                return add_month;
            }

            public void setAdd_month(String add_month) {
                this.add_month = add_month;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getComm_msg() {
                return comm_msg;
            }

            public void setComm_msg(String comm_msg) {
                this.comm_msg = comm_msg;
            }

            public String getCoupon_msg() {
                return coupon_msg;
            }

            public void setCoupon_msg(String coupon_msg) {
                this.coupon_msg = coupon_msg;
            }

            /**
             * Returns the nested object itself, not a copy. Changes made through it are seen by
             * every holder of this order.
             */
            public WorkDetailBean getWork_detail() {
                return work_detail;
            }

            public void setWork_detail(WorkDetailBean work_detail) {
                this.work_detail = work_detail;
            }

            public String getWork_name() {
                return work_name;
            }

            public void setWork_name(String work_name) {
                this.work_name = work_name;
            }

            /**
             * Nested two levels below the earnings data; Serializable, like the rest of this
             * tree.
             */
            public static class WorkDetailBean implements Serializable {

                /**
                 * The three icons are separate numbered fields. app_icon_rgb is kept as free text
                 * with no colour format validated.
                 */
                private String work_img;
                private String icon_1;
                private String icon_2;
                private String icon_3;
                /**
                 * This has the same name as work_type in NewApsmElemeHomeModel.DataBean, but the
                 * two classes share no code or state.
                 */
                private String work_type;
                private String app_icon_rgb;
                private String work_name;

                public String getWork_name() {
                    return work_name;
                }

                public void setWork_name(String work_name) {
                    this.work_name = work_name;
                }

                public String getWork_img() {
                    return work_img;
                }

                public void setWork_img(String work_img) {
                    this.work_img = work_img;
                }

                public String getIcon_1() {
                    return icon_1;
                }

                public void setIcon_1(String icon_1) {
                    this.icon_1 = icon_1;
                }

                public String getIcon_2() {
                    return icon_2;
                }

                public void setIcon_2(String icon_2) {
                    this.icon_2 = icon_2;
                }

                public String getIcon_3() {
                    return icon_3;
                }

                public void setIcon_3(String icon_3) {
                    this.icon_3 = icon_3;
                }

                public String getWork_type() {
                    return work_type;
                }

                public void setWork_type(String work_type) {
                    this.work_type = work_type;
                }

                public String getApp_icon_rgb() {
                    return app_icon_rgb;
                }

                public void setApp_icon_rgb(String app_icon_rgb) {
                    this.app_icon_rgb = app_icon_rgb;
                }
            }
        }
    }
}
