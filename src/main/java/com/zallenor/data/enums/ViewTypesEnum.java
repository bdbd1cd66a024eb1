package com.zallenor.data.enums;

/**
 * Who may see an address or a user's detail. The description is what the database and the server
 * get, and it equals the constant name, so valueOf reads it back.
 */
public enum ViewTypesEnum {
	Private("Private"),
	Public("Public"),
	Protected("Protected"),
	History("History");

	private final String description;

	private ViewTypesEnum(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Maps a position of R.array.privacyOptionsArray (Private, Public, Protected) to its view type.
	 * Any other position gives Private.
	 */
	public static ViewTypesEnum valueOf(int position) {
		switch (position) {
		case 1:
			return Public;
		case 2:
			return Protected;
		default:
			return Private;
		}
	}

	/**
	 * The view type whose description matches, ignoring case; any other text, null included,
	 * gives Private.
	 */
	public static ViewTypesEnum discriptionOf(String description) {
		for (ViewTypesEnum viewType : values()) {
			if (viewType.description.equalsIgnoreCase(description)) {
				return viewType;
			}
		}
		return Private;
	}
}
