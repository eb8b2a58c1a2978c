/*
 * Carries a response made of an int rt, an error string and a flat list of DistributionItem
 * entries. Each item stores eleven string fields, each with a getter and setter, and nothing is
 * validated or converted, so numeric-looking values such as count and amount arrive as text. Both
 * classes implement Serializable, and the List held in data must be a serializable implementation
 * for the object to serialize.
 */
package com.norraren.sousoudaojia.fragment.distsystem.model;

import java.io.Serializable;
import java.util.List;

public class DistributionSystemBodel implements Serializable {

  /**
   * rt is 0 and error and data are null until their setters run. A null list and an empty list are
   * separate cases for callers that iterate data.
   */
  private int rt;
  private String error;
  private List<DistributionItem> data;

  public static class DistributionItem implements Serializable {

    private String name;
    private String count;
    private String level;
    private String status;
    private String imageUrl;
    private String id;
    private String phone;
    private String time;
    private String remark;
    /**
     * amount, like count, is a String, so callers that sum or compare it must parse it and handle
     * a null or non-numeric value.
     */
    private String amount;
    private String address;

    public String getAmount() {
      return amount;
    }

    public void setAmount(String amount) {
      this.amount = amount;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getPhone() {
      return phone;
    }

    public void setPhone(String phone) {
      this.phone = phone;
    }

    public String getTime() {
      return time;
    }

    public void setTime(String time) {
      this.time = time;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public String getAddress() {
      return address;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    public String getRemark() {
      return remark;
    }

    public void setRemark(String remark) {
      this.remark = remark;
    }

    public String getCount() {
      return count;
    }

    public void setCount(String count) {
      this.count = count;
    }

    public String getLevel() {
      return level;
    }

    public void setLevel(String level) {
      this.level = level;
    }
  }

  public int getRt() {
    return rt;
  }

  public void setRt(int rt) {
    this.rt = rt;
  }

  public String getError() {
    return error;
  }

  public void setError(String error) {
    this.error = error;
  }

  public List<DistributionItem> getData() {
    return data;
  }

  public void setData(List<DistributionItem> data) {
    this.data = data;
  }
}
