/*
 * Event object carrying one mutable text value, set through the constructor or the setter.
 */
package com.norraren.sousoudaojia.fragment.soulive.bean;

public class VideoPathEvent {
    private String text;

    public VideoPathEvent(String message) {
        this.text = message;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


}
