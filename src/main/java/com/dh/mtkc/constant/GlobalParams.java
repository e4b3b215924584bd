/*
 * Keeps process-wide state in public static fields that any class can read and overwrite; every
 * value returns to these defaults when the process restarts.
 */
package com.dh.mtkc.constant;

/**
 * 记录本地的全局变量
 */
public class GlobalParams {
	public static String PROXY = "";/*代理服务器*/
	public static int PORT = 0;/*代理端口号*/
	public static int WIN_WIDTH = 0;/*屏幕的宽度*/
	public static boolean isLogin = false;/*是否登录状态*/
	public static int TYPE = 0;/*用户类型*/
	public static String USERNAME = "";/*用户名*/
}
