/*
 * Contract for a message view whose status can be set to normal, sending or error.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures;

public interface MessageView {
    enum Status {
        NORMAL, SENDING, ERROR
    }

    /**
     * 设置当前消息的状态
     *
     * @param status 状态
     */
    void setStatus(Status status);

}
