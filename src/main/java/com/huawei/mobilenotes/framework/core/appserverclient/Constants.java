/*
 * Holds the fixed server addresses, identifiers and settings used for the client's server
 * communication. Every member is a compile-time constant, and the private constructor keeps the
 * class from being instantiated.
 */
package com.huawei.mobilenotes.framework.core.appserverclient;

/**
 * appserver constants
 */
public final class Constants
{
	private Constants()
	{
	}

    /**
     * appserver url
     */
    public static final String APP_SERVER_URL = "http://notes-server.example";

    public final static String APP_PROJECTNAME = "/AppServer";
    
    public static final String REFERER = "http://referer.example";

    public static final String HTTP_FEIXIN_FIND_PASSWORD = "http://password.messenger.example/password/find/";

    public static final String HTTPS_FEIXIN_ACCOUNT_REGISTER = "https://messenger.example/account/register/";
    
    /**
     * Built from the base URL and the project name followed by /api/, so the project path sits
     * between the host and the API segment.
     */
    public final static String APP_SERVER_API_URL = APP_SERVER_URL + APP_PROJECTNAME + "/api/";
    
    public static final String CLIENT_ID = "android";

    /**
     * Request and response timeouts are set to the same value.
     */
    public static final int REQUEST_TIMEOUT = 40000;

    public static final int RESPONSE_TIMEOUT = 40000;

    public final static String FETION_ADDRESS = "https://uid.im-service.example/ssiportal/sync-SignInHttpHandler.aspx?";

    public final static String FETION_GETPIC_ADDRESS = "http://nav.im-service.example/nav/GetPicCodeV4.aspx?Algorithm=picc-PasswordErrorMax";
    
    public static final String DOMAINS = "cloud-storage.example";
    
    public static final String DOMAIN = "im-service.example";
    
    public static final boolean isLogCatVerbose = false;
    
    public static final String FORGET_PASSWORD_URL = "https://passport.example/xfm?optype=10&sourceid=13&check=YOUR_CHECK_KEY";
	
	public static final String REGISTER_PASS_URL = "https://passport.example/xr?optype=2&sourceid=13&check=YOUR_CHECK_KEY";
}
