/*
 * Profile strings for the logged-in user; each field starts empty, so none is null until
 * reassigned.
 */
package com.cydalio.model;

public class LoginUserInfo {

	public String userName;
	public String regUserName;
	public String userKey;
	public String userNo;
	public String phone;
	public String photo;
	public String sex;
	public String email;

	public LoginUserInfo() {
		this.userName = "";
		this.regUserName = "";
		this.userKey = "";
		this.userNo = "";
		this.phone = "";
		this.photo = "";
		this.sex = "";
		this.email = "";
	}

	@Override
	public String toString() {
		// Prints all eight fields; the realName and idNo labels also appear, with no fields behind
		// them.
		return "LoginUserInfo [userName=" + userName + ", regUserName="
				+ regUserName + ", realName=, userKey="
				+ userKey + ", userNo=" + userNo + ", idNo="
				+ ", phone=" + phone + ", photo=" + photo + ", sex=" + sex
				+ ", email=" + email + "]";
	}
}
