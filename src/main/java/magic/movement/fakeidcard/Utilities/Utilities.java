/*
 * Holds the app's store listing URL as one shared static string.
 */
package magic.movement.fakeidcard.Utilities;

public class Utilities {
    public static String package_name = "https://play.google.com/store/apps/details?id=magic.movement.fakeidcard";
}
