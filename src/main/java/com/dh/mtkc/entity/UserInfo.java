/*
 * Serves as the common reply object for most GetJsonData calls. toUser fills it from the reply's
 * data object and then sets code and msg. One class therefore carries login profiles, vehicle and
 * document fields, ad images, page addresses and payment orders. A field is set only when the
 * reply has a matching key; the rest stay null or 0. Being Serializable, an instance can be put
 * into an Intent or Bundle.
 */
package com.dh.mtkc.entity;

import java.io.Serializable;

/**
 * 用户信息（也用于接口返回的code、msg及广告、支付、网页地址）
 */
public class UserInfo implements Serializable {
	/**
	 * Fixed so that compatible changes to the fields do not break reading back a serialized
	 * instance.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * toUser sets this after copying data, so the outer reply's code wins. It stays 0 when the
	 * reply cannot be parsed at all.
	 */
	private int code;//状态码
	/**
	 * Read with optString, so a reply without msg gives an empty string rather than null.
	 */
	private String msg;//响应文字
	private int userid;//用户id
	private String username;//用户名
	private String type;//用户类型 per、com、comper
	private String truename;//真实姓名
	private String mobile;//手机号
	private String face;//头像/广告图片地址
	private String point;//积分
	private String viptime;//会员剩余天数
	/**
	 * status and authentication both default to 0 when the reply omits them, so 0 cannot tell a
	 * missing value from a real one.
	 */
	private int status;//认证状态
	private int authentication;//认证状态
	private String address;//网页地址
	/**
	 * Held as text, so parse it before any arithmetic.
	 */
	private String disabled;//周边车辆数
	private String jsz;//驾驶证
	private String xsz;//行驶证
	private String ctz;//车头照
	private String csz;//车身照
	private String cardpic;//身份证
	private String yyzz;//营业执照
	private String car_mobile;//车主电话
	private String car_type;//车型
	private String cardnum;//车牌号
	private String car_length;//车长
	private String weight;//载重
	/**
	 * orderid and notify_url are filled by the payVIP and payBXF calls, and stay null when the
	 * reply's data lacks them.
	 */
	private String orderid;//支付订单号
	private String notify_url;//支付回调地址

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getViptime() {
		return viptime;
	}
	public void setViptime(String viptime) {
		this.viptime = viptime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getAuthentication() {
		return authentication;
	}
	public void setAuthentication(int authentication) {
		this.authentication = authentication;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDisabled() {
		return disabled;
	}
	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}
	public String getJsz() {
		return jsz;
	}
	public void setJsz(String jsz) {
		this.jsz = jsz;
	}
	public String getXsz() {
		return xsz;
	}
	public void setXsz(String xsz) {
		this.xsz = xsz;
	}
	public String getCtz() {
		return ctz;
	}
	public void setCtz(String ctz) {
		this.ctz = ctz;
	}
	public String getCsz() {
		return csz;
	}
	public void setCsz(String csz) {
		this.csz = csz;
	}
	public String getCardpic() {
		return cardpic;
	}
	public void setCardpic(String cardpic) {
		this.cardpic = cardpic;
	}
	public String getYyzz() {
		return yyzz;
	}
	public void setYyzz(String yyzz) {
		this.yyzz = yyzz;
	}
	public String getCar_mobile() {
		return car_mobile;
	}
	public void setCar_mobile(String car_mobile) {
		this.car_mobile = car_mobile;
	}
	public String getCar_type() {
		return car_type;
	}
	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}
	public String getCardnum() {
		return cardnum;
	}
	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}
	public String getCar_length() {
		return car_length;
	}
	public void setCar_length(String car_length) {
		this.car_length = car_length;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
}
