package com.nortadex.onefirstmai.bean;

/**
 * 账户明细（推广金流水）的一行
 */
public class DetailBeen {
	private String add_time;
	private String amount;
	private String cashflow_type;
	private String success_time;
	private String keyword;
	private String myid;

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCashflow_type() {
		return cashflow_type;
	}

	public void setCashflow_type(String cashflow_type) {
		this.cashflow_type = cashflow_type;
	}

	public String getSuccess_time() {
		return success_time;
	}

	public void setSuccess_time(String success_time) {
		this.success_time = success_time;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}
}
