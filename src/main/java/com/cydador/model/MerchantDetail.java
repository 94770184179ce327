/*
 * Merchant profile of strings: name, phone, address parts, photo, id and several status and count
 * fields. Some accessors are named differently from the field they touch, so pair getters and
 * setters by field rather than by name.
 */
package com.cydador.model;

public class MerchantDetail {
	private String name;
	private String phone;
	private String address;
	private String province;
	private String city;
	private String district;
	private String street;
    private String photo;
	private String id;
	/**
	 * Raw string as received; nothing here converts it to a boolean.
	 */
	private String isRenzheng;
	private String isYewuyuan;
	private String merchantPrice;
	private String pingjia;
	private String yewuyuanPrice;

	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Reads isRenzheng, the value setIsRenzheng stores.
	 */
	public String getCertificationState() {
		return isRenzheng;
	}
	public void setIsRenzheng(String isRenzheng) {
		this.isRenzheng = isRenzheng;
	}
	public String getIsYewuyuan() {
		return isYewuyuan;
	}
	public void setIsYewuyuan(String isYewuyuan) {
		this.isYewuyuan = isYewuyuan;
	}
	/**
	 * Writes phone, the field setPhone also writes, so the later call wins: setPhone followed by
	 * setMerchantNumber keeps the merchant number.
	 */
	public void setMerchantNumber(String merchantNumber) {
		this.phone = merchantNumber;
	}
	/**
	 * Returns merchantPrice, set through setMerchantPrice.
	 */
	public String getMerchantCount() {
		return merchantPrice;
	}
	public void setMerchantPrice(String merchantPrice) {
		this.merchantPrice = merchantPrice;
	}
	public String getPingjia() {
		return pingjia;
	}
	public void setPingjia(String pingjia) {
		this.pingjia = pingjia;
	}
	/**
	 * Returns yewuyuanPrice, set through setYewuyuanPrice.
	 */
	public String getSalesmanCount() {
		return yewuyuanPrice;
	}
	public void setYewuyuanPrice(String yewuyuanPrice) {
		this.yewuyuanPrice = yewuyuanPrice;
	}
	/**
	 * Returns name, set through setName.
	 */
	public String getShopName() {
		return name;
	}
    
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getPhone() {
		return phone;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getProvince() {
		return province;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCity() {
		return city;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getDistrict() {
		return district;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getStreet() {
		return street;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setStreet(String street) {
		this.street = street;
	}
}
