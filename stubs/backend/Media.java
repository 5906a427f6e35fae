// Stand-in for the media files of the app's backend (audio streams, cover images, gift animations):
// generated here, since the real files can't be had.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Short sine-tone WAV files (16-bit PCM, mono), the same audio as an HLS segment, and one-colour
 * images.
 */
final class Media {

    private static final int RATE = 22050;

    private Media() {
    }

    static byte[] wav(int seconds, double hertz) {
        int samples = RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2);
        b.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
        b.putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2);
        b.putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * hertz * i / RATE) * 8000));
        }
        return b.array();
    }

    /**
     * The PCM of a {@link #wav} as one fragmented MP4 file (ftyp, moov with a 'sowt' raw-audio
     * track, one moof and its mdat): the form of an HLS segment that carries uncompressed audio.
     */
    static byte[] fragmentedMp4(byte[] wav) {
        int frames = (wav.length - 44) / 2;
        int chunk = 1024;
        int samples = (frames + chunk - 1) / chunk;
        byte[] stsd = box("sowt", cat(new byte[6], s16(1), s16(0), s16(0), s32(0), s16(1), s16(16), s16(0), s16(0), s32(RATE << 16)));
        byte[] stbl = box("stbl", cat(full("stsd", 0, cat(s32(1), stsd)), full("stts", 0, s32(0)),
                full("stsc", 0, s32(0)), full("stsz", 0, cat(s32(0), s32(0))), full("stco", 0, s32(0))));
        byte[] minf = box("minf", cat(full("smhd", 0, s32(0)),
                box("dinf", full("dref", 0, cat(s32(1), full("url ", 1, new byte[0])))), stbl));
        byte[] mdia = box("mdia", cat(full("mdhd", 0, cat(s32(0), s32(0), s32(RATE), s32(0), s16(0x55c4), s16(0))),
                full("hdlr", 0, cat(s32(0), "soun".getBytes(StandardCharsets.US_ASCII), new byte[13])), minf));
        byte[] tkhd = full("tkhd", 7, cat(s32(0), s32(0), s32(1), s32(0), s32(0), new byte[8], s16(0), s16(0),
                s16(0x0100), s16(0), matrix(), s32(0), s32(0)));
        byte[] mvhd = full("mvhd", 0, cat(s32(0), s32(0), s32(RATE), s32(0), s32(0x00010000), s16(0x0100),
                new byte[10], matrix(), new byte[24], s32(2)));
        byte[] mvex = box("mvex", full("trex", 0, cat(s32(1), s32(1), s32(0), s32(0), s32(0))));
        byte[] moov = box("moov", cat(mvhd, box("trak", cat(tkhd, mdia)), mvex));
        byte[] ftyp = box("ftyp", cat("iso6".getBytes(StandardCharsets.US_ASCII), s32(0),
                "iso6mp41".getBytes(StandardCharsets.US_ASCII)));
        ByteBuffer entries = ByteBuffer.allocate(samples * 8);
        for (int i = 0; i < samples; i++) {
            int n = Math.min(chunk, frames - i * chunk);
            entries.putInt(n).putInt(n * 2);
        }
        // trun: sample count, data offset (from the start of moof), then each sample's duration and size
        byte[] moof = new byte[0];
        for (int pass = 0; pass < 2; pass++) {
            byte[] traf = box("traf", cat(full("tfhd", 0x020000, s32(1)), fullV1("tfdt", new byte[8]),
                    full("trun", 0x000301, cat(s32(samples), s32(moof.length + 8), entries.array()))));
            moof = box("moof", cat(full("mfhd", 0, s32(1)), traf));
        }
        byte[] pcm = new byte[frames * 2];
        System.arraycopy(wav, 44, pcm, 0, pcm.length);
        return cat(ftyp, moov, moof, box("mdat", pcm));
    }

    private static byte[] box(String type, byte[] body) {
        return cat(s32(8 + body.length), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] full(String type, int flags, byte[] body) {
        return box(type, cat(s32(flags & 0xffffff), body));
    }

    private static byte[] fullV1(String type, byte[] body) {
        return box(type, cat(s32(1 << 24), body));
    }

    private static byte[] matrix() {
        return cat(s32(0x00010000), s32(0), s32(0), s32(0), s32(0x00010000), s32(0), s32(0), s32(0), s32(0x40000000));
    }

    private static byte[] s32(int v) {
        return ByteBuffer.allocate(4).putInt(v).array();
    }

    private static byte[] s16(int v) {
        return ByteBuffer.allocate(2).putShort((short) v).array();
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** A 64x64 image in format ("png" or "gif") whose colour follows from name. */
    static byte[] image(String name, String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
