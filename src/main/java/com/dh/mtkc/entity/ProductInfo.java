/*
 * Mutable product record of id, name, image and description with value equality: equals and
 * hashCode both cover all four fields and treat two nulls as equal. Because the fields can change
 * through setters, changing one after the object is placed in a hash-based set or map changes its
 * hash, and it can no longer be found there.
 */
package com.dh.mtkc.entity;

public class ProductInfo {
	private String pro_id;
	private String pro_name;
	private String pro_img;
	private String pro_description;

	public ProductInfo(String pro_id, String pro_name, String pro_img,
			String pro_description) {
		super();
		this.pro_id = pro_id;
		this.pro_name = pro_name;
		this.pro_img = pro_img;
		this.pro_description = pro_description;
	}
	public ProductInfo() {
		super();
	}
	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getPro_img() {
		return pro_img;
	}

	public void setPro_img(String pro_img) {
		this.pro_img = pro_img;
	}

	public String getPro_description() {
		return pro_description;
	}

	public void setPro_description(String pro_description) {
		this.pro_description = pro_description;
	}

	/**
	 * Folds each field into the result as result = 31 * result + fieldHash, using 0 for null; with
	 * all four fields null the steps give 31, 961, 29791 and finally 923521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((pro_description == null) ? 0 : pro_description.hashCode());
		result = prime * result + ((pro_id == null) ? 0 : pro_id.hashCode());
		result = prime * result + ((pro_img == null) ? 0 : pro_img.hashCode());
		result = prime * result
				+ ((pro_name == null) ? 0 : pro_name.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact runtime classes, so a subclass instance never equals a plain ProductInfo
		// even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		ProductInfo other = (ProductInfo) obj;
		if (pro_description == null) {
			if (other.pro_description != null)
				return false;
		} else if (!pro_description.equals(other.pro_description))
			return false;
		if (pro_id == null) {
			if (other.pro_id != null)
				return false;
		} else if (!pro_id.equals(other.pro_id))
			return false;
		if (pro_img == null) {
			if (other.pro_img != null)
				return false;
		} else if (!pro_img.equals(other.pro_img))
			return false;
		if (pro_name == null) {
			if (other.pro_name != null)
				return false;
		} else if (!pro_name.equals(other.pro_name))
			return false;
		return true;
	}
	/**
	 * The label proinfo is fixed text and does not follow the class name.
	 */
	@Override
	public String toString() {
		return "proinfo [pro_id=" + pro_id + ", pro_name=" + pro_name
				+ ", pro_img=" + pro_img + ", pro_description="
				+ pro_description + "]";
	}


}
