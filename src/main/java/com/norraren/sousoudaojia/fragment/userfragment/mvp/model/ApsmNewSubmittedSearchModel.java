/*
 * Holds a reply whose payload is a list of DataBean records rather than one object, along with
 * String rt and error fields. Each record is a flat set of String fields read and written by plain
 * accessors. Nothing sorts, filters or counts the list; callers walk it as delivered.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.io.Serializable;
import java.util.List;

public class ApsmNewSubmittedSearchModel implements Serializable {

    /**
     * rt is a String here, unlike the int rt in the sibling models. Comparisons must therefore use
     * equals rather than ==, and a never-set rt is null, not 0.
     */
    private String rt;
    private String error;
    /**
     * Null until set and possibly empty, so callers need both a null check and an isEmpty check
     * before indexing. setData keeps the given reference, so outside changes to that list show
     * here.
     */
    private List<DataBean> data;

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry repeats seventeen fields that also appear in ApplicationDetailsModel.DataBean
     * under the same names. It carries record_id in place of order_sn and has none of the recom_*,
     * card_type_desc or card_desc fields. Code mapping one bean into the other must fill those
     * gaps itself.
     */
    public static class DataBean {

        /**
         * record_id is the only identifier field in an entry. Nothing prevents two entries in the
         * list from sharing a value.
         */
        private String record_id;
        private String share_title;
        private String share_content;
        private String share_img;
        private String status;
        private String card_price;
        private String card_num;
        private String buy_link;
        private String buy_qrcode;
        private String remarks;
        /**
         * total_amount is independent of card_price and card_num, and no getter derives it from
         * them.
         */
        private String total_amount;
        private String revoke_time;
        private String buy_time;
        private String adopt_time;
        private String add_time;
        private String buy_user_name;
        private String buy_user_mobile;

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getCard_price() {
            return card_price;
        }

        public void setCard_price(String card_price) {
            this.card_price = card_price;
        }

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBuy_link() {
            return buy_link;
        }

        public void setBuy_link(String buy_link) {
            this.buy_link = buy_link;
        }

        public String getBuy_qrcode() {
            return buy_qrcode;
        }

        public void setBuy_qrcode(String buy_qrcode) {
            this.buy_qrcode = buy_qrcode;
        }

        public String getBuy_user_name() {
            return buy_user_name;
        }

        public void setBuy_user_name(String buy_user_name) {
            this.buy_user_name = buy_user_name;
        }

        public String getBuy_user_mobile() {
            return buy_user_mobile;
        }

        public void setBuy_user_mobile(String buy_user_mobile) {
            this.buy_user_mobile = buy_user_mobile;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAdopt_time() {
            return adopt_time;
        }

        public void setAdopt_time(String adopt_time) {
            this.adopt_time = adopt_time;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        public String getRevoke_time() {
            return revoke_time;
        }

        public void setRevoke_time(String revoke_time) {
            this.revoke_time = revoke_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }
    }
}
