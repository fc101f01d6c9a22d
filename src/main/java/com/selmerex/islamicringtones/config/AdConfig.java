/*
 * Holds the ad app id and the interstitial unit id as shared constants; the class has no state.
 */
package com.selmerex.islamicringtones.config;

/**
 * Ad ids. These are the ad SDK's documented test ids, which serve test ads only.
 */
public final class AdConfig {

	public static final String APP_ID = "ca-app-pub-3940256099942544~3347511713";
	public static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
}
