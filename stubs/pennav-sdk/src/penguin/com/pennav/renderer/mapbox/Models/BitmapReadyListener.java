// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.renderer.mapbox.Models;

import android.graphics.Bitmap;

public interface BitmapReadyListener {
    void onBitmapReady(Bitmap bitmap);
}
