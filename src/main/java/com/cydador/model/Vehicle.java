/*
 * Vehicle record of brand, model, year, color, engine, mileage and VIN strings.
 */
package com.cydador.model;

public class Vehicle {
	private String brand;
	private String model;
	private String year;
	private String color;
	private String engine;
	/**
	 * Mileage is text, so units and parsing are left to callers.
	 */
	private String mileage;
	/**
	 * The VIN is kept as given; no length or check-digit test happens here.
	 */
	private String vin;
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getColor() {
		return color;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getEngine() {
		return engine;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getMileage() {
		return mileage;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setEngine(String engine) {
		this.engine = engine;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

}
