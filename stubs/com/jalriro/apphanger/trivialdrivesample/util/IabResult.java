/*
 * Stand-in for the Play Store billing result, part of the billing stand-in (see IabHelper): a
 * response code, where 0 means success, and a message.
 */
package com.jalriro.apphanger.trivialdrivesample.util;

public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
