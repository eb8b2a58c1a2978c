/*
 * Holds the five strings of one listed item: image, name, number, content and link, each settable
 * after construction.
 */
package com.norraren.sousoudaojia.entity;

public class ItemData {
	
	private String img;
	private String name;
	private String number;
	private String content;
	private String itemUrl;

	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getItemUrl() {
		return itemUrl;
	}
	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}


	@Override
	public String toString() {
		// The output is labelled TestData rather than ItemData, so logs show that name.
		return "TestData [img=" + img + ", name=" + name + ", number="
				+ number + ", content=" + content + ", itemUrl=" + itemUrl
				+ "]";
	}
	public ItemData(String img, String name, String number, String content,
                    String itemUrl) {
		super();
		this.img = img;
		this.name = name;
		this.number = number;
		this.content = content;
		this.itemUrl = itemUrl;
	}
	/**
	 * Leaves all five fields null until the setters run.
	 */
	public ItemData() {
		super();
	}

 
}
