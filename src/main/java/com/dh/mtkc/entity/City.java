/*
 * Mutable holder for one origin and destination pair: a city name plus longitude and latitude text
 * for each end, and two distance strings. Every field is a package-private String with no default,
 * so anything not set reads back as null, and coordinates stay as text that callers must parse
 * themselves.
 */
package com.dh.mtkc.entity;

public  class City {
     String origin_city;
     String origin_lng;
     String origin_lat;
     String destination_lng;
     String destination_lat;
     String destination_city;
     String distance;
     /**
      * Distan is its own field, separate from distance; setDistan and setDistance each write only
      * their own value, so one never reflects the other.
      */
     String Distan;
	public String getDistan() {
		return Distan;
	}
	public void setDistan(String distan) {
		Distan = distan;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getDestination_city() {
		return destination_city;
	}
	public void setDestination_city(String destination_city) {
		this.destination_city = destination_city;
	}
	public String getOrigin_lng() {
		return origin_lng;
	}
	public void setOrigin_lng(String origin_lng) {
		this.origin_lng = origin_lng;
	}
	public String getOrigin_lat() {
		return origin_lat;
	}
	public void setOrigin_lat(String origin_lat) {
		this.origin_lat = origin_lat;
	}
	public String getDestination_lng() {
		return destination_lng;
	}
	public void setDestination_lng(String destination_lng) {
		this.destination_lng = destination_lng;
	}
	public String getDestination_lat() {
		return destination_lat;
	}
	public void setDestination_lat(String destination_lat) {
		this.destination_lat = destination_lat;
	}
	public String getOrigin_city() {
		return origin_city;
	}
	public void setOrigin_city(String origin_city) {
		this.origin_city = origin_city;
	}

	
}
