package com.norraren.sousoudaojia.util.phoneclass;

/**
 * One preset complaint reason shown in the complaint list.
 */
public class ComplaintItem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
