/*
 * Subclasses Paint with a mode chosen at construction that setAlpha and setTextLocales switch on.
 * The no-argument and PorterDuff constructors always use mode 0, and the two-int constructor takes
 * any mode. The PorterDuff constructor also turns on anti-aliasing and installs a matching
 * PorterDuffXfermode.
 */
package graphics.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class PaintCompat extends Paint {
    // 0 clamps alpha and ignores text locales; other values keep Paint's behaviour.
    public final int mode;

    public PaintCompat() {
        super();
        this.mode = 0;
    }

    public PaintCompat(int flags, int mode) {
        super(flags);
        this.mode = mode;
    }

    private void ignoreTextLocales(LocaleList localeList) {
    }

    @Override
    public void setAlpha(int alpha) {
        switch (this.mode) {
            case 0:
                // Below Android R the clamped alpha is written into the top byte of the color,
                // keeping RGB. For example, alpha 300 clamps to 255, so color 0x80112233 becomes
                // 0xFF112233.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    int color = getColor();
                    setColor((Math.max(0, Math.min(255, alpha)) << 24) | (color & 16777215));
                } else {
                    // On R and later the clamped value goes through Paint, so -5 becomes 0 and 300
                    // becomes 255.
                    super.setAlpha(Math.max(0, Math.min(255, alpha)));
                }
                return;
            default:
                super.setAlpha(alpha);
                return;
        }
    }

    /**
     * Anti-aliased paint in mode 0, using the given Porter-Duff transfer mode.
     */
    public PaintCompat(PorterDuff.Mode mode) {
        super(Paint.ANTI_ALIAS_FLAG);
        this.mode = 0;
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setTextLocales(LocaleList localeList) {
        switch (this.mode) {
            case 0:
                return;
            default:
                super.setTextLocales(localeList);
                return;
        }
    }
}
