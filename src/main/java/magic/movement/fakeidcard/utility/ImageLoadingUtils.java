/*
 * Has no members besides a constructor that ignores its Context.
 */
package magic.movement.fakeidcard.utility;

import android.content.Context;

public class ImageLoadingUtils {

    public ImageLoadingUtils(Context context) {
    }
}
