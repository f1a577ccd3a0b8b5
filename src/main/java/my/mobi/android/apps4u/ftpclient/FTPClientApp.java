/*
 * Declares an application class that adds nothing beyond the framework's Application.
 */
package my.mobi.android.apps4u.ftpclient;

import android.app.Application;

public class FTPClientApp extends Application {
}
