// Stand-in for media3's CueEncoder: the start time, then each cue's text.
package T2;

import com.google.common.collect.ImmutableList;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class F_2 {
    public static byte[] r(long startTimeUs, ImmutableList<?> cues) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(startTimeUs);
            out.writeInt(cues.size());
            for (Object cue : cues) {
                // Keeps each cue's text only; media3 parcels each cue's field bundle.
                out.writeUTF(String.valueOf(cue));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
