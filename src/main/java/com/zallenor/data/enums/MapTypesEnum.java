package com.zallenor.data.enums;

/**
 * Map display types. The value is the map-type number GoogleMap.setMapType takes, and the
 * description is the text the map-type button shows.
 */
public enum MapTypesEnum {
	None(0, "None"),
	Normal(1, "Normal"),
	Sattelite(2, "Satellite"),
	Terrain(3, "Terrain"),
	Hybrid(4, "Hybrid");

	private final int value;
	private final String description;

	private MapTypesEnum(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}
}
