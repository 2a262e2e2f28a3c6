/*
 * Plain bean for one timeline group; twoList stays null until set, and StatusExpandAdapter reads
 * its size as the group's child count.
 */
package com.miterix.books.entity;

import java.util.List;

/** 一级状态，如录入、借出 */
public class OneStatusEntity {

	private String statusName;
	private List<TwoStatusEntity> twoList;

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public List<TwoStatusEntity> getTwoList() {
		return twoList;
	}

	public void setTwoList(List<TwoStatusEntity> twoList) {
		this.twoList = twoList;
	}
}
