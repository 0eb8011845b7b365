/*
 * Drives EmpityCanvas as a user reaches it, through the home screen's create button, with native
 * graphics so the bitmap holds real pixels. One test saves a typed name, decodes the written PNG,
 * and checks its size and that at least one pixel has the exact text colour. The other test checks
 * that an empty name writes nothing and keeps the editor open.
 */
package com.norsalix.media.stylishnamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A name written on a blank canvas and saved where My creations lists it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmpityCanvasTest {

    private static EmpityCanvas openFromHome() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.create).performClick();
        // Uses the intent the home screen really started, so a wrong target for the create button
        // fails here too.
        return Robolectric.buildActivity(EmpityCanvas.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void typedNameIsSavedAsPngInMyCreations() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EmpityCanvas editor = openFromHome();
        ((EditText) editor.findViewById(R.id.nameText)).setText("Ann");
        // setText has already fired the watcher, so the saved bitmap carries the name.
        editor.findViewById(R.id.save).performClick();

        File[] saved = CreationsTest.picturesFolder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(EmpityCanvas.CANVAS_WIDTH, picture.getWidth());
        assertEquals(EmpityCanvas.CANVAS_HEIGHT, picture.getHeight());
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // Only one pixel of the pure colour is needed; solid glyph interiors keep it, while
        // antialiased edges and the shadow blend.
        assertTrue("the name is drawn", IntStream.of(pixels).anyMatch(p -> p == Color.rgb(106, 27, 154)));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void emptyNameSavesNothing() {
        EmpityCanvas editor = openFromHome();
        editor.findViewById(R.id.save).performClick();

        // A null listing means neither folder was even created, since mkdirs comes after the
        // empty-name check.
        assertNull(CreationsTest.picturesFolder().list());
        assertNull(new File(editor.getFilesDir(), "WriteText").list());
        assertEquals("Type a name first", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
