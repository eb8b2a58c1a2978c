/*
 * Pairs an image reference with its content text; both are given to the constructor and can be
 * replaced through setters.
 */
package com.norraren.sousoudaojia.entity;

public class IndustryIntroductionEntity {
    private String image;
    private String content;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public IndustryIntroductionEntity(String image, String content) {
        this.image = image;
        this.content = content;
    }

    @Override
    public String toString() {
        // Uses a bracketed name=value form, so a null field prints as the text null.
        return "IndustryIntroductionEntity [image=" + image
                + ", content=" + content + "]";
    }
}
