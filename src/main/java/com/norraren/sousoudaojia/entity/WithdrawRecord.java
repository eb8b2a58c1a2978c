package com.norraren.sousoudaojia.entity;

/**
 * One row of the withdrawal records: what it was, when, its state (under review, succeeded,
 * failed) and the amount, all as shown.
 */
public class WithdrawRecord {
    private String type;
    private String time;
    private String state;
    private String money;

    public WithdrawRecord(String type, String time, String state, String money) {
        this.type = type;
        this.time = time;
        this.state = state;
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public String getMoney() {
        return money;
    }
}
