// Stand-in for Crashlytics crash reporting: it does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
