/*
 * Every getter and setter forwards to AppSession.getInstance() at call time, so this class holds
 * no account state of its own and reflects the current session.
 */
package com.cydalio.util;

import com.cydalio.model.AuthenModel;
import com.cydalio.model.LoginUserInfo;

/**
 * The login account as the bank-card screen reads it: the same data as AppSession.
 */
public class AccountManager {

	private static AccountManager instance;

	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	public boolean isAuthenticated() {
		return AppSession.getInstance().isAuthenticated();
	}

	public LoginUserInfo getUser() {
		return AppSession.getInstance().getUser();
	}

	public String getSessionId() {
		return AppSession.getInstance().getSessionId();
	}

	public String getRealName() {
		return AppSession.getInstance().getRealName();
	}

	/**
	 * The ID number: BankAddActivity shows it, masked, in the ID field.
	 */
	public String getIdNo() {
		return AppSession.getInstance().getIdNo();
	}

	/**
	 * Writes through to AppSession, so AppSession's own readers see the change as well.
	 */
	public void setAuthenModel(AuthenModel model) {
		AppSession.getInstance().setAuthenModel(model);
	}
}
