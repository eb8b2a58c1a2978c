/*
 * Holds the life-payment home screen response. DataBean is the single entry point and groups
 * banners, the current city, share data, the user's accounts, payment types and a few display
 * strings. Accounts nest two levels deeper: each ListAccountBean carries a list of
 * ElasticFrameAttributeBean field descriptions, and each of those carries a list of
 * Field_list_box_optionsBean options. Every value is a String, list or nested object with no
 * default, so each getter returns null until set. The nested classes implement Serializable so the
 * whole tree can be written with Java serialization.
 */
package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class LifePayCostHomeModle implements Serializable {

    /**
     * Null until setData runs; every other getter in this file is reached through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The lists in DataBean start as null, not empty, so a caller must test for null before
         * calling size or iterating.
         */
        private List<Banner> list_banner;
        private Current_city current_city;
        private Share_info share_info;
        /**
         * home_title, msg_add_payent and img_guide are plain strings passed through unchanged;
         * null and an empty string stay distinct.
         */
        private String home_title;
        private List<ListAccountBean> list_account;
        private String msg_add_payent;
        private String img_guide;
        /**
         * The getter and setter keep the name paymemt_type as written, so any lookup of this field
         * by name must use that spelling.
         */
        private List<PaymentType> paymemt_type;

        /**
         * Returns the stored list itself, so a caller that adds or removes elements changes this
         * object's contents.
         */
        public List<Banner> getList_banner() {
            return list_banner;
        }

        public void setList_banner(List<Banner> list_banner) {
            this.list_banner = list_banner;
        }

        public Current_city getCurrent_city() {
            return current_city;
        }

        public void setCurrent_city(Current_city current_city) {
            this.current_city = current_city;
        }

        public Share_info getShare_info() {
            return share_info;
        }

        public void setShare_info(Share_info share_info) {
            this.share_info = share_info;
        }

        public String getHome_title() {
            return home_title;
        }

        public void setHome_title(String home_title) {
            this.home_title = home_title;
        }

        public List<ListAccountBean> getList_account() {
            return list_account;
        }

        public void setList_account(List<ListAccountBean> list_account) {
            this.list_account = list_account;
        }

        public String getMsg_add_payent() {
            return msg_add_payent;
        }

        public void setMsg_add_payent(String msg_add_payent) {
            this.msg_add_payent = msg_add_payent;
        }

        public String getImg_guide() {
            return img_guide;
        }

        public void setImg_guide(String img_guide) {
            this.img_guide = img_guide;
        }

        public List<PaymentType> getPaymemt_type() {
            return paymemt_type;
        }

        public void setPaymemt_type(List<PaymentType> paymemt_type) {
            this.paymemt_type = paymemt_type;
        }

        /**
         * One account on the home screen. Its first two fields, show_elastic_frame and account,
         * have getters but no setters, so unlike the fields below they can't be assigned through
         * this class's methods.
         */
        public static class ListAccountBean implements Serializable {
            private String show_elastic_frame;
            private String account;

            public String getShow_elastic_frame() {
                return show_elastic_frame;
            }

            public String getAccount() {
                return account;
            }


            private String account_id;
            /**
             * Per-account list of field descriptions, null when absent; each element describes one
             * input and may carry its own option list.
             */
            private List<ElasticFrameAttributeBean> elastic_frame_attribute;
            private String service_id;
            private String service_type;
            private String account_type_icon2;
            private String account_type_name;
            /**
             * request_times is a String, and comparing such values as text orders "10" before "9";
             * numeric use needs Integer.parseInt, which throws NumberFormatException on null or
             * non-digit text.
             */
            private String request_times;
            private String account_type_icon;
            private String account_msg;
            /**
             * account_msg and income_msg are plain text passed through unchanged.
             */
            private String income_msg;

            public String getAccount_id() {
                return account_id;
            }

            public void setAccount_id(String account_id) {
                this.account_id = account_id;
            }

            public List<ElasticFrameAttributeBean> getElastic_frame_attribute() {
                return elastic_frame_attribute;
            }

            public void setElastic_frame_attribute(List<ElasticFrameAttributeBean> elastic_frame_attribute) {
                this.elastic_frame_attribute = elastic_frame_attribute;
            }

            public String getService_id() {
                return service_id;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }

            public String getService_type() {
                return service_type;
            }

            public void setService_type(String service_type) {
                this.service_type = service_type;
            }

            public String getAccount_type_icon2() {
                return account_type_icon2;
            }

            public void setAccount_type_icon2(String account_type_icon2) {
                this.account_type_icon2 = account_type_icon2;
            }

            public String getAccount_type_name() {
                return account_type_name;
            }

            public void setAccount_type_name(String account_type_name) {
                this.account_type_name = account_type_name;
            }

            public String getRequest_times() {
                return request_times;
            }

            public void setRequest_times(String request_times) {
                this.request_times = request_times;
            }

            public String getAccount_type_icon() {
                return account_type_icon;
            }

            public void setAccount_type_icon(String account_type_icon) {
                this.account_type_icon = account_type_icon;
            }

            public String getAccount_msg() {
                return account_msg;
            }

            public void setAccount_msg(String account_msg) {
                this.account_msg = account_msg;
            }

            public String getIncome_msg() {
                return income_msg;
            }

            public void setIncome_msg(String income_msg) {
                this.income_msg = income_msg;
            }

            /**
             * Eight independent values; no setter here updates another, so keeping
             * field_write_value and field_send_value consistent is left to callers.
             */
            public static class ElasticFrameAttributeBean implements Serializable {

                /**
                 * field_is_hidden is a String, so its meaning depends on the text a caller checks
                 * for; it is null when absent.
                 */
                private String field_is_hidden;
                /**
                 * Null unless set, and it may also be an empty list; callers should handle both.
                 */
                private List<Field_list_box_optionsBean> field_list_box_options;
                /**
                 * Both accessors use the name filed_type exactly as written.
                 */
                private String filed_type;
                private String field_write_value;
                private String field_send_value;
                private String field_send_key;
                private String field_name;
                private String field_description;

                public String getField_is_hidden() {
                    return field_is_hidden;
                }

                public void setField_is_hidden(String field_is_hidden) {
                    this.field_is_hidden = field_is_hidden;
                }

                public List<Field_list_box_optionsBean> getField_list_box_options() {
                    return field_list_box_options;
                }

                public void setField_list_box_options(List<Field_list_box_optionsBean> field_list_box_options) {
                    this.field_list_box_options = field_list_box_options;
                }

                public String getFiled_type() {
                    return filed_type;
                }

                public void setFiled_type(String filed_type) {
                    this.filed_type = filed_type;
                }

                public String getField_write_value() {
                    return field_write_value;
                }

                public void setField_write_value(String field_write_value) {
                    this.field_write_value = field_write_value;
                }

                public String getField_send_value() {
                    return field_send_value;
                }

                public void setField_send_value(String field_send_value) {
                    this.field_send_value = field_send_value;
                }

                public String getField_send_key() {
                    return field_send_key;
                }

                public void setField_send_key(String field_send_key) {
                    this.field_send_key = field_send_key;
                }

                public String getField_name() {
                    return field_name;
                }

                public void setField_name(String field_name) {
                    this.field_name = field_name;
                }

                public String getField_description() {
                    return field_description;
                }

                public void setField_description(String field_description) {
                    this.field_description = field_description;
                }

                /**
                 * One option in a field's list. option_field has a getter and a setter, but
                 * option_value has only a getter, so option_value can't be assigned through this
                 * class's methods.
                 */
                public static class Field_list_box_optionsBean implements Serializable {

                    private String option_field;
                    private String option_value;

                    public String getOption_field() {
                        return option_field;
                    }

                    public String getOption_value() {
                        return option_value;
                    }

                    public void setOption_field(String option_field) {
                        this.option_field = option_field;
                    }
                }
            }
        }

        /**
         * One payment type entry: a key, an icon and a name plus a nested Detail. The Detail may
         * be null even when the other fields are set.
         */
        public static class PaymentType implements Serializable {

            private Detail detail;
            /**
             * typeKey, icon and name are independent strings; null and empty are kept distinct.
             */
            private String typeKey;
            private String icon;
            private String name;

            public Detail getDetail() {
                return detail;
            }

            public void setDetail(Detail detail) {
                this.detail = detail;
            }

            public String getTypeKey() {
                return typeKey;
            }

            public void setTypeKey(String typeKey) {
                this.typeKey = typeKey;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * A separate type from NewApsmLifePayInfoModel.InfoData.Detail despite the shared
             * simple name; code importing both must qualify one of them.
             */
            public static class Detail implements Serializable {

                /**
                 * Stored as a String, and nothing here maps it to a behaviour; a caller choosing
                 * an action from it must handle null and unrecognised values.
                 */
                private String jumpType;

                public String getJumpType() {
                    return jumpType;
                }

                public void setJumpType(String jumpType) {
                    this.jumpType = jumpType;
                }
            }
        }

        /**
         * One banner entry. startTime and sort have getters but no setters, unlike the rest of its
         * fields.
         */
        public static class Banner implements Serializable {
            private String startTime;
            /**
             * sort is text: ordering banners by it with String comparison puts "10" before "2", so
             * parse it first for numeric order.
             */
            private String sort;

            public String getStartTime() {
                return startTime;
            }

            public String getSort() {
                return sort;
            }


            /**
             * All remaining banner values, including status, color and position, are passed
             * through as strings with no parsing or range checks.
             */
            private String remark;
            private String status;
            private String color;
            private String position;
            private String imageUrl;
            private String icon;
            private String id;
            private String badge;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBadge() {
                return badge;
            }

            public void setBadge(String badge) {
                this.badge = badge;
            }
        }

        /**
         * Carries only regionId, while ApsmSelectCityModel.CityBean uses region_id, so the two
         * city types aren't interchangeable.
         */
        public static class Current_city implements Serializable {

            private String regionId;

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }
        }

        /**
         * Share data; its imageUrl is a separate field from Banner's, and nothing here builds a
         * URL or checks its form.
         */
        public static class Share_info implements Serializable {

            private String url;
            private String title;
            private String content;
            private String imageUrl;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
