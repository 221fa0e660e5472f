package com.prinofen.factorycast.comm;

/**
 * Describes classes that group requests into dynamic server request entries.
  * In other words, provides an implementation of the method used to make
  * simultaneous data requests as efficient as possible.
**/

public abstract class UpdateRequest
{
	private GetRefRequest[] requestList;

	/** Stores a copy of the variable request in the UpdateRequest instance.
		@param request New reference for an update.
	**/
	public UpdateRequest(GetRefRequest request)
	{
		requestList = new GetRefRequest[1];
		requestList[0]= request.copy();
	}

	/** Stores copies of a list of variable requests in the UpdateRequest instance.
		@param request New variable references for an update.
	**/
  	public UpdateRequest(GetRefRequest[] request)
	{
		requestList = new GetRefRequest[request.length];
		for(int i = 0; i < request.length; i++)
			requestList[i] = request[i].copy();
	}

	/** Gets the list of stored requests.
		@return	List of stored requests.
	**/
	public GetRefRequest[] getRequests()
	{
		return requestList;
	}
	/** Gets the first stored request.
		@return	The first request of the list.
	**/
	public GetRefRequest getRequest()
	{
		return requestList[0];
	}
}
