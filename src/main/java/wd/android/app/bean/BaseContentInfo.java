/*
 * Serializable holder pairing an address string with a structured address detail and a point
 * object; every field starts null, is set only through its setter, and toString prints all three,
 * with nulls appearing as "null".
 */
package wd.android.app.bean;

import java.io.Serializable;

public class BaseContentInfo implements Serializable{
	
	private AddressDetailInfo address_detail;
	private String address;
	private PointInfo point;
	
	public AddressDetailInfo getAddress_detail() {
		return address_detail;
	}
	public void setAddress_detail(AddressDetailInfo address_detail) {
		this.address_detail = address_detail;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public PointInfo getPoint() {
		return point;
	}
	public void setPoint(PointInfo point) {
		this.point = point;
	}
	@Override
	public String toString() {
		return "BaseContentInfo{address_detail=" + address_detail
				+ ", address='" + address + "', point=" + point + "}";
	}
	
	
}
