/*
 * A page of system messages: record count, surplus and recommend flag strings, plus the list RL of
 * SystemMessage entries. SystemMessage sorts by time through compareTo but counts two entries as
 * equal when their msgId strings match, so sorting and equality use different keys. Being
 * Serializable, an entry can be passed whole, for example as an Android Intent extra.
 */
package com.cydara.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemMessageResult extends HttpResult {

    public String RecordCount;
    public String Surplus;
    public String RecommendFlag;
    /**
     * RL starts as an empty list, so getRL returns non-null unless setRL was given null.
     */
    public List<SystemMessage> RL = new ArrayList<>();

    public String getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(String RecordCount) {
        this.RecordCount = RecordCount;
    }

    public String getSurplus() {
        return Surplus;
    }

    public void setSurplus(String Surplus) {
        this.Surplus = Surplus;
    }

    public String getRecommendFlag() {
        return RecommendFlag;
    }

    public void setRecommendFlag(String RecommendFlag) {
        this.RecommendFlag = RecommendFlag;
    }

    public List<SystemMessage> getRL() {
        return RL;
    }

    public void setRL(List<SystemMessage> RL) {
        this.RL = RL;
    }

    @Override
    public String toString() {
        return "SystemMessageResult{" +
                "RecordCount='" + RecordCount + '\'' +
                ", Surplus='" + Surplus + '\'' +
                ", RecommendFlag='" + RecommendFlag + '\'' +
                ", RL=" + RL +
                '}';
    }

    /**
     * Comparable is used raw, so compareTo takes Object and casts it; comparing with anything but
     * a SystemMessage throws ClassCastException.
     */
    public static class SystemMessage implements Serializable, Comparable {

        public String msgId;
        public String title;
        public String content;
        public long time;
        public String picture_url;
        public String picture_in_url;

        /**
         * 按时间倒序排列
         */
        @Override
        public int compareTo(Object another) {
            // The larger time sorts first. With times 200 and 100, the 200 entry returns -1 and
            // leads, which gives newest-first order; equal times return 0.
            if (time > ((SystemMessage) another).time) {
                return -1;
            } else if (time < ((SystemMessage) another).time) {
                return 1;
            }
            return 0;
        }

        @Override
        public boolean equals(Object another) {
            // Matches on the exact msgId. This msgId must be non-null.
            if (msgId.equals(((SystemMessage) another).msgId)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same msgId as equals, so equal entries hash alike; a null msgId hashes to
            // 0.
            return msgId == null ? 0 : msgId.hashCode();
        }

        @Override
        public String toString() {
            return "SystemMessage{" +
                    "msgId='" + msgId + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", time=" + time +
                    ", picture_url='" + picture_url + '\'' +
                    ", picture_in_url='" + picture_in_url + '\'' +
                    '}';
        }
    }
}
