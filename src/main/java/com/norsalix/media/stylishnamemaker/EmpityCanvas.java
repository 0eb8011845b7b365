/*
 * Draws the text of the name field onto a fixed-size bitmap and redraws it on every edit, so the
 * preview always matches the field. On Save it writes that same bitmap as a PNG into a WriteText
 * folder and closes. onCreate wires the field's watcher and the button, then draws once with an
 * empty string, so canvasBitmap and the image view are set before onClick can run. The folder is
 * external Pictures storage when MainActivity reports it mounted, and the app's private files
 * folder otherwise.
 */
package com.norsalix.media.stylishnamemaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CrashReporter;

/**
 * The name maker: the typed name is drawn on a blank canvas, and Save writes that canvas as a PNG
 * into the folder that MainActivity lists.
 */
public class EmpityCanvas extends Activity implements View.OnClickListener {

    /**
     * Pixel size of every drawn and saved picture; the text is centred on half of each, at 540 by
     * 360.
     */
    static final int CANVAS_WIDTH = 1080, CANVAS_HEIGHT = 720;

    EditText nameText;
    ImageView canvasImage;
    Button saveButton;
    /**
     * Replaced by a new bitmap on every redraw; onClick saves whichever one is current.
     */
    private Bitmap canvasBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empity_canvas);
        CrashReporter.start(getApplication(), getString(R.string.mint_id));
        nameText = (EditText) findViewById(R.id.nameText);
        canvasImage = (ImageView) findViewById(R.id.canvasImage);
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        nameText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every change, including setText, so a name set from code is drawn before
            // Save too.
            public void afterTextChanged(Editable s) {
                drawName(s.toString());
            }
        });
        // Draws the blank canvas at the start, so canvasBitmap is never null when Save is tapped
        // before any typing.
        drawName("");
    }

    /**
     * Draws the name centred on a white canvas: large bold italic serif type in deep purple, with
     * a grey shadow.
     */
    private void drawName(String name) {
        // A new bitmap on each keystroke rather than clearing the old one; at ARGB_8888 it is
        // 1080*720*4 = 3,110,400 bytes.
        canvasBitmap = Bitmap.createBitmap(CANVAS_WIDTH, CANVAS_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(106, 27, 154));
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC));
        paint.setTextSize(140);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(8, 6, 6, Color.GRAY);
        // CENTER alignment handles x. For y, ascent is negative and descent positive, so
        // subtracting their half-sum moves the baseline down until the glyphs' middle sits on 360.
        // With ascent -130 and descent 30: 360 - (-100)/2 = 410.
        canvas.drawText(name, CANVAS_WIDTH / 2, CANVAS_HEIGHT / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        canvasImage.setImageBitmap(canvasBitmap);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a name of only spaces also saves nothing. The check reads the field, not the
        // bitmap.
        if (nameText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Type a name first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same folder as MainActivity.loadImageItems reads.
        File folder = new File(MainActivity.isStorageMounted()
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getFilesDir(), "WriteText");
        // The result is ignored; if the folder cannot be made, FileOutputStream throws and the
        // catch below shows it.
        folder.mkdirs();
        // The millisecond time stamp gives each save its own file name.
        File file = new File(folder, "name_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            // Returns without finishing, so the editor stays open with the name intact.
            return;
        }
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        // Closes the editor only after a successful write.
        finish();
    }
}
