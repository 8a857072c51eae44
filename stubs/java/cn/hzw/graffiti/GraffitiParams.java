/* Stand-in for the GraffitiParams of the hzw graffiti library (library not served by any registry):
 * the settings handed to GraffitiActivity (image to edit, where to save, brush size). Serializable
 * so it can ride in an Intent extra. */
package cn.hzw.graffiti;

import java.io.Serializable;

public class GraffitiParams implements Serializable {

    private static final long serialVersionUID = 1L;

    public String mImagePath;
    public String mSavePath;
    public float mPaintSize;
}
