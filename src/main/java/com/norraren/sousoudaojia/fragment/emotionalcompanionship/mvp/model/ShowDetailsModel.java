package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model;

/** The income detail list of the companionship wallet as Gson reads it. */
public class ShowDetailsModel {

    /** One income entry: what it was for, when, and the amount. */
    public static class ShowDetailsItem {
        private String detail;
        private String time;
        private String money;

        public String getDetail() {
            return detail;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}
