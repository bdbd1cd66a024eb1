package com.zallenor.data.enums;

/**
 * Synchronization state of a favorite or history entry. The description is what the database
 * stores, and it equals the constant name, so valueOf reads it back.
 */
public enum AddressStateTypesEnum {
	NA(0, "NA"),
	New(1, "New"),
	Updated(2, "Updated"),
	Deleted(3, "Deleted"),
	NewDeleted(4, "NewDeleted"),
	Synched(5, "Synched");

	private final int value;
	private final String description;

	private AddressStateTypesEnum(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The state whose description matches, ignoring case; any other text, null included, gives NA.
	 */
	public static AddressStateTypesEnum discriptionOf(String description) {
		for (AddressStateTypesEnum state : values()) {
			if (state.description.equalsIgnoreCase(description)) {
				return state;
			}
		}
		return NA;
	}
}
