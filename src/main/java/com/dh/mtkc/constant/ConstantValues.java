/*
 * Holds the network settings shared across the app: the text encoding, the service base address, a
 * few complete addresses, and the path and query-key fragments that callers join into request
 * strings. Path fragments mostly end in a question mark and key fragments end in an equals sign,
 * so a request is built as base, then path, then key, then value, for example SERVICE_URI,
 * JK_LOGIN, CODE and a code value. Fields declared in an interface are implicitly final, so none
 * of these values can be reassigned at run time.
 */
package com.dh.mtkc.constant;

public interface ConstantValues {
	
	// 网络常量
	public static String ENCODING = "UTF-8"; // 编码
	/**
	 * SERVICE_URI and URI_SERVICE hold the same base; both end in a slash so a path fragment can
	 * be appended directly.
	 */
	public static String SERVICE_URI = "http://api.freight.example/api/index.php/";
	public static String URI_SERVICE = "http://api.freight.example/api/index.php/";
	
	/**
	 * GETAD, SHIPBACK and PROTOCOL are complete addresses used as they are, unlike the fragments
	 * below, and GETAD already carries its query.
	 */
	public static String GETAD ="http://api.freight.example/api/index.php/area/get_ads/?areaid=46080"; 
	public static String SHIPBACK ="http://api.freight.example/api/index.php/area/transmit";
	public static String PROTOCOL = "http://api.freight.example/api/index.php/protocol/index";
	
	/*用户相关操作*/
	public static String JK_LOGIN = "user/login?";
	public static String CODE = "code=";
	public static String PASSWORD = "password="; /*密码*/
	public static String JK_GET_INFO="user/get_info?"; /*获取用户信息*/
	public static String USERID = "userid=";  /*用户id*/
	public static String JK_REGISTER = "user/register?";
	public static String USERNMAE = "username="; /*用户名*/
	public static String MOBILE = "mobile="; /*手机号*/
	public static String JK_SENDYZM = "user/sendyzm?"; /*验证码*/
	public static String JK_UPDATE_INFO = "user/update_info?";
	public static String NICKNAME = "nickname="; /*昵称*/
	public static String ADDRESS = "address="; /*地址*/
	public static String SEX = "gender="; /*性别*/
	public static String INTREST = "intrest="; /*兴趣*/
	public static String FACE = "face="; /*头像*/
	public static String JK_CAR = "user/cars?";
	public static String TRUENAME = "truename="; /*真名*/
	public static String CARDNUM = "cardnum=";
	public static String CPH = "cp_number="; /*车牌号*/
	public static String TYPE = "type="; /*类型*/
	public static String WEIGHT = "weight="; /*载重*/
	/**
	 * SETPW, JK_UPLOAD, JK_SERVICE and JK_ABOUT have no trailing question mark, unlike the other
	 * paths here.
	 */
	public static String SETPW = "user/resetpassword";
	public static String JK_UPDATE_TYPE = "user/update_type?"; /*用户类型*/
	public static String JK_UPLOAD = "user/upload"; /*上传图片*/
	public static String JK_CARS_NUM = "user/cars_num?"; /*周边车辆数*/
	public static String JK_SERVICE = "protocol/service"; /*客服电话*/
	public static String JK_ABOUT = "protocol/about"; /*关于我们*/
	public static String JK_GEOCODER = "area/geocoder?"; /*坐标转地址*/
	public static String JK_DISTANCE = "area/distance?"; /*两地距离*/
	
}
