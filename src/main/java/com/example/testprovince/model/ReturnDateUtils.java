package com.example.testprovince.model;

/**
 * 省市数据（仅作字段类型）
 */
public class ReturnDateUtils {
}
