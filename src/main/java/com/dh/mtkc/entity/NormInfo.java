/*
 * Serializable holder for a shipper's coal listing: a money value and fourteen coal quality
 * readings, all kept as Strings. Instances are either built empty and filled through setters, or
 * filled in one go by the fifteen-argument constructor, whose argument order must match the field
 * order exactly. toString dumps every field twice, once directly and once through its getter,
 * followed by the class, the identity hash and Object's default string.
 */
package com.dh.mtkc.entity;

import java.io.Serializable;

/**
 * 发货人发货信息对象
 */
public class NormInfo implements Serializable {
	/**
	 * Fixed at 1, so bytes serialized by one build keep deserializing after field changes that
	 * stay compatible; changing it makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String money;
	private String moisture;//水分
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
	 * Leaves every field null; the setters fill it in afterwards.
	 */
	public NormInfo() {
	}

	/**
	 * Every parameter is a String, so swapping two arguments still compiles and silently stores a
	 * value under the wrong reading; callers must follow the order money, moisture, carbon, ash,
	 * volatilization, heat, melting, internal, sulfur, bond, coke, hgi, csn, cuticle, gieseler.
	 */
	public NormInfo(String money,String moisture, String carbon, String ash,
			String volatilization, String heat, String melting, String internal,String sulfur,
			String bond, String coke,String hgi, String csn,String cuticle,
			String gieseler) {
		// Explicit call to Object's constructor, which the compiler would insert anyway.
		super();
		this.money = money;
		this.moisture = moisture; //水分
		this.carbon = carbon;  //固定碳
		this.ash =ash;  //灰分
		this.volatilization = volatilization;//挥发分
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
	 * Since every getter returns its field unchanged, each value appears twice in the output;
	 * hashCode and super.toString come from Object because this class overrides neither hashCode
	 * nor equals.
	 */
	@Override
	public String toString() {
		return "NormInfo [money=" + money + ", moisture=" + moisture
				+ ", carbon=" + carbon + ", ash=" + ash + ", volatilization="
				+ volatilization + ", heat=" + heat + ", melting=" + melting
				+ ", internal=" + internal + ", sulfur=" + sulfur + ", bond="
				+ bond + ", coke=" + coke + ", hgi=" + hgi + ", csn=" + csn
				+ ", cuticle=" + cuticle + ", gieseler=" + gieseler
				+ ", getMoney()=" + getMoney() + ", getMoisture()="
				+ getMoisture() + ", getCarbon()=" + getCarbon()
				+ ", getAsh()=" + getAsh() + ", getVolatilization()="
				+ getVolatilization() + ", getHeat()=" + getHeat()
				+ ", getMelting()=" + getMelting() + ", getInternal()="
				+ getInternal() + ", getSulfur()=" + getSulfur()
				+ ", getBond()=" + getBond() + ", getCoke()=" + getCoke()
				+ ", getHgi()=" + getHgi() + ", getCsn()=" + getCsn()
				+ ", getCuticle()=" + getCuticle() + ", getGieseler()="
				+ getGieseler() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
}
