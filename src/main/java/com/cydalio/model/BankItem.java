/*
 * Bank card details whose strings start null and whose ints start 0; it is Serializable, so an
 * instance can be stored whole, e.g. in an Android Bundle.
 */
package com.cydalio.model;

import java.io.Serializable;

public class BankItem implements Serializable {

	public String type;
	public String bankName;
	public String status;
	public String cardNo;
	public String owner;
	public String image;
	public String branchName;
	public String bankNo;
	public String province;
	public String city;
	public String zone;
	public int AcSts;
	public int AcQuick;
	public int TxAcSts;
}
