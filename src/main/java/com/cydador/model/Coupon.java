/*
 * Plain holder for one coupon: title, code, amount, start and end times, and status, each a string
 * with a getter and setter.
 */
package com.cydador.model;

public class Coupon {
	
	private String title;
	private String code;
	/**
	 * Amount is text, so callers parse it before arithmetic.
	 */
	private String amount;
	private String startTime;
	private String endTime;
	/**
	 * Status is kept as given; no allowed values are checked.
	 */
	private String status;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
