/*
 * Plain data holder for one order, covering item, amounts, parties, status and timestamps, all
 * kept as strings and moved in and out through getters and setters. No method computes or checks
 * anything, so fields are null until set and nothing ties one field to another. Callers that need
 * numbers or dates must parse these strings themselves and handle parse failures.
 */
package com.cydador.model;

/**
 * 订单相关数据
 */
public class Order {
	private String title;
	/**
	 * Price, quantity and total are independent strings: setting price "2.50" and quantity "4"
	 * does not produce a total of "10.00", and setTotal stores whatever it is handed.
	 */
	private String price;
	private String quantity;
	private String total; 	//合计
	private String shopName;  //商家名称
	
	private String status; 		//订单状态
	/**
	 * Both times are free-form strings with no enforced format, so sorting or comparing them only
	 * works if every writer uses the same layout.
	 */
	private String createTime;
	private String payTime;
	private String buyer; 	 	//买家
	private String seller; 		//卖家
	private String note; 		//备注
	/**
	 * @return the total
	 */
	public String getTotal() {
		return total;
	}
	/**
	 * @param total the total to set
	 */
	public void setTotal(String total) {
		this.total = total;
	}
	/**
	 * @return the buyer
	 */
	public String getBuyer() {
		return buyer;
	}
	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}
	
	/**
	 * @return the seller
	 */
	public String getSeller() {
		return seller;
	}
	/**
	 * @param buyer the buyer to set
	 */
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	/**
	 * @return the quantity
	 */
	public String getQuantity() {
		return quantity;
	}
	/**
	 * @param seller the seller to set
	 */
	public void setSeller(String seller) {
		this.seller = seller;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	/**
	 * @return the payTime
	 */
	public String getPayTime() {
		return payTime;
	}
	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	/**
	 * @return the shopName
	 */
	public String getShopName() {
		return shopName;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * @param payTime the payTime to set
	 */
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	/**
	 * @param shopName the shopName to set
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	
	
}
