package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.UpdateRequest;

class UpdateRequestUnite extends UpdateRequest {
	/** The array of addresses */
	AddressUnite[] addresses;

	/** The access type of the request */
	int access;

	/**
	 * <P>
	 * Creates a UniTE-specific array of requests that are all alike (same read at different addresses).
	 * 
	 * @param access
	 *           The type of access (read, write, etc.)
	 * @param requests
	 *           The GetRefRequests to address
	 * @param addresses
	 *           The addresses of the requests
	 */
	UpdateRequestUnite(int access, GetRefRequest[] requests, AddressUnite[] addresses) {
		// Run the base constructor
		super(requests);

		// Set up the address
		this.addresses = addresses;

		// Set up the access type
		this.access = access;
	}

	/**
	 * <P>
	 * Creates a UniTE-specific request for a single address.
	 * 
	 * @param access
	 *           The type of access (read, write, etc.)
	 * @param request
	 *           The GetRefRequest to pass in.
	 * @param address
	 *           The address of the request.
	 */
	UpdateRequestUnite(int access, GetRefRequest request, AddressUnite address) {
		// Run the base constructor
		super(request);

		// Set up the address
		addresses = new AddressUnite[1];
		addresses[0] = address;

		// Set up the access type
		this.access = access;
	}
}
