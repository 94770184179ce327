/*
 * Vendor record of id, name, contact, website, email and notes, each a string with plain
 * accessors.
 */
package com.cydador.model;

public class Vendor {
	private String vendorId;
	private String vendorName;
	private String contact;
	/**
	 * Website is plain text; no URL parsing happens here.
	 */
	private String website;
	/**
	 * Email is stored without any format check.
	 */
	private String  email;
	/**
	 * Notes is free text with no length limit here.
	 */
	private String notes;
	public String getVendorName() {
		return vendorName;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getContact() {
		return contact;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public String getWebsite() {
		return website;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getEmail() {
		return email;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getNotes() {
		return notes;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
}
