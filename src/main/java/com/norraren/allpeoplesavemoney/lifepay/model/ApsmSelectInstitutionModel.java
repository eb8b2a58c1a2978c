/*
 * Holds a nested response payload as plain mutable beans. The top level carries an int, an error
 * text, three timing doubles and one DataBean. DataBean carries a current city, a service info, a
 * list of services and a list of other services. Each service nests an attribute with a config and
 * lists of show fields and input fields, and each input field may carry a list of option pairs. No
 * class validates or converts anything: every getter returns the stored reference and every setter
 * stores the value it is given, so callers share and can mutate the same objects and lists.
 */
package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts at its Java default until a setter assigns it: rt is 0, the timings are 0.0,
 * and error and data are null. Because no serialVersionUID is declared, the runtime derives one
 * from the class shape, so adding, removing or retyping a field here or in any nested class stops
 * older serialized instances from deserializing.
 */
public class ApsmSelectInstitutionModel implements Serializable {

    /**
     * Kept as a primitive int, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int rt;
    private String error;
    /**
     * The timing fields are doubles, so large values print in scientific form through toString;
     * for example, 1500000000.25 prints as 1.50000000025E9.
     */
    private double _enter_time;
    private double _quit_time;
    private double exe_time;
    /**
     * May be null if never set, so a chain such as getData().getService_list() needs a null check
     * on each step.
     */
    private DataBean data;

    @Override
    public String toString() {
        // String concatenation turns a null into the text null, so an unset error prints as
        // error='null' and looks the same as the literal string "null"; data is printed through
        // DataBean.toString.
        return "ApsmSelectInstitutionModel{" +
                "rt=" + rt +
                ", error='" + error + '\'' +
                ", _enter_time=" + _enter_time +
                ", _quit_time=" + _quit_time +
                ", exe_time=" + exe_time +
                ", data=" + data +
                '}';
    }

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

    /**
     * The accessor names keep the leading underscore of the field, as in get_enter_time, so any
     * code that binds by accessor or field name depends on this exact spelling.
     */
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

    public double getExe_time() {
        return exe_time;
    }

    public void setExe_time(double exe_time) {
        this.exe_time = exe_time;
    }

    /**
     * Returns the live DataBean, not a copy, so changes made through it show up in this model.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it holds no reference to an outer instance and can be created,
     * filled and serialized on its own.
     */
    public static class DataBean implements Serializable {

        private CurrentCityBean current_city;
        /**
         * selection and show_other_services are Strings rather than booleans, so any flag-like
         * check must compare text and also handle null when the value was never set.
         */
        private String selection;
        private String show_other_services;
        private String no_opened_msg;
        private String no_opened_img;
        /**
         * The three URL fields are stored as given; nothing here parses or checks them, so a
         * malformed or empty value passes through unchanged.
         */
        private String input_help_url;
        private String payment_agreement_url;
        private String use_help_url;
        private ServiceInfoBean service_info;
        /**
         * Both lists are null until set, and null differs from an empty list: iterating a null
         * list throws NullPointerException, while an empty one loops zero times.
         */
        private List<ServiceListBean> service_list;
        private List<OtherServicesBean> other_services;

        @Override
        public String toString() {
            // current_city and service_info have no toString of their own, so they print in
            // Object's default class-name@hash form; service_list prints its ServiceListBean
            // elements in that same default form, and other_services does too.
            return "DataBean{" +
                    "current_city=" + current_city +
                    ", selection='" + selection + '\'' +
                    ", show_other_services='" + show_other_services + '\'' +
                    ", no_opened_msg='" + no_opened_msg + '\'' +
                    ", no_opened_img='" + no_opened_img + '\'' +
                    ", input_help_url='" + input_help_url + '\'' +
                    ", payment_agreement_url='" + payment_agreement_url + '\'' +
                    ", use_help_url='" + use_help_url + '\'' +
                    ", service_info=" + service_info +
                    ", service_list=" + service_list +
                    ", other_services=" + other_services +
                    '}';
        }

        public CurrentCityBean getCurrent_city() {
            return current_city;
        }

        public void setCurrent_city(CurrentCityBean current_city) {
            this.current_city = current_city;
        }

        public String getSelection() {
            return selection;
        }

        public void setSelection(String selection) {
            this.selection = selection;
        }

        public String getShow_other_services() {
            return show_other_services;
        }

        public void setShow_other_services(String show_other_services) {
            this.show_other_services = show_other_services;
        }

        public String getNo_opened_msg() {
            return no_opened_msg;
        }

        public void setNo_opened_msg(String no_opened_msg) {
            this.no_opened_msg = no_opened_msg;
        }

        public String getNo_opened_img() {
            return no_opened_img;
        }

        public void setNo_opened_img(String no_opened_img) {
            this.no_opened_img = no_opened_img;
        }

        public String getInput_help_url() {
            return input_help_url;
        }

        public void setInput_help_url(String input_help_url) {
            this.input_help_url = input_help_url;
        }

        public String getPayment_agreement_url() {
            return payment_agreement_url;
        }

        public void setPayment_agreement_url(String payment_agreement_url) {
            this.payment_agreement_url = payment_agreement_url;
        }

        public String getUse_help_url() {
            return use_help_url;
        }

        public void setUse_help_url(String use_help_url) {
            this.use_help_url = use_help_url;
        }

        public ServiceInfoBean getService_info() {
            return service_info;
        }

        public void setService_info(ServiceInfoBean service_info) {
            this.service_info = service_info;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through the result
         * changes this DataBean.
         */
        public List<ServiceListBean> getService_list() {
            return service_list;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes the caller makes
         * to that list are seen here too.
         */
        public void setService_list(List<ServiceListBean> service_list) {
            this.service_list = service_list;
        }

        public List<OtherServicesBean> getOther_services() {
            return other_services;
        }

        public void setOther_services(List<OtherServicesBean> other_services) {
            this.other_services = other_services;
        }

        /**
         * Holds two String values; with no toString, equals or hashCode override, two instances
         * with equal fields are still unequal and print differently.
         */
        public static class CurrentCityBean implements Serializable {

            private String region_id;
            private String region_name;

            public String getRegion_id() {
                return region_id;
            }

            public void setRegion_id(String region_id) {
                this.region_id = region_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }
        }

        /**
         * Has the same four String fields as ServiceCfgBean, but the two are separate types, so a
         * value of one cannot be assigned to a field of the other without copying the fields
         * across.
         */
        public static class ServiceInfoBean implements Serializable {

            private String type_id;
            private String type_name;
            private String type_icon;
            private String type_icon2;

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getType_icon() {
                return type_icon;
            }

            public void setType_icon(String type_icon) {
                this.type_icon = type_icon;
            }

            public String getType_icon2() {
                return type_icon2;
            }

            public void setType_icon2(String type_icon2) {
                this.type_icon2 = type_icon2;
            }
        }

        /**
         * One element of DataBean's service list; its values are three Strings plus one nested
         * attribute object.
         */
        public static class ServiceListBean implements Serializable {

            private String service_category;
            private String service_id;
            private String service_name;
            /**
             * Null until set; code that reads show or input fields has to check this before
             * calling getShow_fields or getInput_fields.
             */
            private AttributeBean attribute;

            public String getService_category() {
                return service_category;
            }

            public void setService_category(String service_category) {
                this.service_category = service_category;
            }

            public String getService_id() {
                return service_id;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }

            public String getService_name() {
                return service_name;
            }

            public void setService_name(String service_name) {
                this.service_name = service_name;
            }

            public AttributeBean getAttribute() {
                return attribute;
            }

            public void setAttribute(AttributeBean attribute) {
                this.attribute = attribute;
            }

            /**
             * Groups a config object and two field lists under a single service; each part can be
             * null independently.
             */
            public static class AttributeBean implements Serializable {

                private ServiceCfgBean service_cfg;
                private List<ShowFieldsBean> show_fields;
                private List<InputFieldsBean> input_fields;

                @Override
                public String toString() {
                    // service_cfg prints in the default Object form because ServiceCfgBean has no
                    // toString, while input_fields prints its elements through
                    // InputFieldsBean.toString.
                    return "AttributeBean{" +
                            "service_cfg=" + service_cfg +
                            ", show_fields=" + show_fields +
                            ", input_fields=" + input_fields +
                            '}';
                }

                public ServiceCfgBean getService_cfg() {
                    return service_cfg;
                }

                public void setService_cfg(ServiceCfgBean service_cfg) {
                    this.service_cfg = service_cfg;
                }

                public List<ShowFieldsBean> getShow_fields() {
                    return show_fields;
                }

                public void setShow_fields(List<ShowFieldsBean> show_fields) {
                    this.show_fields = show_fields;
                }

                public List<InputFieldsBean> getInput_fields() {
                    return input_fields;
                }

                public void setInput_fields(List<InputFieldsBean> input_fields) {
                    this.input_fields = input_fields;
                }

                /**
                 * Plain holder of four Strings; nothing links its type_id to the type_id in
                 * ServiceInfoBean or OtherServicesBean.
                 */
                public static class ServiceCfgBean implements Serializable {

                    private String type_id;
                    private String type_name;
                    private String type_icon;
                    private String type_icon2;

                    public String getType_id() {
                        return type_id;
                    }

                    public void setType_id(String type_id) {
                        this.type_id = type_id;
                    }

                    public String getType_name() {
                        return type_name;
                    }

                    public void setType_name(String type_name) {
                        this.type_name = type_name;
                    }

                    public String getType_icon() {
                        return type_icon;
                    }

                    public void setType_icon(String type_icon) {
                        this.type_icon = type_icon;
                    }

                    public String getType_icon2() {
                        return type_icon2;
                    }

                    public void setType_icon2(String type_icon2) {
                        this.type_icon2 = type_icon2;
                    }
                }

                /**
                 * A name, value and type triple, all Strings, with no check that the value fits
                 * the type.
                 */
                public static class ShowFieldsBean implements Serializable {

                    private String show_field;
                    private String show_value;
                    /**
                     * The type is free text; both this class and InputFieldsBean have a field
                     * named type, but nothing here links the two values.
                     */
                    private String type;

                    public String getShow_field() {
                        return show_field;
                    }

                    public void setShow_field(String show_field) {
                        this.show_field = show_field;
                    }

                    public String getShow_value() {
                        return show_value;
                    }

                    public void setShow_value(String show_value) {
                        this.show_value = show_value;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }
                }

                /**
                 * Describes one entry field of a service; the length bounds, hidden flag and field
                 * type are all kept as text, so any rule built on them must parse or compare
                 * strings itself.
                 */
                public static class InputFieldsBean implements Serializable {

                    /**
                     * A String rather than a boolean, so a hidden check must compare text and
                     * decide what a null value means.
                     */
                    private String field_is_hidden;
                    private String field_name;// 字段名称
                    private String filed_type;
                    /**
                     * The write value and the send value are stored separately, and setting one
                     * never changes the other, so code that wants them in step must set both.
                     */
                    private String field_write_value;//字段的值
                    private String field_send_value;// 字段的值
                    /**
                     * Both length bounds are Strings; turning them into numbers with
                     * Integer.parseInt gives 6 for "6" but throws NumberFormatException for null,
                     * an empty string or "6.0", so callers must guard the conversion.
                     */
                    private String filed_min_length;// 字段的最小长度
                    private String filed_max_length;// 字段的最大长度
                    private String field_description;// 字段描述
                    private String field_send_key;// 字段的键
                    private String type;
                    /**
                     * Null until set; an input field with no options and one whose options were
                     * never set are not told apart unless the list is checked for null.
                     */
                    private List<FieldListBoxOptionsBean> field_list_box_options;

                    public String getField_send_value() {
                        return field_send_value;
                    }

                    public void setField_send_value(String field_send_value) {
                        this.field_send_value = field_send_value;
                    }

                    public String getField_write_value() {
                        return field_write_value;
                    }

                    public void setField_write_value(String field_write_value) {
                        this.field_write_value = field_write_value;
                    }

                    public String getField_is_hidden() {
                        return field_is_hidden;
                    }

                    public void setField_is_hidden(String field_is_hidden) {
                        this.field_is_hidden = field_is_hidden;
                    }

                    public String getField_name() {
                        return field_name;
                    }

                    public void setField_name(String field_name) {
                        this.field_name = field_name;
                    }

                    public String getFiled_type() {
                        return filed_type;
                    }

                    public void setFiled_type(String filed_type) {
                        this.filed_type = filed_type;
                    }

                    public String getFiled_min_length() {
                        return filed_min_length;
                    }

                    public void setFiled_min_length(String filed_min_length) {
                        this.filed_min_length = filed_min_length;
                    }

                    public String getFiled_max_length() {
                        return filed_max_length;
                    }

                    public void setFiled_max_length(String filed_max_length) {
                        this.filed_max_length = filed_max_length;
                    }

                    public String getField_description() {
                        return field_description;
                    }

                    public void setField_description(String field_description) {
                        this.field_description = field_description;
                    }

                    public String getField_send_key() {
                        return field_send_key;
                    }

                    public void setField_send_key(String field_send_key) {
                        this.field_send_key = field_send_key;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    @Override
                    public String toString() {
                        // Unlike most nested classes here, each option element prints its own
                        // fields, because FieldListBoxOptionsBean overrides toString; a null list
                        // prints as field_list_box_options=null.
                        return "InputFieldsBean{" +
                                "field_is_hidden='" + field_is_hidden + '\'' +
                                ", field_name='" + field_name + '\'' +
                                ", filed_type='" + filed_type + '\'' +
                                ", field_write_value='" + field_write_value + '\'' +
                                ", field_send_value='" + field_send_value + '\'' +
                                ", filed_min_length='" + filed_min_length + '\'' +
                                ", filed_max_length='" + filed_max_length + '\'' +
                                ", field_description='" + field_description + '\'' +
                                ", field_send_key='" + field_send_key + '\'' +
                                ", type='" + type + '\'' +
                                ", field_list_box_options=" + field_list_box_options +
                                '}';
                    }

                    /**
                     * Returns the live option list, so edits made through it change this input
                     * field.
                     */
                    public List<FieldListBoxOptionsBean> getField_list_box_options() {
                        return field_list_box_options;
                    }

                    public void setField_list_box_options(List<FieldListBoxOptionsBean> field_list_box_options) {
                        this.field_list_box_options = field_list_box_options;
                    }

                    /**
                     * A name and value pair of Strings for one choice in an input field's option
                     * list.
                     */
                    public static class FieldListBoxOptionsBean implements Serializable {

                        private String option_field;
                        private String option_value;

                        public String getOption_field() {
                            return option_field;
                        }

                        public void setOption_field(String option_field) {
                            this.option_field = option_field;
                        }

                        public String getOption_value() {
                            return option_value;
                        }

                        public void setOption_value(String option_value) {
                            this.option_value = option_value;
                        }

                        @Override
                        public String toString() {
                            // Both values are printed in quotes, so option_field "a" with an unset
                            // value prints as FieldListBoxOptionsBean{option_field='a',
                            // option_value='null'}.
                            return "FieldListBoxOptionsBean{" +
                                    "option_field='" + option_field + '\'' +
                                    ", option_value='" + option_value + '\'' +
                                    '}';
                        }
                    }
                }
            }
        }

        /**
         * Shares type_id, type_name and type_icon with ServiceInfoBean, lacks type_icon2 and adds
         * self_module, so the two types cannot be swapped for each other.
         */
        public static class OtherServicesBean implements Serializable {

            /**
             * Stored as plain text with no fixed set of allowed values, so any branching on it
             * must handle unknown strings and null.
             */
            private String self_module;
            private String type_id;
            private String type_name;
            private String type_icon;

            public String getSelf_module() {
                return self_module;
            }

            public void setSelf_module(String self_module) {
                this.self_module = self_module;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getType_icon() {
                return type_icon;
            }

            public void setType_icon(String type_icon) {
                this.type_icon = type_icon;
            }
        }
    }
}
