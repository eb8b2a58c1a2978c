/*
 * Holds one call's calling number, called number and two flags named for transfer and recording,
 * each with a getter and setter.
 */
package com.norraren.sousoudaojia.util.phoneclass;

/**
 * 通话记录类
 * 
 */
public class CallRecord {
	/**
	 * 主叫
	 */
	private String CALLER;
	/**
	 * 被叫号码
	 */
	private String PHONE;
	private boolean TRANSFER;
	private boolean RECORD;

	/**
	 * Values are stored as given; null numbers are accepted and toString prints them as null.
	 */
	public CallRecord(String CALLER, String PHONE, boolean TRANSFER,
					  boolean RECORD) {
		super();
		this.CALLER = CALLER;
		this.PHONE = PHONE;
		this.TRANSFER = TRANSFER;
		this.RECORD = RECORD;
	}

	public String getCALLER() {
		return CALLER;
	}
	public void setCALLER(String cALLER) {
		CALLER = cALLER;
	}
	public String getPHONE() {
		return PHONE;
	}
	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}

	public boolean isTRANSFER() {
		return TRANSFER;
	}

	public void setTRANSFER(boolean TRANSFER) {
		this.TRANSFER = TRANSFER;
	}

	public boolean isRECORD() {
		return RECORD;
	}

	public void setRECORD(boolean RECORD) {
		this.RECORD = RECORD;
	}

	@Override
	public String toString() {
		// The labels read News and PHONE1 rather than the class and field names, so anything
		// matching this text must use those labels.
		return "News [CALLER=" + CALLER + ", PHONE1=" + PHONE + ", TRANSFER="
				+ TRANSFER + ", RECORD=" + RECORD + "]";
	}

}
