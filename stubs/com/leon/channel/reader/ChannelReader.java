// Stand-in for VasDolly's ChannelReader (com.leon.channel:reader), which no registry serves: reads
// the channel that the channel packer wrote into the APK file.
package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * The packer that writes channels is not here, so this stand-in reads a channel written as the UTF-8
 * text {@link #PREFIX}name: V2 as the value of an ID-value pair of the APK Signing Block, which sits
 * right before the ZIP central directory; V1 as the ZIP comment. Both return null when the file or
 * the channel is absent.
 */
public class ChannelReader {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String PREFIX = "channel=";
    private static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(UTF8);
    /** End of central directory record: its signature and its size without the comment. */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    public static String getChannelByV2(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            ByteBuffer eocd = readEocd(apk);
            if (eocd == null) {
                return null;
            }
            long centralDirOffset = eocd.getInt(16) & 0xffffffffL;
            // The block ends with its size (8 bytes) and the magic (16 bytes).
            ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!Arrays.equals(magic, SIGNING_BLOCK_MAGIC)) {
                return null;
            }
            // The size counts the pairs, the second size field and the magic.
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(apk, centralDirOffset - blockSize, blockSize - 24);
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                pairs.getInt();
                byte[] value = new byte[length - 4];
                pairs.get(value);
                String text = new String(value, UTF8);
                if (text.startsWith(PREFIX)) {
                    return text.substring(PREFIX.length());
                }
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static String getChannelByV1(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            ByteBuffer eocd = readEocd(apk);
            if (eocd == null) {
                return null;
            }
            byte[] comment = new byte[eocd.limit() - EOCD_SIZE];
            eocd.position(EOCD_SIZE);
            eocd.get(comment);
            String text = new String(comment, UTF8);
            return text.startsWith(PREFIX) ? text.substring(PREFIX.length()) : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The end of central directory record with its comment, found from the end of the file, or
     * null when the file is no ZIP.
     */
    private static ByteBuffer readEocd(RandomAccessFile apk) throws IOException {
        int tail = (int) Math.min(apk.length(), EOCD_SIZE + 0xffff);
        ByteBuffer buf = read(apk, apk.length() - tail, tail);
        for (int pos = tail - EOCD_SIZE; pos >= 0; pos--) {
            if (buf.getInt(pos) == EOCD_SIGNATURE && (buf.getShort(pos + 20) & 0xffff) == tail - EOCD_SIZE - pos) {
                buf.position(pos);
                return buf.slice().order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, long size) throws IOException {
        byte[] bytes = new byte[(int) size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
