/*
 * Holds two shared static link strings: a privacy policy page and a publisher account page.
 */
package magic.movement.fakeidcard.Utilities;

public class Utility {

    public static String privacy_policy = "http://publisher.example/policy";
    public static String account_link = "https://play.google.com/store/apps/developer?id=Sample+Publisher";
}
