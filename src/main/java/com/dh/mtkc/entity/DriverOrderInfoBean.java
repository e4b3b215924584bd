/*
 * Mutable bean for a cargo listing as seen by a driver: route, distance, weight, fees, coal
 * quality readings, timestamps and a list of quality indices. Most fields are package-private
 * Strings that read back null when unset, but the four coordinates are primitive doubles that
 * start at 0.0, so an unset coordinate cannot be told apart from a real zero. Accessors only store
 * and return values; nothing is validated, parsed or derived.
 */
package com.dh.mtkc.entity;

import java.util.List;

/***
 * 司机方得货源信息
 *
 */
public class DriverOrderInfoBean {
	String id;//订单ID
	String goods_number;//货源编号
	String origin;
	String end;
	String kms;//公里数
	String weight;
	/**
	 * Primitive double, so a bean built without setting it reports 0.0 rather than null.
	 */
	double endlat;
	String status;//判断货源是否被接单
	/**
	 * Returns baotime, which is declared just below; Java fields can be declared after the methods
	 * that use them, so their order in the class body does not matter.
	 */
	public String getBaotime() {
		return baotime;
	}
	public void setBaotime(String baotime) {
		this.baotime = baotime;
	}
	String baotime;//报价时长
	String car_type;//运输车型
	String residue;//余量
	String price; //煤价
	String load_free;//装卸费
	String unload_free;
	/**
	 * total_money is stored as given, not computed from price, weight or the fee fields, so
	 * keeping it consistent with them is up to whoever sets it.
	 */
	String total_money;
	String userid;
	/**
	 * The coal quality fields from moisture through gieseler hold the same readings as NormInfo,
	 * again as unparsed text.
	 */
	String moisture;
	String carbon;
	String ash; 
	String volatilization;
	String heat;
	String melting;
	String internal ;
	String sulfur;
	String bond;
	String coke;
	String hgi; 
	String csn;
	String cuticle;
	String gieseler;
	/**
	 * addtime and edittime are plain Strings, so no date format is imposed or checked.
	 */
	String addtime; 
	String edittime; 
	String del;
    String type;
    String money;
    /**
     * originlog and originlat default to 0.0, like the end coordinates.
     */
    double originlog;
    double originlat;
    /**
     * The setter keeps the caller's list reference and the getter hands the same one back, so
     * edits made through either are seen by both; it is null until set.
     */
    List<DriverCoalIndex> zhibiao;
    public String getCar_type() {
		return car_type;
	}
	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGoods_number() {
		return goods_number;
	}
	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getKms() {
		return kms;
	}
	public void setKms(String kms) {
		this.kms = kms;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getResidue() {
		return residue;
	}
	public void setResidue(String residue) {
		this.residue = residue;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getLoad_free() {
		return load_free;
	}
	public void setLoad_free(String load_free) {
		this.load_free = load_free;
	}
	public String getUnload_free() {
		return unload_free;
	}
	public void setUnload_free(String unload_free) {
		this.unload_free = unload_free;
	}
	public String getTotal_money() {
		return total_money;
	}
	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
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

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Reads endlog, which is declared after this pair of accessors.
	 */
	public double getEndlog() {
		return endlog;
	}
	public void setEndlog(double endlog) {
		this.endlog = endlog;
	}
	public double getEndlat() {
		return endlat;
	}
	public void setEndlat(double endlat) {
		this.endlat = endlat;
	}
	/**
	 * Declared here but used by getEndlog and setEndlog above; like the other coordinates it
	 * starts at 0.0.
	 */
	double endlog;
	
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getEdittime() {
		return edittime;
	}
	public void setEdittime(String edittime) {
		this.edittime = edittime;
	}
	public String getDel() {
		return del;
	}
	public void setDel(String del) {
		this.del = del;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public double getOriginlog() {
		return originlog;
	}
	public void setOriginlog(double originlog) {
		this.originlog = originlog;
	}
	public double getOriginlat() {
		return originlat;
	}
	public void setOriginlat(double originlat) {
		this.originlat = originlat;
	}
	public List<DriverCoalIndex> getZhibiao() {
		return zhibiao;
	}
	public void setZhibiao(List<DriverCoalIndex> zhibiao) {
		this.zhibiao = zhibiao;
	}
	
}
