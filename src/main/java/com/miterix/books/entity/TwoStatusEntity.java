/*
 * Plain bean for one timeline entry: completeTime is already formatted text that is shown as-is,
 * and isfinished starts false, which the adapter draws as the unfinished mark.
 */
package com.miterix.books.entity;

/** 二级状态：具体动作、完成时间和是否完成 */
public class TwoStatusEntity {

	private String statusName;
	private String completeTime;
	private boolean isfinished;

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

	public boolean isIsfinished() {
		return isfinished;
	}

	public void setIsfinished(boolean isfinished) {
		this.isfinished = isfinished;
	}
}
