/*
 * Result of an image upload: a total count, an int status code, a message and a list of queue
 * entries, each with a state, file name and URL. It does not extend HttpResult, so it carries its
 * own code and msg. toString labels itself UploadPictureResult and prints the list through the
 * items' default Object toString, because UploadQueueItem does not override it.
 */
package com.cydara.entity;

import java.util.List;

public class ImageResult {

    private String totalCount;
    private int code;
    private String msg;
    /**
     * Stays null until setQueueList is called; no empty list is created.
     */
    private List<UploadQueueItem> queueList;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<UploadQueueItem> getQueueList() {
        return queueList;
    }

    public void setQueueList(List<UploadQueueItem> queueList) {
        this.queueList = queueList;
    }

    @Override
    public String toString() {
        return "UploadPictureResult{" +
                "totalcount='" + totalCount + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", queuelist=" + queueList +
                '}';
    }

    /**
     * Static nested, so it can be built without an ImageResult instance. state defaults to 0, and
     * name and url default to null.
     */
    public static class UploadQueueItem {
        private int state;
        private String name;
        private String url;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
