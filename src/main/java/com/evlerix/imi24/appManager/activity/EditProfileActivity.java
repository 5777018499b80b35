/*
 * Edits the device name and profile picture. The form is filled from the preference keys "a17" and
 * "a16". The edit button opens an oval cropper, and its result is turned into a Base64 upload
 * string in encodedImage, shown as the avatar and written to a JPEG file. Save builds a
 * ProfileSettingRequest from encodedImage and the trimmed name and queues an
 * EditProfileSaveCallback, which stores the values the server returns and closes the activity.
 * Cancel finishes without sending anything.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiCall;
import app.api.model.ProfileSettingRequest;
import transform.RoundedCornersTransform;

import com.appsmda.manager.app.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.evlerix.imi24.appManager.librares.CropImageView;
import com.evlerix.imi24.appManager.librares.ImageCropLauncher;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class EditProfileActivity extends BaseActivity {

    TextView editImageButton;
    TextView saveButton;
    TextView cancelButton;

    MaterialEditText deviceNameInput;

    CircleImageView avatarView;

    /**
     * Stays empty until a crop succeeds; when it is empty, a save sends a null avatar.
     */
    String encodedImage = "";
    String pendingText = "";
    /**
     * Stream of the cropped image, opened in onActivityResult and closed in saveCroppedImage.
     */
    InputStream selectedImageStream = null;
    RoundedCornersTransform avatarTransform;

    TextView titleText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        setupActivity();
        setupToolbar();
        init();
        initProfileData();
        setupClickListeners();
        helper.hideOverlay();
    }

    private void init(){
        avatarTransform = new RoundedCornersTransform((int) getResources().getDimension(R.dimen.radius_corner), 0);
        editImageButton = findViewById(R.id.pfea_btn_edit_profile_image);
        saveButton = findViewById(R.id.pfea_btn_record);
        cancelButton = findViewById(R.id.pfea_btn_cancel);
        deviceNameInput = findViewById(R.id.pfea_met_device_name);
        cancelButton = findViewById(R.id.pfea_btn_cancel);
        saveButton = findViewById(R.id.pfea_btn_record);
        avatarView = findViewById(R.id.pfea_img_avatar);
        titleText = findViewById(R.id.toolbar_txt_title);
        titleText.setText(R.string.edit_user_account);
    }

    private void initProfileData() {
        loadProfileData();
    }

    private void setupClickListeners() {
        editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 3:3 ratio keeps the crop square; the result comes back to onActivityResult
                // under ImageCropLauncher.REQUEST_CODE.
                ImageCropLauncher.builder()
                        .setMaxZoom(4)
                        .setCropShape(CropImageView.CropShape.OVAL)
                        .setAspectRatio(3, 3)
                        .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                        .start(EditProfileActivity.this);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProfile();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void loadProfileData() {
        // "a17" holds the device name and "a16" an image path appended to the sign-in base URL;
        // EditProfileSaveCallback writes both back after a save.
        deviceNameInput.setText(helper.getPreferences().getValue(AppPreferences.PreferenceScope.SETTING, "a17", ""));
        String userImgURI = AppUtils.getSignInBaseUrl(helper.context) + helper.getPreferences().getValue(AppPreferences.PreferenceScope.SETTING, "a16", "");
        // If the load fails, Picasso shows the profile_def drawable, which is also the placeholder
        // while loading.
        Picasso.get().load(userImgURI)
                .fit()
                .placeholder(R.drawable.profile_def)
                .error(R.drawable.profile_def)
                .noFade()
                .transform(avatarTransform)
                .into(avatarView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is read before the result code is checked; any code other than RESULT_OK or
        // RESULT_ERROR, such as a cancel, does nothing.
        if (requestCode == ImageCropLauncher.REQUEST_CODE) {
            CropImageView.CropResult result = ImageCropLauncher.getResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    selectedImageStream = getContentResolver().openInputStream(result.getUri());
                    saveCroppedImage();
                } catch (IOException e) {
                    Toast.makeText(this, getString(R.string.error_in_crop_image), Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == ImageCropLauncher.RESULT_ERROR) {
                Toast.makeText(this, getString(R.string.error_in_crop_image), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void saveCroppedImage() throws IOException {
        // The uploaded copy is always scaled to 615x615; the square crop keeps its shape. The
        // preview and saved file use the unscaled bitmap. The crop's stream is closed once read.
        Bitmap image = BitmapFactory.decodeStream(selectedImageStream);
        selectedImageStream.close();
        int desiredSize = 615;

        // For example, a 1000x1000 crop becomes a 615x615 bitmap before encoding.
        Bitmap sq = Bitmap.createScaledBitmap(image, desiredSize, desiredSize, true);

        encodedImage = AppUtils.encodeBitmapBase64(sq);

        avatarView.setImageBitmap(image);

        // The folder is in the app's own external files directory and is created when it is
        // absent.
        File directory = new File(getExternalFilesDir("profile_image"), "");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Naming the file by the current time in milliseconds gives each crop a new file; the
        // delete only matters if a name clashes.
        String fileName = System.currentTimeMillis() + ".jpg";
        File profileImage = new File(directory, fileName);

        if (profileImage.exists()) {
            profileImage.delete();
        }
        // A write failure is only logged; the preview and encodedImage are already set, so saving
        // still works.
        try {
            FileOutputStream out = new FileOutputStream(profileImage);
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitProfile() {
        ProfileSettingRequest request = new ProfileSettingRequest();
        request.profileSetting = new ProfileSettingRequest.ProfileSetting();
        if (AppUtils.isNotBlank(encodedImage)) {
            // The prefix turns the Base64 text into a JPEG data URI.
            request.profileSetting.avatar = "data:image/jpeg;base64," + encodedImage;

        } else {
            request.profileSetting.avatar = null;
        }
        // Trimmed, so " Tab 1 " is sent as "Tab 1".
        request.profileSetting.device = deviceNameInput.getText().toString().trim();
        sendProfileUpdate(request);
    }

    /**
     * Package-private and final so the retry listener can send the same request again; a null
     * ApiCall means nothing is sent and the overlay is not shown.
     */
    final void sendProfileUpdate(ProfileSettingRequest request) {
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {
            {
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("vqDabbkMr5xOKiSn6Q==");
            }
        }, request, helper);
        if (apiCall == null) {
            return;
        }
        helper.showOverlay();
        apiCall.call.enqueue(new EditProfileSaveCallback(this, apiCall, request));
    }
}
