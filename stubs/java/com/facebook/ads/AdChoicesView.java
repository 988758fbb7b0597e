// Stand-in for the Facebook Audience Network SDK: there is no ad network here; a load reports an
// error to its listener and no ad is ever loaded.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
