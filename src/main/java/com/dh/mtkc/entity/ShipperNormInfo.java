/*
 * Serializable holder for a shipper's coal quality readings and a money value, field for field the
 * same fifteen Strings as NormInfo but a separate type, so values move between the two only by
 * copying each field. It can be built empty and filled through setters, or filled at once by the
 * positional constructor. toString starts with the label NormInfo and lists each field both
 * directly and through its getter, then the class, Object's identity hash and Object's default
 * string.
 */
package com.dh.mtkc.entity;

import java.io.Serializable;

public class ShipperNormInfo implements Serializable {
	/**
	 * Kept at 1 so previously serialized instances still load after compatible changes; altering
	 * it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String money;
	private String moisture;
	private String carbon; // 固定碳
	private String ash; // 灰分
	private String volatilization;// 挥发分
	private String heat;//热值
	private String melting;
	private String internal;//内水
	private String sulfur;  //硫
	private String bond;	//结渣率
	private String coke;  //焦渣
	private String hgi;//哈氏可磨系数
	private String csn;
	private String cuticle;// 角质层
	private String gieseler;	//焦油泥

	/**
	 * All fields start null; callers set only the readings they have.
	 */
	public ShipperNormInfo() {
	}

	/**
	 * All fifteen parameters are Strings in the order money, moisture, carbon, ash,
	 * volatilization, heat, melting, internal, sulfur, bond, coke, hgi, csn, cuticle, gieseler; a
	 * swapped pair compiles without error and lands in the wrong field.
	 */
	public ShipperNormInfo(String money, String moisture, String carbon, String ash,
			String volatilization, String heat, String melting, String internal,String sulfur,
			String bond, String coke, String hgi, String csn, String cuticle, String gieseler) {
		// Unlike NormInfo there is no explicit super() call, but the compiler supplies the same
		// Object constructor call.
		this.money = money;
		this.moisture = moisture;
		this.carbon = carbon;  //固定碳
		this.ash =ash;  //灰分
		this.volatilization = volatilization;
		this.heat = heat;//热值
		this.melting = melting;
		this.internal = internal;//内水
		this.sulfur = sulfur;  //硫
		this.bond = bond; 	//结渣率
		this.coke = coke;  //焦渣
		this.hgi = hgi;//哈氏可磨系数
		this.csn = csn;
		this.cuticle = cuticle; // 角质层
		this.gieseler = gieseler;	//焦油泥
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoisture() {
		return moisture;
	}

	public void setMoisture(String moisture) {
		this.moisture = moisture;
	}

	public String getCarbon() {
		return carbon;
	}

	public void setCarbon(String carbon) {
		this.carbon = carbon;
	}

	public String getAsh() {
		return ash;
	}

	public void setAsh(String ash) {
		this.ash = ash;
	}

	public String getVolatilization() {
		return volatilization;
	}

	public void setVolatilization(String volatilization) {
		this.volatilization = volatilization;
	}

	public String getHeat() {
		return heat;
	}

	public void setHeat(String heat) {
		this.heat = heat;
	}

	public String getMelting() {
		return melting;
	}

	public void setMelting(String melting) {
		this.melting = melting;
	}

	public String getInternal() {
		return internal;
	}

	public void setInternal(String internal) {
		this.internal = internal;
	}

	public String getSulfur() {
		return sulfur;
	}

	public void setSulfur(String sulfur) {
		this.sulfur = sulfur;
	}

	public String getBond() {
		return bond;
	}

	public void setBond(String bond) {
		this.bond = bond;
	}

	public String getCoke() {
		return coke;
	}

	public void setCoke(String coke) {
		this.coke = coke;
	}

	public String getHgi() {
		return hgi;
	}

	public void setHgi(String hgi) {
		this.hgi = hgi;
	}

	public String getCsn() {
		return csn;
	}

	public void setCsn(String csn) {
		this.csn = csn;
	}

	public String getCuticle() {
		return cuticle;
	}

	public void setCuticle(String cuticle) {
		this.cuticle = cuticle;
	}

	public String getGieseler() {
		return gieseler;
	}

	public void setGieseler(String gieseler) {
		this.gieseler = gieseler;
	}

	/**
	 * The output label reads NormInfo, so log lines from this type and from NormInfo start the
	 * same way and must be told apart by context; hashCode here is Object's identity hash since it
	 * is not overridden.
	 */
	@Override
	public String toString() {
		return "NormInfo [money=" + money + ", moisture=" + moisture + ", carbon=" + carbon + ", ash=" + ash
				+ ", volatilization=" + volatilization + ", heat=" + heat + ", melting=" + melting + ", internal="
				+ internal + ", sulfur=" + sulfur + ", bond=" + bond + ", coke=" + coke + ", hgi=" + hgi + ", csn="
				+ csn + ", cuticle=" + cuticle + ", gieseler=" + gieseler + ", getMoney()=" + getMoney()
				+ ", getMoisture()=" + getMoisture() + ", getCarbon()=" + getCarbon() + ", getAsh()=" + getAsh()
				+ ", getVolatilization()=" + getVolatilization() + ", getHeat()=" + getHeat() + ", getMelting()="
				+ getMelting() + ", getInternal()=" + getInternal() + ", getSulfur()=" + getSulfur() + ", getBond()="
				+ getBond() + ", getCoke()=" + getCoke() + ", getHgi()=" + getHgi() + ", getCsn()=" + getCsn()
				+ ", getCuticle()=" + getCuticle() + ", getGieseler()=" + getGieseler() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}

}
