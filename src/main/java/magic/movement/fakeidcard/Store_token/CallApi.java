package magic.movement.fakeidcard.Store_token;

/**
 * Base address of the app server. The host is a placeholder; the start and the tests point it at
 * the local stand-in server.
 */
public class CallApi {

    public static String strURL = "http://app-server.example";
}
