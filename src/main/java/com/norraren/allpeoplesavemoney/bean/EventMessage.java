package com.norraren.allpeoplesavemoney.bean;

import android.content.Context;

/**
 * What the save-money screens and the WeChat callbacks post on EventBus: a type number (1 WeChat
 * login, 2 WeChat pay, 4 Alipay, 5 WeChat pay result, 7 mini program, 8/18/21 share, 12 share with
 * friends, 16 a video goods, 20 the withdrawal records, ...),
 * the posting screen's class name, so a result goes back to the screen that asked, a context, and
 * a payload: a pay data bean, a share or mini-program bean, or a result code as text.
 */
public class EventMessage {
    private int type;
    private Object data;
    private String className;
    private Context context;
    private String extra;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** The payload: a pay data bean, a share or mini-program bean, or a result code. */
    public Object getData() {
        return data;
    }

    /** The payload as text: the pay or login result code the WeChat callbacks post. */
    public String getResult() {
        return data == null ? null : data.toString();
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
