// Stand-in server for the app's backend, for tests and local runs: the small PNG images the
// stand-in server paints itself (the generated emotion cards and the greeting wallpaper), with a
// plain PNG encoder (IHDR, one deflated IDAT, IEND) so no imaging library is needed.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class Png {

    private Png() {
    }

    /**
     * A card for [text]: a diagonal gradient between two colours and a soft disc, all taken from
     * the text's hash, so the same words give the same picture and other words another one.
     */
    public static byte[] card(String text, int size) {
        int h = (text == null ? "" : text).hashCode();
        float hue = ((h & 0x7fffffff) % 360) / 360f;
        int from = hsv(hue, 0.45f, 0.95f);
        int to = hsv((hue + 0.12f) % 1f, 0.65f, 0.70f);
        int cx = size / 4 + ((h >>> 8) & 0xff) * size / 512;
        int cy = size / 4 + ((h >>> 16) & 0xff) * size / 512;
        int r = size / 6 + ((h >>> 24) & 0x3f) * size / 640;
        int[] px = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float t = (x + y) / (2f * (size - 1));
                int c = mix(from, to, t);
                int dx = x - cx, dy = y - cy;
                double d = Math.sqrt(dx * dx + dy * dy);
                if (d < r) c = mix(c, 0xfff8e8, (float) (0.75 * (1 - d / r)));
                px[y * size + x] = c;
            }
        }
        return encode(size, size, px);
    }

    /** A tall wallpaper whose sky follows the [hour]: dawn, day, dusk or night. */
    public static byte[] wallpaper(int hour, int width, int height) {
        int top, bottom;
        if (hour >= 5 && hour < 9) { top = 0xf7c6a3; bottom = 0x8fb8de; }
        else if (hour >= 9 && hour < 17) { top = 0x7ec8f2; bottom = 0xe6f4fb; }
        else if (hour >= 17 && hour < 20) { top = 0xf29e6d; bottom = 0x5b4a8a; }
        else { top = 0x101a3a; bottom = 0x2e3f73; }
        int[] px = new int[width * height];
        for (int y = 0; y < height; y++) {
            int c = mix(top, bottom, y / (float) Math.max(1, height - 1));
            for (int x = 0; x < width; x++) px[y * width + x] = c;
        }
        return encode(width, height, px);
    }

    /** RGB pixels (0xRRGGBB, row by row) as a PNG file. */
    public static byte[] encode(int width, int height, int[] rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < width; x++) {
                int c = rgb[y * width + x];
                raw.write((c >> 16) & 0xff);
                raw.write((c >> 8) & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf));
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, width);
        putInt(ihdr, 4, height);
        ihdr[8] = 8;  // bit depth
        ihdr[9] = 2;  // colour type: RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    private static int mix(int a, int b, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int r = Math.round(((a >> 16) & 0xff) * (1 - t) + ((b >> 16) & 0xff) * t);
        int g = Math.round(((a >> 8) & 0xff) * (1 - t) + ((b >> 8) & 0xff) * t);
        int bl = Math.round((a & 0xff) * (1 - t) + (b & 0xff) * t);
        return (r << 16) | (g << 8) | bl;
    }

    private static int hsv(float h, float s, float v) {
        int i = (int) (h * 6) % 6;
        float f = h * 6 - (int) (h * 6);
        float p = v * (1 - s), q = v * (1 - f * s), t = v * (1 - (1 - f) * s);
        float r, g, b;
        switch (i) {
            case 0: r = v; g = t; b = p; break;
            case 1: r = q; g = v; b = p; break;
            case 2: r = p; g = v; b = t; break;
            case 3: r = p; g = q; b = v; break;
            case 4: r = t; g = p; b = v; break;
            default: r = v; g = p; b = q; break;
        }
        return (Math.round(r * 255) << 16) | (Math.round(g * 255) << 8) | Math.round(b * 255);
    }
}
