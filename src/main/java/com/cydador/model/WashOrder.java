/*
 * Car-wash order record holding the car, plate, wash type, appointment, contact, price, payment,
 * status, coupon and order number, all as strings with plain accessors.
 */
package com.cydador.model;

public class WashOrder {
	private String carBrand;		// 品牌
	private String carModel;			// 车型
	private String plateNumber;		// 车牌号
	private String washType;		// 洗车类型
	/**
	 * Date and time are separate strings, never combined or validated here.
	 */
	private String appointmentDate;	// 预约日期
	private String appointmentTime;	// 预约时间
	private String contactAddress;	// 联系地址
	/**
	 * Phone stays text, so leading zeros and separators survive.
	 */
	private String contactPhone;	// 联系电话
	private String remark;		// 备注
	/**
	 * Price and discount must be parsed before arithmetic: as strings, "30" + "5" gives "305", not
	 * 35.
	 */
	private String price;		// 价格	
	/**
	 * payType is free text; no fixed set of methods is enforced.
	 */
	private String payType;		// 支付方式
	/**
	 * Status is stored as given; no allowed values are enforced.
	 */
	private String status;		// 订单状态
	private String discount;		// 优惠券面额
	/**
	 * couponCode and discount are independent fields; nothing here keeps them consistent.
	 */
	private String couponCode;	// 优惠券编码
	/**
	 * The order number is kept as text rather than as a number.
	 */
	private String orderNo;		// 订单编号
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	public String getAppointmentDate() {
		return appointmentDate;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public String getAppointmentTime() {
		return appointmentTime;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getContactAddress() {
		return contactAddress;
	}
	public void setWashType(String washType) {
		this.washType = washType;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setAppointmentDate(String appointmentDate) {
		this.appointmentDate = appointmentDate;
	}
	public String getRemark() {
		return remark;
	}
	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}
