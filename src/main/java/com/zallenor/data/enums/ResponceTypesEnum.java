package com.zallenor.data.enums;

/**
 * The Type property of a server response, named exactly as the server writes it: String for a
 * single value, Data for a list.
 */
public enum ResponceTypesEnum {
	String,
	Data
}
