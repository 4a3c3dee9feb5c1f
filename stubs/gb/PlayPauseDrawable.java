// Stand-in for unidentified outside code (served by no registry): the popup player's play/pause icon. It draws
// a plain white play triangle or two pause bars; the animate flag of the real icon is ignored.
package gb;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PlayPauseDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pause;

    public PlayPauseDrawable() {
        paint.setColor(0xFFFFFFFF);
    }

    public void showPlay(boolean animate) {
        pause = false;
        invalidateSelf();
    }

    public void showPause(boolean animate) {
        pause = true;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height();
        if (pause) {
            canvas.drawRect(b.left + w * 0.25f, b.top + h * 0.2f, b.left + w * 0.42f, b.top + h * 0.8f, paint);
            canvas.drawRect(b.left + w * 0.58f, b.top + h * 0.2f, b.left + w * 0.75f, b.top + h * 0.8f, paint);
        } else {
            Path path = new Path();
            path.moveTo(b.left + w * 0.3f, b.top + h * 0.2f);
            path.lineTo(b.left + w * 0.8f, b.top + h * 0.5f);
            path.lineTo(b.left + w * 0.3f, b.top + h * 0.8f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
