// Stand-in for materialiconlib's MaterialIconView (net.steamcrafted:materialiconlib is served by no registry):
// a plain ImageView; the app only subclasses it (ScrollImage).
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {
    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
