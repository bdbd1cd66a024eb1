package com.zallenor.data.enums;

/**
 * Identifies a row of the send options lists.
 */
public enum SendOptionsEnum {
	MULTY_EVENT,
	MEM_COPY,
	QR_COPY,
	MANY_SMS,
	MANY_EMALS,
	SEND_F_GROUP,
	SEND_TO_SELF
}
