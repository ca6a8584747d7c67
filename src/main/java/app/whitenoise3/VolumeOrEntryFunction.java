/*
 * One function class with two behaviors chosen by mode. Mode 0 treats target as a
 * ButtonInsetsListener and applies the Float argument as its player's volume. Any other mode
 * treats target as an AbstractMap and renders a Map.Entry as "key=value".
 */
package app.whitenoise3;

import androidx.media3.common.Player;
import kotlin.collections.AbstractMap;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class VolumeOrEntryFunction implements Function1 {
    public final int mode;

    public final Object target;

    public VolumeOrEntryFunction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                float floatValue = ((Float) obj).floatValue();
                Player player = ((ButtonInsetsListener) this.target).player;
                // With no player the volume is dropped, and Unit is still returned.
                if (player != null) {
                    player.setVolume(floatValue);
                }
                return kotlin.Unit.INSTANCE;
            default:
                Map.Entry entry = (Map.Entry) obj;
                AbstractMap map = (AbstractMap) this.target;
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                // A key or value that is the map itself prints as "(this Map)", so rendering a map
                // that holds itself does not recurse.
                if (key == map) {
                    key = "(this Map)";
                }
                sb.append(key);
                sb.append('=');
                Object value = entry.getValue();
                if (value == map) {
                    value = "(this Map)";
                }
                sb.append(value);
                return sb.toString();
        }
    }
}
