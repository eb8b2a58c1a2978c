package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to "order again" (/AnotherOrder/rebuild_cart), as Gson reads it: an error code on failure
 * ("2001" store blocked, "3001"/"3002" shown on the store page) and data.message; on success the
 * goods of the old order that could not be put back in the cart.
 */
public class AnotherOrderRebuildCartBean {
    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String message;
        private List<UnqualifiedGoodsBean> unqualified_goods;

        public String getMessage() {
            return message;
        }

        public List<UnqualifiedGoodsBean> getUnqualified_goods() {
            return unqualified_goods;
        }

        public static class UnqualifiedGoodsBean implements Serializable {
            private String goods_name;
            private String pay_num_desc;
            private String reason;

            public String getGoods_name() {
                return goods_name;
            }

            public String getPay_num_desc() {
                return pay_num_desc;
            }

            public String getReason() {
                return reason;
            }
        }
    }
}
