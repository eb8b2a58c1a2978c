/*
 * Read-only holders that Gson fills by field name from the profile response. There are no setters,
 * so the values change only through deserialization. Every value, including price, the follow flag
 * and sex, stays a String exactly as the server sends it.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model;

import java.io.Serializable;
import java.util.List;

/** A companion's profile as Gson reads it (/Soulive/LiveUser/get_user_info). */
public class EmotionUserCenterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String current_city;
        private String price;
        private String is_follow;
        private String sex;
        /**
         * Null when the response has no videos key. EmotionVideoAdapter treats a null list as an
         * empty grid.
         */
        private List<VideosBean> videos;

        public String getNickname() {
            return nickname;
        }

        public String getCurrent_city() {
            return current_city;
        }

        public String getPrice() {
            return price;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getSex() {
            return sex;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        /** One of the companion's videos: its file and cover image. */
        public static class VideosBean implements Serializable {
            private String file_url;
            private String file_img;

            public String getFile_url() {
                return file_url;
            }

            public String getFile_img() {
                return file_img;
            }
        }
    }
}
