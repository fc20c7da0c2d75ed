package com.cydalio.model;

import java.io.Serializable;

/**
 * Serializable holder of version strings, with the mustUpdate flag kept as text.
 */
public class VersionModel implements Serializable {

	public String mCurrentVersion;
	//最新的版本号
	public String mNewestVersion;
	//最新版本地址
	public String mNewestVerionUrl;
	//最新版本地址备用
	public String mNewestVerionUrl2;
	//是否强制更新
	public String mustUpdate;
	//版本号描述
	public String desc;
}
