/*
 * Pairs one coal-quality indicator name with its value, both kept as plain strings.
 */
package com.dh.mtkc.entity;

/**
 * 煤质指标
 */
public class DriverCoalIndex {
	private String name;//指标名
	private String value;//指标值

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
