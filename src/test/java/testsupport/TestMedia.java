package testsupport;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Media files for the tests: ExoPlayer plays them under Robolectric and the MediaStore stand-in reads their duration. */
public class TestMedia {

    /**
     * A mono 8 kHz μ-law WAV of the given length (the name may say .mp4: players sniff the content).
     * No renderer here takes μ-law, so ExoPlayer keeps time by the looper's clock and plays the file
     * in its real length, where a PCM sink would take a whole file at once.
     */
    public static File video(File file, int ms, long lastModified) throws IOException {
        file.getParentFile().mkdirs();
        int data = 8 * ms;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 7));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
            out.write(new byte[data]);
        }
        file.setLastModified(lastModified);
        return file;
    }

    /** An MP4 header alone (moov: mvhd with the length, a track's tkhd with the frame size): listed with its resolution; it does not play. */
    public static File mp4(File file, int ms, int width, int height, long lastModified) throws IOException {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(8 + 108 + 8 + 92);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.write(new byte[12]);
            out.writeInt(1000);
            out.writeInt(ms);
            out.write(new byte[80]);
            out.writeInt(8 + 92);
            out.writeBytes("trak");
            out.writeInt(92);
            out.writeBytes("tkhd");
            out.write(new byte[76]);
            out.writeInt(width << 16);
            out.writeInt(height << 16);
        }
        file.setLastModified(lastModified);
        return file;
    }
}
