// Stand-in for Tencent libpag's org.libpag.PAGFile (no registry serves libpag): the members the app
// calls. Load reads the animation file from the assets; the renderer itself is not rebuilt.
package org.libpag;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    private final String path;
    private final byte[] data;

    private PAGFile(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    /** The file at this assets path, or null when the assets lack it (as libpag answers). */
    public static PAGFile Load(AssetManager manager, String fileName) {
        if (manager == null || fileName == null) {
            return null;
        }
        try (InputStream in = manager.open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new PAGFile(fileName, out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    public String path() {
        return path;
    }

    public int length() {
        return data.length;
    }
}
