/*
 * Real-name authentication fields kept as strings that start empty, so a model that was never
 * filled reads as blank text, not null.
 */
package com.cydalio.model;

import android.content.Context;

/**
 * 实名认证信息，由 ApiClient.parseAuthenQueryResult 填充。
 */
public class AuthenModel extends BaseModel {

	public String idType = "";
	public String realName = "";
	public String idNo = "";
	public String authStatus = "";
	public String provCd = "";
	public String cityCd = "";
	public String zoneCd = "";
	public String addr = "";

	public AuthenModel(Context ctx) {
		super(ctx);
	}
}
