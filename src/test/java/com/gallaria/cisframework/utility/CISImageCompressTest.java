/*
 * Tests CISImageCompress.compressImage on a generated JPEG of random pixels, which compresses
 * poorly, so the file is large enough for a size limit to matter. One test sets the limit to a
 * third of the input and expects output within it. The other expects a byte-for-byte copy when the
 * input already fits, and false for null arguments, a missing source, or a directory as the
 * target.
 */
package com.gallaria.cisframework.utility;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CISImageCompressTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    private File noisyJpeg() throws Exception {
        // A fixed seed gives the same hard-to-compress image on every run, and the top byte forces
        // every pixel to be opaque.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        File file = tmp.newFile("in.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the file large, so a limit of one third of it forces real
            // recompression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Test
    public void aLargeImageIsCompressedUnderTheLimit() throws Exception {
        File in = noisyJpeg();
        File out = new File(tmp.getRoot(), "out.jpg");
        long max = in.length() / 3;
        assertTrue(CISImageCompress.compressImage(in.getPath(), out.getPath(), max, context));
        assertTrue(out.length() > 0 && out.length() <= max);
        // A directory can't be written as the output file, so the call returns false.
        assertFalse(CISImageCompress.compressImage(in.getPath(), tmp.newFolder("dir").getPath(), max, context));
    }

    @Test
    public void aSmallImageIsCopiedAndBadInputsFail() throws Exception {
        File in = noisyJpeg();
        // The sub folder doesn't exist yet, so this also requires the output's parent directories
        // to be created.
        File out = new File(tmp.getRoot(), "sub/copy.jpg");
        // A limit of twice the input size already fits, so the file is copied unchanged rather
        // than re-encoded.
        assertTrue(CISImageCompress.compressImage(in.getPath(), out.getPath(), in.length() * 2, context));
        assertArrayEquals(Files.readAllBytes(in.toPath()), Files.readAllBytes(out.toPath()));

        // Each null argument, and a source that doesn't exist, gives false instead of throwing.
        assertFalse(CISImageCompress.compressImage(null, out.getPath(), 100, context));
        assertFalse(CISImageCompress.compressImage(in.getPath(), null, 100, context));
        assertFalse(CISImageCompress.compressImage(in.getPath(), out.getPath(), 100, null));
        assertFalse(CISImageCompress.compressImage(tmp.getRoot() + "/missing.jpg", out.getPath(), 100, context));
    }
}
