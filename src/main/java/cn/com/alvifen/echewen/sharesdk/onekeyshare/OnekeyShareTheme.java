/*
 * Lists the two theme constants for the one-key share panel, CLASSIC and SKYBLUE.
 */
package cn.com.alvifen.echewen.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC,
	SKYBLUE
}
