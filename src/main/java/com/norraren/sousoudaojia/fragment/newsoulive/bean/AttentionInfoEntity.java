/*
 * Holds one listed person, built through one of two constructors rather than by a parser. The two
 * fill different subsets, so distance stays null for followed people and is_follow stays null for
 * nearby ones. Only is_follow can change afterwards, through its setter. The two constructors take
 * userStatus and userStatusName in opposite orders, so callers must match the one they call.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.bean;

import java.util.HashMap;
import java.util.List;

/**
 * One person in the followed or nearby list: ids, name, signature, avatar, tags (names and their
 * colours, index-aligned), sex, distance, follow state and online status.
 */
public class AttentionInfoEntity {
    private String fans_id;
    private String talk_id;
    private String nickname;
    private String autograph;
    private String avatar;
    /**
     * The caller's array is kept as it is, not copied, so later changes to it show through
     * getTagArray.
     */
    private String[] tagArray;
    private String sex;
    private String distance;
    /**
     * Each map is one tag's entries; their keys are whatever the caller puts in, and nothing here
     * reads them.
     */
    private List<HashMap<String, String>> list;
    /**
     * The only field with a setter, so the follow state can change without rebuilding the entity.
     */
    private String is_follow;
    private String userStatus;
    private String userStatusName;
    /**
     * Text for a person with no tags, held as given rather than computed.
     */
    private String tag_null_msg;

    /**
     * A followed person (no distance).
     */
    public AttentionInfoEntity(String fans_id, String talk_id, String nickname, String autograph, String avatar,
                               String[] tagArray, String sex, List<HashMap<String, String>> list, String is_follow,
                               String userStatus, String userStatusName, String tag_null_msg) {
        this.fans_id = fans_id;
        this.talk_id = talk_id;
        this.nickname = nickname;
        this.autograph = autograph;
        this.avatar = avatar;
        this.tagArray = tagArray;
        this.sex = sex;
        this.list = list;
        this.is_follow = is_follow;
        // Here userStatus comes before userStatusName; the nearby constructor takes them the other
        // way round.
        this.userStatus = userStatus;
        this.userStatusName = userStatusName;
        this.tag_null_msg = tag_null_msg;
    }

    /**
     * A person nearby (no follow state).
     */
    public AttentionInfoEntity(String fans_id, String talk_id, String nickname, String autograph, String avatar,
                               String[] tagArray, String sex, String distance, List<HashMap<String, String>> list,
                               String userStatusName, String userStatus, String tag_null_msg) {
        this.fans_id = fans_id;
        this.talk_id = talk_id;
        this.nickname = nickname;
        this.autograph = autograph;
        this.avatar = avatar;
        this.tagArray = tagArray;
        this.sex = sex;
        // Only this constructor sets distance, and it leaves is_follow null.
        this.distance = distance;
        this.list = list;
        this.userStatusName = userStatusName;
        this.userStatus = userStatus;
        this.tag_null_msg = tag_null_msg;
    }

    public String getFans_id() {
        return fans_id;
    }

    public String getTalk_id() {
        return talk_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String[] getTagArray() {
        return tagArray;
    }

    public String getSex() {
        return sex;
    }

    public String getDistance() {
        return distance;
    }

    public List<HashMap<String, String>> getList() {
        return list;
    }

    public String getIs_follow() {
        return is_follow;
    }

    /**
     * Changes only this object; nothing here tells the server or other lists.
     */
    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserStatusName() {
        return userStatusName;
    }

    public String getTag_null_msg() {
        return tag_null_msg;
    }
}
