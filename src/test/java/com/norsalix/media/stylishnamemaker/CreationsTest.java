/*
 * Runs MainActivity (the saved-pictures grid) and SingleSelfieView under Robolectric, against real
 * files written into the same WriteText folders the app uses. Helpers write small 40x30 PNGs, wait
 * for background loading by draining the main looper, and read the adapter's paths back. The tests
 * cover which folder is chosen for each storage state, the listing order, opening a picture,
 * sharing it, deleting it, and the grid reloading afterwards.
 */
package com.norsalix.media.stylishnamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.GalleryAdapter;

/** The grid of saved pictures, and one picture with delete and share. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /** Runs the main looper until the condition holds: the grid is filled from another thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10ms sleep (about five seconds), each followed by running queued
        // main-thread work so results posted from the loader thread arrive. The assert fails the
        // test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static File picture(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 40 pixels wide, so showsBitmap can tell the decoded picture from anything else by
            // its width.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File picturesFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WriteText");
    }

    static GridView loadedGrid(MainActivity grid, int count) throws InterruptedException {
        GridView gridView = grid.findViewById(R.id.gridGallery);
        // Both the count and the no-media view must settle. That view must be visible exactly when
        // the count is 0, and gone otherwise.
        waitFor(() -> gridView.getAdapter().getCount() == count
                && grid.findViewById(R.id.imgNoMedia).getVisibility() == (count == 0 ? View.VISIBLE : View.GONE));
        return gridView;
    }

    static List<String> paths(GridView gridView) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
            paths.add(((GalleryAdapter) gridView.getAdapter()).itemAt(i).path);
        }
        return paths;
    }

    /**
     * True only once a BitmapDrawable of the given width is set, meaning the picture has been
     * decoded into the view.
     */
    static boolean showsBitmap(ImageView view, int width) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width;
    }

    @Test
    public void gridListsPicturesInReverseAndOpensOne() throws Exception {
        // Mounted storage makes the grid read external Pictures, so other.png in the files folder
        // must stay out, giving a count of 3.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = picturesFolder();
        picture(folder, "a.png");
        picture(folder, "b.png");
        picture(folder, "c.png");
        picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "WriteText"), "other.png");

        MainActivity grid = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView gridView = loadedGrid(grid, 3);
        List<String> expected = new ArrayList<>();
        // Expected order is the folder's own listing reversed, so the check holds whatever order
        // File.list returns.
        for (String name : folder.list()) {
            expected.add(folder + "/" + name);
        }
        Collections.reverse(expected);
        assertEquals(expected, paths(gridView));
        // Finds the grid's loader threads by type and requires each one to end within five
        // seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MainActivity.GalleryLoaderThread) {
                thread.join(5000);
                assertFalse("the grid's loader thread ends", thread.isAlive());
            }
        }

        // Building a cell directly starts the image load for position 0, the first path of the
        // reversed list.
        ImageView cell = (ImageView) gridView.getAdapter().getView(0, null, gridView);
        waitFor(() -> showsBitmap(cell, 40));

        // Clicking cell 0 must open SingleSelfieView with that path as ImgUrl and type 0.
        gridView.performItemClick(cell, 0, 0);
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(SingleSelfieView.class.getName(), open.getComponent().getClassName());
        assertEquals(expected.get(0), open.getStringExtra("ImgUrl"));
        assertEquals(0, open.getIntExtra("type", -1));
    }

    @Test
    public void withoutExternalStorageGridReadsFilesFolderAndShowsNoMediaWhenEmpty() throws Exception {
        // With storage removed, the external picture is ignored; the empty files folder then shows
        // the no-media view.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        picture(picturesFolder(), "elsewhere.png");
        loadedGrid(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);

        // A second activity is built because the first one loaded the still-empty folder at setup.
        File file = picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "WriteText"), "a.png");
        GridView gridView = loadedGrid(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        assertEquals(Arrays.asList(file.getPath()), paths(gridView));
    }

    @Test
    public void gridMenuRatesAndBackReturnsHome() {
        MainActivity grid = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric does not check activities by default, so the first tap starts the store
        // intent. assertRateNeedsStore then turns checks on to reach the fallback.
        shadowOf(grid).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(grid).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.norsalix.media.stylishnamemaker"), rate.getData());
        HomeScreensTest.assertRateNeedsStore(() -> shadowOf(grid).clickMenuItem(R.id.action_rate));

        // Back must open Main2Activity with only CLEAR_TOP set, and finish the grid.
        grid.onBackPressed();
        Intent home = shadowOf(grid).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(grid.isFinishing());
    }

    /**
     * Opens the single-picture view directly with the same extras the grid sends.
     */
    static SingleSelfieView open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleSelfieView.class)
                .putExtra("ImgUrl", file.getPath()).putExtra("type", 0);
        return Robolectric.buildActivity(SingleSelfieView.class, intent).setup().get();
    }

    /**
     * Taps delete, identifies the confirmation dialog by its title, presses the given button, then
     * drains the looper so work posted by the answer runs.
     */
    static void answerDelete(SingleSelfieView view, int button) {
        view.findViewById(R.id.delButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Remove Option!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void singleViewShowsSharesAndDeletesThenGridReloads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File keep = picture(picturesFolder(), "keep.png");
        File gone = picture(picturesFolder(), "gone.png");
        // The controller is kept so the grid can later be taken through stop and restart.
        ActivityController<MainActivity> grid = Robolectric.buildActivity(MainActivity.class).setup();
        loadedGrid(grid.get(), 2);

        SingleSelfieView view = open(gone);
        ImageView main = view.findViewById(R.id.mainImageView);
        waitFor(() -> showsBitmap(main, 40));

        // Share must go through a chooser wrapping a SEND of the file URI, with the type exactly
        // as the view sets it.
        view.findViewById(R.id.mailButton).performClick();
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/JPEG", send.getType());
        assertEquals(Uri.fromFile(gone), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The negative button keeps the file and the view open; the positive one deletes the file
        // and finishes.
        answerDelete(view, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(gone.exists());
        assertFalse(view.isFinishing());

        answerDelete(view, AlertDialog.BUTTON_POSITIVE);
        assertFalse(gone.exists());
        assertTrue(view.isFinishing());

        // Returning to the grid must reload it to keep.png alone and leave imageDeleted false.
        grid.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList(keep.getPath()), paths(loadedGrid(grid.get(), 1)));
        assertFalse(SingleSelfieView.imageDeleted);
    }
}
