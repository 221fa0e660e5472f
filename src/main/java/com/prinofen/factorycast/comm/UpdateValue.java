/*
 * Mutable holder that lets a queued entry keep its place while its value is replaced or cleared.
 */
package com.prinofen.factorycast.comm;

class UpdateValue
{       
	GetRefResponse value;
}
