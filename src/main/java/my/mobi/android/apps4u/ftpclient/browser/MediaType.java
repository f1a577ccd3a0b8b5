/*
 * Three media categories, image, audio and video, with no attached data.
 */
package my.mobi.android.apps4u.ftpclient.browser;

public enum MediaType {
	IMAGE,AUDIO,VIDEO
}
