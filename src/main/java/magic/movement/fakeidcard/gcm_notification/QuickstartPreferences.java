/*
 * Shared string constants whose fixed values other classes can reference by name instead of
 * repeating literals.
 */
package magic.movement.fakeidcard.gcm_notification;

/**
 * Constants for Registration Service
 */
public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String DEVICE_TOKEN = "device_token";
}
