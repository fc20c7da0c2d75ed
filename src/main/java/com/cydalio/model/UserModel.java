/*
 * User profile fields, all strings that start empty. Several pair a plain field with a Cd field,
 * such as occu/occuCd, edu/eduCd, city/cityCd, prov/provCd and zone/zoneCd. Code that writes one
 * field of a pair needs to write the other as well. phoneNum and newPhoneNum are held side by
 * side.
 */
package com.cydalio.model;

import android.content.Context;

/**
 * 用户资料，由 ApiClient.parseUserInfoResult 填充。
 */
public class UserModel extends BaseModel {

	public String userNo = "";
	public String petName = "";
	public String realName = "";
	public String idType = "";
	public String idTypeCd = "";
	public String marStatus = "";
	public String photo = "";
	public String email = "";
	public String birthday = "";
	public String crdNo = "";
	public String sex = "";
	public String phoneNum = "";
	public String newPhoneNum = "";
	public String addr = "";
	public String authResult = "";
	public String organization = "";
	public String occu = "";
	public String occuCd = "";
	public String edu = "";
	public String eduCd = "";
	public String city = "";
	public String cityCd = "";
	public String prov = "";
	public String provCd = "";
	public String zone = "";
	public String zoneCd = "";
	public String prsCd = "";

	public UserModel(Context ctx) {
		super(ctx);
	}
}
