/* Stand-in for the youth Banner library's ImageLoader (library not served by any registry):
 * the app subclasses it to put one banner item (whatever object was given to Banner.setImages)
 * into the ImageView of its page. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
