/*
 * Plain holder for one service-time option: a time text and two money strings, kept exactly as
 * given.
 */
package com.norraren.sousoudaojia.entity;

public class ServiceTimeEntity {

	private String time;
	private String serviceMoney;
	private String serviceMoneyNumber;
	/**
	 * Leaves all three fields null until the setters run.
	 */
	public ServiceTimeEntity(){

	}
	public ServiceTimeEntity(String time, String serviceMoney, String serviceMoneyNumber) {
		super();
		this.time = time;
		this.serviceMoney = serviceMoney;
		this.serviceMoneyNumber = serviceMoneyNumber;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getServiceMoney() {
		return serviceMoney;
	}

	public void setServiceMoney(String service_money) {
		this.serviceMoney = service_money;
	}

	public String getServiceMoneyNumber() {
		return serviceMoneyNumber;
	}

	public void setServiceMoneyNumber(String service_money_number) {
		this.serviceMoneyNumber = service_money_number;
	}

	@Override
	public String toString() {
		// Prints the labels service_money and service_money_number and the name TestEntity, not
		// the field or class names.
		return "TestEntity [time=" + time + ", service_money=" + serviceMoney
				+ ", service_money_number=" + serviceMoneyNumber + "]";
	}
	
}
