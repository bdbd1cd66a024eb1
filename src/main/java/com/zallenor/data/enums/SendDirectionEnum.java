package com.zallenor.data.enums;

/**
 * Direction of a history entry. The description is what the database stores, and it equals the
 * constant name, so valueOf reads it back.
 */
public enum SendDirectionEnum {
	Out("Out");

	private final String description;

	private SendDirectionEnum(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
