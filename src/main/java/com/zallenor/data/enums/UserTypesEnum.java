package com.zallenor.data.enums;

/**
 * Kind of user account, named exactly as the server writes it.
 */
public enum UserTypesEnum {
	Personal
}
