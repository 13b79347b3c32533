/*
 * An empty FrameLayout that reads no attributes and shows no slides.
 */
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the banner slider view of ss.com.bannerslider, which the registry does not serve.
 * The app only declares a field of this type, so the stand-in is a plain view with no slides.
 */
public class Slider extends FrameLayout {
    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
