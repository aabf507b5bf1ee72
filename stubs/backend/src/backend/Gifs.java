// Stand-in for the app's backend (com.elnolor.totem API), used for local runs and tests only:
// makes the small valid GIF images served for the Tenor stand-in and the seed's image URLs.
package backend;

import java.io.ByteArrayOutputStream;

final class Gifs {
    private Gifs() {
    }

    /**
     * A w x h checkerboard GIF in two colours derived from seed. The LZW stream sends a clear
     * code before every pixel, so the code size stays at 3 bits and no table is needed.
     */
    static byte[] make(int w, int h, int seed) {
        w = Math.max(1, Math.min(w, 320));
        h = Math.max(1, Math.min(h, 320));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes());
        short16(out, w);
        short16(out, h);
        out.write(0x81); // global colour table of 4 entries
        out.write(0);
        out.write(0);
        int r = 64 + (seed & 0x7f), g = 64 + ((seed >> 8) & 0x7f), b = 64 + ((seed >> 16) & 0x7f);
        out.writeBytes(new byte[]{(byte) r, (byte) g, (byte) b, (byte) (r / 2), (byte) (g / 2), (byte) (b / 2),
                (byte) 255, (byte) 255, (byte) 255, 0, 0, 0});
        out.write(0x2C);
        short16(out, 0);
        short16(out, 0);
        short16(out, w);
        short16(out, h);
        out.write(0);
        out.write(2); // LZW minimum code size
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int acc = 0, bits = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Two 3-bit codes per pixel: clear (4), then the colour index.
                acc |= (4 | ((((x / 8) + (y / 8)) & 1) << 3)) << bits;
                bits += 6;
                while (bits >= 8) {
                    data.write(acc & 0xff);
                    acc >>>= 8;
                    bits -= 8;
                }
            }
        }
        acc |= 5 << bits;
        bits += 3;
        while (bits > 0) {
            data.write(acc & 0xff);
            acc >>>= 8;
            bits -= 8;
        }
        byte[] d = data.toByteArray();
        for (int i = 0; i < d.length; i += 255) {
            int n = Math.min(255, d.length - i);
            out.write(n);
            out.write(d, i, n);
        }
        out.write(0);
        out.write(0x3B);
        return out.toByteArray();
    }

    private static void short16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
