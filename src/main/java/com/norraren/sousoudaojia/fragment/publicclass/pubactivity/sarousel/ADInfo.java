/*
 * Holds the data for one carousel entry as a serializable bean of string fields, each with a plain
 * getter and setter and no validation. Every field starts as an empty string, so a getter returns
 * "" rather than null until a setter stores something else, null included. toString reports only
 * six of the fields.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape; adding
 * or renaming fields changes it and stops older serialized instances from being read.
 */
public class ADInfo implements Serializable {
	/**
	 * Fields are package-private, so other classes in the sarousel package can read and write them
	 * directly, bypassing the accessors.
	 */
	String id = "";
	String url = "";
	String content = "";
	String type = "";
	String clickurl = "";
	String share = "";

	String share_status = "";
	String share_title = "";

	String share_content = "";
	String share_image = "";
	String share_url = "";

	String news_id = "";

	String subscribe = "";
	String is_fans = "";
	String is_pay = "";

	String twoitem = "";
	String twotype = "";

	String threeitem = "";
	String threetype = "";
    String is_update_cache = "";
	String app_file_id = "";

	/**
	 * Setters accept any value, including null, which then replaces the empty default and is what
	 * the matching getter returns.
	 */
	public String getApp_file_id() {
		return app_file_id;
	}

	public void setApp_file_id(String app_file_id) {
		this.app_file_id = app_file_id;
	}

	public String getIs_update_cache() {
        return is_update_cache;
    }

    public void setIs_update_cache(String is_update_cache) {
        this.is_update_cache = is_update_cache;
    }

    public String getThreeitem() {
		return threeitem;
	}

	public void setThreeitem(String threeitem) {
		this.threeitem = threeitem;
	}

	public String getThreetype() {
		return threetype;
	}

	public void setThreetype(String threetype) {
		this.threetype = threetype;
	}

	public String getTwoitem() {
		return twoitem;
	}

	public void setTwoitem(String twoitem) {
		this.twoitem = twoitem;
	}

	public String getTwotype() {
		return twotype;
	}

	public void setTwotype(String twotype) {
		this.twotype = twotype;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public String getIs_fans() {
		return is_fans;
	}

	public void setIs_fans(String is_fans) {
		this.is_fans = is_fans;
	}

	public String getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(String subscribe) {
		this.subscribe = subscribe;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getShare_image() {
		return share_image;
	}

	public void setShare_image(String share_image) {
		this.share_image = share_image;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getShare_status() {
		return share_status;
	}

	public void setShare_status(String share_status) {
		this.share_status = share_status;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClickurl() {
		return clickurl;
	}

	public void setClickurl(String clickurl) {
		this.clickurl = clickurl;
	}

	@Override
	public String toString() {
		return "ADInfo{" + "id='" + id + '\'' + ", url='" + url + '\'' + ", content='" + content + '\'' + ", type='" + type + '\'' + ", clickurl='" + clickurl + '\'' + ", share='" + share + '\'' + '}';
	}
}
