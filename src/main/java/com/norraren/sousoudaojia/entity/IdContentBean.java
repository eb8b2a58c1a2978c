/*
 * Pairs an int id with a content string; both are set by the constructor and can be changed
 * through setters.
 */
package com.norraren.sousoudaojia.entity;

public class IdContentBean {
    private int id;
    private String content;

    public IdContentBean(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Prints under the label "TestBean" and wraps the numeric id in quotes, so id 7 shows as
        // id='7'.
        return "TestBean{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
