package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.UpdateRequest;

class UpdateRequest984 extends UpdateRequest {
	/** The array of addresses */
	Address984[] addresses;

	// METHODS
	/**
	 * <P>
	 * Creates a 984-specific update request.
	 * 
	 * @param request
	 *           The GetRefRequest to pass in.
	 * @param address
	 *           The 984 address to address
	 */
	UpdateRequest984(GetRefRequest request, Address984 address) {
		// Run the base constructor
		super(request);

		// Set up the address
		addresses = new Address984[1];
		addresses[0] = address;
	}

	/**
	 * <P>
	 * Creates a 984 update request from an array of GetRefRequests and Address984s. Useful for merging updates together that must by their nature, be merged (multiple addresses to one GetRefRequest).
	 * 
	 * @param requests
	 *           The array of GetRefRequests to pass in.
	 * @param addresses
	 *           The array of 984 Addresses that are in the request.
	 */
	UpdateRequest984(GetRefRequest[] requests, Address984[] addresses) {
		// Run the base constructor
		super(requests);

		// Copy the addresses
		this.addresses = addresses;
	}
}
