/*
 * Selects which analytics tracker GlobalClass.getTracker returns.
 */
package com.cyriria.funnyvideos;

// Tracker Enum
public enum TrackerType {
	APP_TRACKER, 
	GLOBAL_TRACKER, 
	ECOMMERCE_TRACKER
}
