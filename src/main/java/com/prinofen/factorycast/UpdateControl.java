/*
 * Empty serializable type with no fields and a package-private constructor.
 */
package com.prinofen.factorycast;

import java.io.Serializable;

class UpdateControl implements Serializable {

	UpdateControl() {
	}
		
}
