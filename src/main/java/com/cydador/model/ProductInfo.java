/*
 * Product record of name, id, price, image and description strings, each null until set.
 */
package com.cydador.model;

public class ProductInfo {
	private String productName;
	private String productId;
	/**
	 * Price is held as text, so formatting and arithmetic are left to callers.
	 */
	private String productPrice;
	/**
	 * The image reference is a plain string; nothing here loads it.
	 */
	private String productImage;
	private String productDesc;
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductImage() {
		return productImage;
	}
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
}
