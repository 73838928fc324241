package com.jalriro.apphanger.trivialdrivesample.util;

/**
 * Carries the IabResult that caused it. The exception message is the result's message.
 */
public class IabException extends Exception {
	IabResult mResult;
	
	public IabException(IabResult r) {
	    this(r, null);
	}
	public IabException(int response, String message) {
	    this(new IabResult(response, message));
	}
	public IabException(IabResult r, Exception cause) {
	    super(r.getMessage(), cause);
	    mResult = r;
	}
	public IabException(int response, String message, Exception cause) {
	    this(new IabResult(response, message), cause);
	}
	
	/** Returns the IabResult (and its embedded response code). */
	public IabResult getResult() { return mResult; }
}
