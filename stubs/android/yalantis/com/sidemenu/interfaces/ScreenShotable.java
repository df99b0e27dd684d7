// Stand-in for the side-menu library's ScreenShotable interface, which no registry here serves:
// the fragments implement it so the menu can show a picture of the screen while it animates.
package yalantis.com.sidemenu.interfaces;

import android.graphics.Bitmap;

public interface ScreenShotable {

    void takeScreenShot();

    Bitmap getBitmap();
}
