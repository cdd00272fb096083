// Stand-in for the plugin host's ad result kinds.
package com.aldelia.reflect;

public enum AdActionType {
	LOADED, LOAD_FAILED, AD_STARTED, AD_ENDED, CLICKED
}
