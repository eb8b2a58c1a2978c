/*
 * Holds the parsed response to the pay-info request made after a gun is chosen, using the same rt,
 * error, _enter_time and _quit_time envelope as the station-detail model. Its PayInfoData carries
 * a payment page URL, a status text and a PayHintInfo. The hint's flag decides the next step in
 * the activity: "1" shows a dialog built from its title, subtitle and address, and anything else
 * goes straight to the web page when the URL is non-empty.
 */
package com.norraren.sousoudaojia.fragment.gasstation.modle;

import java.io.Serializable;

/**
 * Description:提供请求接口返回的javabean
 */
public class GasStationPayInfoModle implements Serializable {

    private int rt;
    private String error;
    private double _enter_time;
    private double _quit_time;
    private PayInfoData data;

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

    public PayInfoData getData() {
        return data;
    }

    public void setData(PayInfoData data) {
        this.data = data;
    }

    public static class PayInfoData {

        private PayHintInfo hint;
        /**
         * Not read by GasStationDetailsActivity; only hint and payUrl drive its flow.
         */
        private String statusText;
        /**
         * Opened in BaseWebviewActivity under the "url" extra. An empty or null value means no
         * page is opened, whether the dialog path or the direct path is taken.
         */
        private String payUrl;

        public PayHintInfo getHint() {
            return hint;
        }

        public void setHint(PayHintInfo hint) {
            this.hint = hint;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public static class PayHintInfo {

            /**
             * Kept as a String and compared by exact text, so only "1" triggers the dialog; null,
             * "0" or " 1" all skip it.
             */
            private String flag;
            private String subtitle;
            private String title;
            private String address;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
