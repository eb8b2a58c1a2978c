/*
 * Represents one chat message, either text or video, with the sender's avatar URL, timing strings,
 * video links and display flags. The int type tells which kind the message is, using the four
 * constants declared first. The constructors set content, media, timing and type together, and
 * progress and the flags are set afterwards through setters.
 */
package com.norraren.sousoudaojia.model;

public class Msg {

    /**
     * These are the values for type. A Msg built with the no-argument constructor has type 0, so
     * it reads as RECEIVED until setType is called.
     */
    public static final int RECEIVED = 0;
    public static final int SENT = 1;
    public static final int SENTVIDEO = 2;
    public static final int SRECEIVEDVIDEO = 3;
    /**
     * progress starts at 0 and isShowFail at false, and isShow has no initializer, so it also
     * starts as false.
     */
    private int progress = 0;
    private String content;
    private String headerUrl;
    private String longTime;
    private String sendTime;
    private String smallVideoUrl;
    private String isOverdue;
    private String video_image;
    private String c_time;
    /**
     * setType stores any int unchanged, so nothing ties this value to the four constants above.
     */
    private int type;
    private boolean isShow;
    private boolean isShowFail=false;
    private String talk_id;
    private String order_id;
    private String is_new;

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public boolean isShowFail() {
        return isShowFail;
    }

    /**
     * The parameter is named showFail, so the bare assignment reaches the field isShowFail without
     * this.
     */
    public void setShowFail(boolean showFail) {
        isShowFail = showFail;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getTalk_id() {
        return talk_id;
    }

    public void setTalk_id(String talk_id) {
        this.talk_id = talk_id;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public Msg() {
        super();
    }

    /**
     * Fills content, header, timing, video URL and type. order_id, talk_id, is_new, the other
     * strings and the flags stay at their defaults of null, false and 0.
     */
    public Msg(String content, String headerUrl, String longTime, String sendTime, String smallVideoUrl, int type) {
        super();
        this.content = content;
        this.headerUrl = headerUrl;
        this.longTime = longTime;
        this.sendTime = sendTime;
        this.smallVideoUrl = smallVideoUrl;
        this.type = type;
    }

    /**
     * Does the same as the six-argument constructor and also sets order_id.
     */
    public Msg(String content, String headerUrl, String longTime, String sendTime, String smallVideoUrl, int type, String order_id) {
        super();
        this.content = content;
        this.headerUrl = headerUrl;
        this.longTime = longTime;
        this.sendTime = sendTime;
        this.smallVideoUrl = smallVideoUrl;
        this.type = type;
        this.order_id = order_id;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getLongTime() {
        return longTime;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSmallVideoUrl() {
        return smallVideoUrl;
    }

    public void setSmallVideoUrl(String smallVideoUrl) {
        this.smallVideoUrl = smallVideoUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    /**
     * Includes content, media, timing, type, progress and both display flags, but not talk_id,
     * order_id or is_new.
     */
    @Override
    public String toString() {
        return "Msg{" +
                "content='" + content + '\'' +
                ", headerUrl='" + headerUrl + '\'' +
                ", longTime='" + longTime + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", smallVideoUrl='" + smallVideoUrl + '\'' +
                ", isOverdue='" + isOverdue + '\'' +
                ", video_image='" + video_image + '\'' +
                ", c_time='" + c_time + '\'' +
                ", type=" + type +
                ", progress=" + progress +
                ", isShow=" + isShow +
                ", isShowFail=" + isShowFail +
                '}';
    }

    /**
     * These static accessors return the same values as the constants; for example, getSENTVIDEO()
     * returns 2.
     */
    public static int getRECEIVED() {
        return RECEIVED;
    }

    public static int getSENT() {
        return SENT;
    }

    public static int getSENTVIDEO() {
        return SENTVIDEO;
    }

    public static int getSRECEIVEDVIDEO() {
        return SRECEIVEDVIDEO;
    }
}
