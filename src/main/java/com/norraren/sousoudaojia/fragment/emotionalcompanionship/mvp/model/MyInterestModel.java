package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model;

import java.util.List;

/**
 * The follow list of the companionship area as Gson reads it (/Soulive/LiveFollow/get_follow_list): one page of
 * followed companions.
 */
public class MyInterestModel {

    private List<MyInterestItem> data;

    public List<MyInterestItem> getData() {
        return data;
    }

    /** One followed companion as a row of the list shows it. */
    public static class MyInterestItem {
        private String headerImage;
        private String name;
        private String cityAndTime;
        private String price;
        private String sex;
        private String isInterest;
        private String isFollow;
        private String liveId;

        public String getHeaderImage() {
            return headerImage;
        }

        public String getName() {
            return name;
        }

        public String getCityAndTime() {
            return cityAndTime;
        }

        public String getPrice() {
            return price;
        }

        public String getSex() {
            return sex;
        }

        public String getIsInterest() {
            return isInterest;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public String getLiveId() {
            return liveId;
        }
    }
}
