/*
 * Mutable carrier for an order's details: price and weight, both addresses and their coordinates,
 * loading and unloading fees, two phone numbers and a status. All sixteen fields are
 * package-private Strings with plain getters and setters, so unset values are null and no field is
 * checked or converted.
 */
package com.dh.mtkc.entity;

/***
 * 司机抢到的货源的信息
 *
 */
public class DriverGettedOrderDetailsInfo {
	/**
	 * safe_status is held as free text; no set of allowed values is enforced here.
	 */
	String safe_status;
	String money;
	String goods_userid;
	String weight;
	String order_number;//订单号
	String type;
	String origin_address;
	String end_address;
	/**
	 * Both fee fields are text, not numbers, so any sum with money must parse them first and will
	 * meet null when a field was never set.
	 */
	String unload_free;
	String load_free;
	/**
	 * Coordinates here are Strings, unlike the double coordinates in DriverOrderInfoBean, so
	 * copying between the two needs an explicit conversion.
	 */
	String endlog;
	String endlat;
	String originlog;
	String originlat;
	/**
	 * The two phone numbers are separate fields; ordermobile and goodsmobile are set and read
	 * independently.
	 */
	String ordermobile;
	String goodsmobile;
	
	public String getSafe_status() {
		return safe_status;
	}
	public void setSafe_status(String safe_status) {
		this.safe_status = safe_status;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getGoods_userid() {
		return goods_userid;
	}
	public void setGoods_userid(String goods_userid) {
		this.goods_userid = goods_userid;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getOrder_number() {
		return order_number;
	}
	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOrigin_address() {
		return origin_address;
	}
	public void setOrigin_address(String origin_address) {
		this.origin_address = origin_address;
	}
	public String getEnd_address() {
		return end_address;
	}
	public void setEnd_address(String end_address) {
		this.end_address = end_address;
	}
	public String getUnload_free() {
		return unload_free;
	}
	public void setUnload_free(String unload_free) {
		this.unload_free = unload_free;
	}
	public String getLoad_free() {
		return load_free;
	}
	public void setLoad_free(String load_free) {
		this.load_free = load_free;
	}
	public String getEndlog() {
		return endlog;
	}
	public void setEndlog(String endlog) {
		this.endlog = endlog;
	}
	public String getEndlat() {
		return endlat;
	}
	public void setEndlat(String endlat) {
		this.endlat = endlat;
	}
	public String getOriginlog() {
		return originlog;
	}
	public void setOriginlog(String originlog) {
		this.originlog = originlog;
	}
	public String getOriginlat() {
		return originlat;
	}
	public void setOriginlat(String originlat) {
		this.originlat = originlat;
	}
	public String getOrdermobile() {
		return ordermobile;
	}
	public void setOrdermobile(String ordermobile) {
		this.ordermobile = ordermobile;
	}
	public String getGoodsmobile() {
		return goodsmobile;
	}
	public void setGoodsmobile(String goodsmobile) {
		this.goodsmobile = goodsmobile;
	}
	
	
}
