// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README.md.
package com.facebook.ads;

/**
 * Only BANNER_HEIGHT_50 exists here, unlike the SDK's several sizes.
 */
public enum AdSize {
	BANNER_HEIGHT_50
}
