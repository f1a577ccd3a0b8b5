package my.mobi.android.apps4u.ftpclient;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
