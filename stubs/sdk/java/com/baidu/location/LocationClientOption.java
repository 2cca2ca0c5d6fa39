package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: which providers to ask and how often.
 */
public class LocationClientOption {
	boolean openGps;
	String coorType = "gcj02";
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** The stand-in hands on the device's coordinates as they are, whatever the system named here. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes while started; below 1000 a start gives one fix only. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
