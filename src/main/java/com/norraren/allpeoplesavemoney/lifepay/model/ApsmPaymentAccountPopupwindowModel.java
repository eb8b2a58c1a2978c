/*
 * Stores three strings that the constructor sets together and the getters read back unchanged;
 * each setter can later replace one of them on its own.
 */
package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * One chosen option of an account field: the field's send key, the label shown and the value sent.
 */
public class ApsmPaymentAccountPopupwindowModel implements Serializable {

    private String field_key;
    private String option_value;
    private String option_field;

    /**
     * Parameter order is key, label, value, which differs from the field order above, so a call
     * like new ApsmPaymentAccountPopupwindowModel(key, value, label) swaps what is shown and what
     * is sent without any error.
     */
    public ApsmPaymentAccountPopupwindowModel(String field_key, String option_field, String option_value) {
        this.field_key = field_key;
        this.option_field = option_field;
        this.option_value = option_value;
    }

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
