/*
 * Stand-in for a Play Store purchase, part of the billing stand-in (see IabHelper). The stand-in's
 * purchase flow always fails, so it hands none out.
 */
package com.jalriro.apphanger.trivialdrivesample.util;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
