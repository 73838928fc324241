/*
 * Stand-in for the Play Store inventory, part of the billing stand-in (see IabHelper): the SKUs
 * that are owned.
 */
package com.jalriro.apphanger.trivialdrivesample.util;

import java.util.Set;

public class Inventory {
	private final Set<String> ownedSkus;

	Inventory(Set<String> ownedSkus) {
		this.ownedSkus = ownedSkus;
	}

	public boolean hasPurchase(String sku) {
		return ownedSkus.contains(sku);
	}
}
