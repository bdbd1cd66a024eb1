/*
 * An Address that records a history entry, adding a time, a person string and a send direction.
 * The field constructor fixes the view type to the History description and parses the direction by
 * enum constant name.
 */
package com.zallenor.classes;

import com.zallenor.data.enums.SendDirectionEnum;
import com.zallenor.data.enums.ViewTypesEnum;

public class History extends Address {

	private String time;
	private String persone;
	private SendDirectionEnum direction;

	public History() {
		super();
		time = "";
		persone = "";
		direction = SendDirectionEnum.Out;
	}

	public History (History history) {
		// Copies the Address fields and this class's fields from another History; the strings and
		// the enum are shared, not duplicated.
		super(history);
		time = history.getTime();
		persone = history.getPersone();
		direction = history.getDirection();
	}
	
	public History(String localId, String time, String name, String persone,
			String location, String direction, String img, String extraData, String publicId) {
		super(localId, name, ViewTypesEnum.History.getDescription(), location, img, extraData, publicId);
		this.time = time;
		this.persone = persone;
		// valueOf throws IllegalArgumentException for any string that is not exactly a constant
		// name, and NullPointerException for null.
		this.direction = SendDirectionEnum.valueOf(direction);
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setPersone(String persone) {
		this.persone = persone;
	}

	public void setDirection(SendDirectionEnum direction) {
		this.direction = direction;
	}

	public String getTime() {
		return time;
	}

	public String getPersone() {
		return persone;
	}

	public SendDirectionEnum getDirection() {
		return direction;
	}
	
	/**
	 * Returns 1 for any argument, so it places every entry after every Favorite regardless of
	 * content.
	 */
	public int compareTo(Favorite another) {
		return 1;
	}
}
