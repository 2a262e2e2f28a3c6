// Stand-in for the Baidu location SDK's options: only the setters that the app calls.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	private LocationMode mode;
	private String coorType;
	private boolean openGps;
	private int scanSpan;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	@Override
	public String toString() {
		return "mode=" + mode + " coor=" + coorType + " gps=" + openGps + " span=" + scanSpan;
	}
}
