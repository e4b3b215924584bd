/*
 * Holds one saved route as an id with start and end place text, all strings.
 */
package com.dh.mtkc.entity;

/**
 * 常跑路线
 */
public class UserPerferRoteSEBean {
	private String id;
	private String start;
	private String end;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
}
