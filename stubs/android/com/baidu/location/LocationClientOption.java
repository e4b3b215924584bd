// Stand-in for the Baidu location SDK options: LocationClient always reads the device's last fix, so they are not kept.
package com.baidu.location;

public class LocationClientOption {

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
