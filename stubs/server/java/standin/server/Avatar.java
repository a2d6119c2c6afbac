/* Part of the API server stand-in: the avatar images it serves, a plain disc whose colour comes from the name. */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Avatar {
    private static final int SIZE = 32;

    private Avatar() {}

    static byte[] png(String name) {
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        byte[] raw = new byte[SIZE * (SIZE * 4 + 1)];
        int i = 0;
        for (int y = 0; y < SIZE; y++) {
            raw[i++] = 0;
            for (int x = 0; x < SIZE; x++) {
                float dx = x - (SIZE - 1) / 2f, dy = y - (SIZE - 1) / 2f;
                boolean inside = dx * dx + dy * dy <= SIZE * SIZE / 4f;
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
                raw[i++] = (byte) (inside ? 255 : 0);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        int length = deflater.deflate(buffer);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, SIZE, 0, 0, 0, SIZE, 8, 6, 0, 0, 0};
        chunk(out, "IHDR", header, header.length);
        chunk(out, "IDAT", buffer, length);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int length) {
        writeInt(out, length);
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes();
        out.write(t, 0, 4);
        out.write(data, 0, length);
        crc.update(t);
        crc.update(data, 0, length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
