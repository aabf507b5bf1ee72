/*
 * One colour band of a graph key, read from JSON: a value range from minimum to maximum and the
 * colour used for it.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;

public class KeyStyle {
	@Expose
	@Column(name = "minumum")
	@SerializedName("minimum")
	private Float minimum;

	@Expose
	@Column(name = "maximum")
	@SerializedName("maximum")
	private Float maximum;

	@Expose
	@Column(name = "color")
	@SerializedName("colour")
	private String color;

	public void setMinimum(float minimum) {
		this.minimum = minimum;
	}

	public void setMaximum(float maximum) {
		this.maximum = maximum;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}

	/**
	 * Returns the boxed value, which is null when the JSON omitted it; the setters take
	 * primitives, so values set through them are never null.
	 */
	public Float getMinimum() {
		return minimum;
	}

	public Float getMaximum() {
		return maximum;
	}

}
