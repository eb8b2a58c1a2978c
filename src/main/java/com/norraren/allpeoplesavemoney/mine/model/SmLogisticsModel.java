/*
 * Defines a serializable Item that pairs a company name with a remark, both free text. The outer
 * class itself carries no fields, so logistics entries exist only as Item instances.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class SmLogisticsModel implements Serializable {

    public static class Item implements Serializable {

        private String company;
        private String remark;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
