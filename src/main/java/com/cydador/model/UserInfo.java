/*
 * Serializable user profile with nickname, phone, address, introduction and avatar URL.
 */
package com.cydador.model;

import java.io.Serializable;

/**
 * Every field is a String, itself Serializable, so default Java serialization covers the whole
 * object.
 */
public class UserInfo implements Serializable{
	private String nickname;
	private String phone;
	private String address;
	private String introduction;
	/**
	 * The avatar URL is stored as given text; nothing here fetches it.
	 */
	private String avatarUrl;
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickName) {
		this.nickname = nickName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
