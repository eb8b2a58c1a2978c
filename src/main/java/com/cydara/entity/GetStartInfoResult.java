/*
 * Data for one start page entry: index, image source, link and preview strings, added to the
 * shared HttpResult fields. The fields are public and also exposed through getters and setters, so
 * both paths read and write the same value. Index is kept as a string, not a number, and is never
 * parsed here.
 */
package com.cydara.entity;

/**
 * 获取引导页信息返回的结果
 *
 */

public class GetStartInfoResult extends HttpResult {

    public String Index;
    public String ImageSrc;
    public String Link;
    public String Preview;

    public String getIndex() {
        return Index;
    }

    public void setIndex(String Index) {
        this.Index = Index;
    }

    public String getImageSrc() {
        return ImageSrc;
    }

    public void setImageSrc(String ImageSrc) {
        this.ImageSrc = ImageSrc;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getPreview() {
        return Preview;
    }

    public void setPreview(String Preview) {
        this.Preview = Preview;
    }

    @Override
    public String toString() {
        return "GetStartInfoResult{" +
                "Index='" + Index + '\'' +
                ", ImageSrc='" + ImageSrc + '\'' +
                ", Link='" + Link + '\'' +
                ", Preview='" + Preview + '\'' +
                '}';
    }
}
