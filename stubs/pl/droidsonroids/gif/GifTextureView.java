// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifTextureView, whose native GIF decoder
// (libpl_droidsonroids_gif.so) has no JVM build, so the served view cannot even be created here: a
// TextureView that keeps the GIF it is given and draws nothing. The library's other classes are
// used as served.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GifTextureView extends TextureView {

    private InputSource inputSource;

    public GifTextureView(Context context) {
        super(context);
    }

    public GifTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The GIF to show. */
    public synchronized void setInputSource(InputSource inputSource) {
        // Only stored; the real view decodes the source and renders it into the texture.
        this.inputSource = inputSource;
    }
}
