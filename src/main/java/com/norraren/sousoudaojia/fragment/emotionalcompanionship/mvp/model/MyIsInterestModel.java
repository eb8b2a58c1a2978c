package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model;

/** The answer to following or unfollowing a companion (/Soulive/LiveFollow/action_follow) as Gson reads it. */
public class MyIsInterestModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
