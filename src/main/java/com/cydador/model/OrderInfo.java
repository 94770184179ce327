/*
 * Holds today's wash count and price plus a version, all strings with getter and setter pairs.
 */
package com.cydador.model;

public class OrderInfo {
	private String todayWashCount;
	private String version;
	/**
	 * Kept as text; parse before summing or comparing.
	 */
	private String todayPrice;
	public String getTodayPrice() {
		return todayPrice;
	}
	public void setTodayPrice(String todayPrice) {
		this.todayPrice = todayPrice;
	}
	public String getTodayWashCount() {
		return todayWashCount;
	}
	public void setTodayWashCount(String todayWashCount) {
		this.todayWashCount = todayWashCount;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
}
