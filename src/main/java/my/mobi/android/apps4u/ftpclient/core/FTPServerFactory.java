package my.mobi.android.apps4u.ftpclient.core;

public class FTPServerFactory {
}
