/*
 * Models the review page: the score block, the header counts and one page of reviews, all filled
 * by Gson. Each review can hold a reply and a list of pictures. The picture bean is the only part
 * here with setters, so its URLs can be changed after parsing; every other value stays as it
 * arrived.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of comment_list: the store's scores, the count of each kind of review (a all, b good,
 * c bad, d with pictures) and a page of reviews.
 */
public class EvaluateShowModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits comment_score, so check it before showing the scores.
         */
        private CommentScoreBean comment_score;
        /**
         * Each getter of this block returns its count as text, ready to show but in need of a
         * parse for arithmetic.
         */
        private CommentHeaderBean comment_header;
        /**
         * Holds one page only, so lists that page add the entries of each reply rather than
         * replacing them.
         */
        private List<CommentListBean> comment_list;

        public CommentScoreBean getComment_score() {
            return comment_score;
        }

        public CommentHeaderBean getComment_header() {
            return comment_header;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public static class CommentScoreBean {
            private String store_level;
            /**
             * The scores are text, so showing a star bar means parsing them, for example "4.5"
             * into 4.5f.
             */
            private String store_score;
            private String delivery_score;

            public String getStore_level() {
                return store_level;
            }

            public String getStore_score() {
                return store_score;
            }

            public String getDelivery_score() {
                return delivery_score;
            }
        }

        public static class CommentHeaderBean {
            private String a;
            private String b;
            private String c;
            private String d;

            public String getA() {
                return a;
            }

            public String getB() {
                return b;
            }

            public String getC() {
                return c;
            }

            public String getD() {
                return d;
            }
        }

        /** A review: who wrote it (unless anonymous), stars, text, pictures and the store's reply. */
        public static class CommentListBean {
            private String nickname;
            private String avatar;
            private String mobile;
            /**
             * A text flag; read it with equals rather than ==, which compares references.
             */
            private String is_anonymous;
            /**
             * The review's stars as text; parse it before using it as a rating value.
             */
            private String level;
            private String message;
            private String add_time;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMobile() {
                return mobile;
            }

            public String getIs_anonymous() {
                return is_anonymous;
            }

            public String getLevel() {
                return level;
            }

            public String getMessage() {
                return message;
            }

            public String getAdd_time() {
                return add_time;
            }

            /**
             * Null when the review carries no reply, so check it before reading the message.
             * Declared below the getters, which does not matter to Gson because it matches fields
             * by name.
             */
            private ReplyBean reply;
            /**
             * Null or empty when a review has no pictures, so guard it before building a picture
             * row.
             */
            private List<ImgListBean> img_list;

            public ReplyBean getReply() {
                return reply;
            }

            public List<ImgListBean> getImg_list() {
                return img_list;
            }

            public static class ReplyBean {
                private String message;

                public String getMessage() {
                    return message;
                }
            }

            /**
             * Unlike the rest of this model, both URLs have setters, so code can overwrite them
             * after parsing.
             */
            public static class ImgListBean {
                private String img_small_url;
                private String img_big_url;

                public String getImg_small_url() {
                    return img_small_url;
                }

                public void setImg_small_url(String img_small_url) {
                    this.img_small_url = img_small_url;
                }

                public String getImg_big_url() {
                    return img_big_url;
                }

                public void setImg_big_url(String img_big_url) {
                    this.img_big_url = img_big_url;
                }
            }
        }
    }
}
