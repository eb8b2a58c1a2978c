/*
 * Holds a result made of an int rt, an error string and a SystemInfo payload. SystemInfo pairs a
 * label with a list of SystemItem entries, each carrying title, subtitle and amount strings. All
 * three classes implement Serializable, so the whole tree can go through Java serialization as
 * long as the List assigned to items is itself serializable.
 */
package com.norraren.sousoudaojia.fragment.distsystem.model;

import java.io.Serializable;
import java.util.List;

public class DIstributionSystemBean implements Serializable {
    /**
     * rt is 0 until set. error and data stay null until their setters run, so callers must
     * null-check data and its items list.
     */
    private int rt;
    private String error;
    private SystemInfo data;

    public static class SystemInfo implements Serializable {
        private String label;
        private List<SystemItem> items;

        public static class SystemItem implements Serializable {
            private String title;
            private String subtitle;
            /**
             * Amount is kept as text, so any arithmetic needs the caller to parse it.
             */
            private String amount;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<SystemItem> getItems() {
            return items;
        }

        public void setItems(List<SystemItem> items) {
            this.items = items;
        }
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

    public SystemInfo getData() {
        return data;
    }

    public void setData(SystemInfo data) {
        this.data = data;
    }
}
