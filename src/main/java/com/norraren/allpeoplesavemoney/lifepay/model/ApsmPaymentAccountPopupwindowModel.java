package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmPaymentAccountPopupwindowModel implements Serializable {

    private String field_key;
    private String option_value;
    private String option_field;

    public String getField_key() {
        return field_key;
    }

    public void setField_key(String field_key) {
        this.field_key = field_key;
    }

    public String getOption_value() {
        return option_value;
    }

    public void setOption_value(String option_value) {
        this.option_value = option_value;
    }

    public String getOption_field() {
        return option_field;
    }

    public void setOption_field(String option_field) {
        this.option_field = option_field;
    }
}
