package testsupport;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Media files for the tests: ExoPlayer plays them under Robolectric and the MediaStore stand-in reads their duration. */
public class TestMedia {

    /** A mono 8 kHz 16-bit PCM WAV of the given length (the name may say .mp4: players sniff the content). */
    public static File video(File file, int ms, long lastModified) throws IOException {
        file.getParentFile().mkdirs();
        int data = 8000 * 2 * ms / 1000;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
            out.write(new byte[data]);
        }
        file.setLastModified(lastModified);
        return file;
    }
}
