/*
 * Plain holder for a recipient's contact and address details, kept entirely as strings and filled
 * through setters before being read back. No constructor or setter validates, trims or formats
 * anything, so every field stays null until set and callers must handle null.
 */
package com.cydador.model;

/**
 * 收货人信息
 */
public class Contact {
	
	private String name; //姓名
	private String phone; //手机
	private String email;	//邮箱
	private String remark;	 //备注
	private String city;
	private String street;  //街道
	private String country;
	private String zip;
	private String headImg;
	private String state;
	/**
	 * The time of day is split into two strings with no range check, so values such as "25" or "7"
	 * are stored exactly as given, and any padding or parsing is left to whoever reads them.
	 */
	private String hours;
	private String minutes;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmail() {
		return email;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCity() {
		return city;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getStreet() {
		return street;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCountry() {
		return country;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setHours(String hours) {
		this.hours = hours;
	}
	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}
	
	
	
}
