/*
 * Sends three encoded fields, Employeephone, Customerphone and CALLFLAGS, taken from values stored
 * through the setters before prepareParams runs. The key names are literals with mixed case and
 * must be kept exactly as written.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CallPhoneRequest extends HttpConstants {
    public static final String TAG = "CallPhoneRequest";

    /**
     * These are package-private with no defaults, so each stays null until its setter runs.
     * prepareParams adds all three with no emptiness check.
     */
    String employeePhone;
    String customerPhone;
    String callFlags;

    public void setEmployeePhone(String employeePhone){
        this.employeePhone = employeePhone;
    }

    public void setCustomerPhone(String customerPhone){
        this.customerPhone = customerPhone;
    }

    public void setCallFlags(String callFlags){
        this.callFlags = callFlags;
    }



    public CallPhoneRequest(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    @Override
    public void prepareParams() {
        try {
            // One try covers the three adds. A throw on one value skips the keys after it and only
            // prints the stack trace.
            requestParams.addBodyParameter("Employeephone", CryptoUtils2.base64Encode(CryptoUtils.encrypt(employeePhone)));
            requestParams.addBodyParameter("Customerphone", CryptoUtils2.base64Encode(CryptoUtils.encrypt(customerPhone)));
            requestParams.addBodyParameter("CALLFLAGS", CryptoUtils2.base64Encode(CryptoUtils.encrypt(callFlags)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
