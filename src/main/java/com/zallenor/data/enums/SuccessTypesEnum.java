package com.zallenor.data.enums;

/**
 * Outcome of an operation. The description is the Status text of a server response:
 * XMLBuilder.createFailureResponceXml writes "Failed".
 */
public enum SuccessTypesEnum {
	Succeeded("Succeeded"),
	Failuire("Failed");

	private final String description;

	private SuccessTypesEnum(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
