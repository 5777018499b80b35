/*
 * Runs the pick-then-crop flow: onCreate configures the CropImageView from the launcher's extras
 * and opens the system picker, onActivityResult decodes the picked picture into the view, and the
 * done button saves the crop and finishes. Every path ends with RESULT_OK plus a file address,
 * RESULT_CANCELED, or ImageCropLauncher.RESULT_ERROR.
 */
package com.evlerix.imi24.appManager.librares;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.appsmda.manager.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Started by ImageCropLauncher: asks the system for a picture, shows it in a CropImageView and, on
 * "crop", writes the crop as a JPEG into the cache folder and returns its address.
 */
public class CropImageActivity extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;

    CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        Intent options = getIntent();
        cropView = findViewById(R.id.crop_image_view);
        // valueOf needs the "shape" and "guidelines" extras that ImageCropLauncher.start always
        // sets; a missing or unknown name throws. The numeric defaults match the launcher's own.
        cropView.setOptions(CropImageView.CropShape.valueOf(options.getStringExtra("shape")),
                CropImageView.Guidelines.valueOf(options.getStringExtra("guidelines")),
                options.getIntExtra("ax", 1), options.getIntExtra("ay", 1), options.getIntExtra("zoom", 4));
        cropView.multiTouch = options.getBooleanExtra("multi", true);
        findViewById(R.id.crop_btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        // Only on the first creation, so a recreated screen does not open the picker a second
        // time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap picture = null;
        // An unreadable address, a failed open or undecodable data all leave picture null, which
        // is reported as RESULT_ERROR below.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picture == null) {
            setResult(ImageCropLauncher.RESULT_ERROR);
            finish();
            return;
        }
        cropView.setImageBitmap(picture);
    }

    private void saveCrop() {
        // A timestamped name in the cache folder keeps each save distinct; the files are not
        // removed here.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        // Any failure while cropping, compressing or writing gives RESULT_ERROR instead of a file;
        // the screen finishes either way.
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(ImageCropLauncher.RESULT_ERROR);
        }
        finish();
    }
}
