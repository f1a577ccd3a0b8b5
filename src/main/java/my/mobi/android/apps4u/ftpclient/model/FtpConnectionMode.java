/*
 * Names the three connection modes a profile can pick; FtpProfile stores the choice by constant
 * name.
 */
package my.mobi.android.apps4u.ftpclient.model;

public enum FtpConnectionMode {

	LOCAL_ACTIVE,LOCAL_PASSIVE,REMOTE_PASSIVE
}
