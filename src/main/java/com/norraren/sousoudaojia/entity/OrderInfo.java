/*
 * Describes one order for display. Three short constructors set the id alone or with a quantity or
 * a type. The eleven-argument constructor sets the order number, status, parties, price and
 * payment fields and leaves id, quantity and type unset. Any field a constructor skips keeps its
 * Java default: null, 0, 0.0 or false.
 */
package com.norraren.sousoudaojia.entity;

public class OrderInfo {
    private String id;
    /**
     * 0 unless set by the id-and-quantity constructor or by setQuantity.
     */
    private int quantity;
    private String orderNo;
    private int status;
    private String address;
    private String sender;
    private String receiver;
    private String remark;
    /**
     * price is kept as text and amount as a double; each is set independently and neither is
     * derived from the other.
     */
    private String price;
    private double amount;
    private String time;
    private String note;
    private String type;
    /**
     * Only the eleven-argument constructor can set paid; there is no setter, so it stays fixed
     * after construction.
     */
    private boolean paid;

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getRemark() {
        return remark;
    }

    public OrderInfo(String id) {
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public OrderInfo(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public OrderInfo(String id, int quantity) {
        this.id = id;
        this.quantity = quantity;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * id stays null here, so getId returns null for orders built this way.
     */
    public OrderInfo(String orderNo, int status, String address,
                     String sender, String receiver, String remark, String price, double amount, String time, String note, boolean paid) {
        this.orderNo = orderNo;
        this.status = status;
        this.address = address;
        this.sender = sender;
        this.receiver = receiver;
        this.remark = remark;
        this.price = price;
        this.amount = amount;
        this.time = time;
        this.note = note;
        this.paid = paid;
    }
}
