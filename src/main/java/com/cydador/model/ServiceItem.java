/*
 * Mutable holder for one service item: name, code, price, unit, image, description and remark,
 * each a string that stays null until its setter runs.
 */
package com.cydador.model;

public class ServiceItem {
	private String itemName;
	private String itemCode;
	/**
	 * Price and unit are separate fields, so any combined display is built by callers.
	 */
	private String itemPrice;
	private String itemUnit;
	private String itemImage;
	/**
	 * Description and remark are separate free-text fields.
	 */
	private String itemDesc;
	private String itemRemark;
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemPrice() {
		return itemPrice;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getItemUnit() {
		return itemUnit;
	}
	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}
	public String getItemImage() {
		return itemImage;
	}
	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public void setItemImage(String itemImage) {
		this.itemImage = itemImage;
	}
	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}
	public void setItemRemark(String itemRemark) {
		this.itemRemark = itemRemark;
	}
}
