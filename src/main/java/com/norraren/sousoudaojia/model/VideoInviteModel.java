package com.norraren.sousoudaojia.model;

/** The people who can be invited to a video chat, as Gson reads the list: one DataBean each. */
public class VideoInviteModel {

    /** One person: avatar, name, distance, sex, price per minute, voice greeting and title. */
    public static class DataBean {
        private String voicepath;
        private String voice_duration;
        private String avatar;
        private String name;
        private String distance;
        private String is_friends;
        private String sex;
        private String price;
        private String default_title;

        public String getVoicepath() {
            return voicepath;
        }

        public String getVoice_duration() {
            return voice_duration;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getDistance() {
            return distance;
        }

        public String getIs_friends() {
            return is_friends;
        }

        public String getSex() {
            return sex;
        }

        public String getPrice() {
            return price;
        }

        public String getDefault_title() {
            return default_title;
        }
    }
}
