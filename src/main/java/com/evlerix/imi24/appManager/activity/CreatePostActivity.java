/*
 * Edits one post draft (title, share channel, one- or two-column layout, chosen products,
 * background image and show-date/show-title flags) and persists it through CaptionDao. A non-zero
 * id from the "o" extra marks an existing post, and initDefaults then calls copyToDefault(postId).
 * Every widget change updates postDraft and is written at once by savePost, while loadPost in
 * onResume reads the draft back with getDefaultCaption and redraws the widgets from it. The
 * product search and the image cropper run as separate screens, and their results show up through
 * that reload. Saving calls cloneDefault for a new post or copyDefaultTo(postId) for an existing
 * one, then resetCaption and finishes.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.appsmda.manager.app.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.evlerix.imi24.appManager.librares.CropImageView;
import com.evlerix.imi24.appManager.librares.ImageCropLauncher;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.common.ButtonDialog;
import app.common.ColumnLayout;
import app.common.ShareChannel;

import app.country.db.CaptionDao;

import expandable.ExpandableLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import app.entity.CaptionEntry;

/**
 * Widgets are bound in init and postDatabase is created in initDefaults, so nothing here may use
 * them before onCreate has reached those calls.
 */
public class CreatePostActivity extends BaseActivity {

    /**
     * Created in initDefaults; the calls that read or update the draft are wrapped in open and
     * close pairs.
     */
    CaptionDao postDatabase;

    ExpandableLayout socialNetworkLayout;
    ExpandableLayout arrangePhotoLayout;

    AppCompatRadioButton instagramRadio;
    AppCompatRadioButton whatsappRadio;
    AppCompatRadioButton oneColumnRadio;
    AppCompatRadioButton twoColumnRadio;
    View selectProductsView;
    View editArrangePhotoButton;
    View editSocialNetworkButton;
    View backgroundLayout;
    View showImageLayout;

    AppCompatImageView uploadImageView;
    MaterialEditText postTitleField;
    AppCompatCheckBox showDateCheckBox;
    AppCompatImageView deletePostImage;
    AppCompatCheckBox showTitleCheckBox;
    TextView titleText;
    TextView selectSocialNetworkTitle;
    TextView socialNetworkText;
    TextView arrangePhotoText;
    TextView productsText;
    TextView editBackgroundText;
    TextView deleteBackgroundText;
    TextView recordSettingButton;
    TextView deletePostButton;
    TextView returnButton;

    /**
     * Tag string of the checked channel radio. initDefaults sets it to the INSTAGRAM name, and the
     * radio listeners and loadPost overwrite it from the radio tag.
     */
    String socialNetworkValue = "";
    /**
     * Tag string of the checked layout radio, sent to the product search as extra "n".
     */
    String columnValue = "";

    /**
     * Replaced as a whole in loadPost by the stored draft, so this empty entry only lives until
     * the first onResume; its shareChannel and columnLayout may be null until a radio is clicked.
     */
    CaptionEntry postDraft = new CaptionEntry();
    /**
     * Zero means a new post. A non-zero value from the "o" extra selects a stored post to edit and
     * makes the delete button visible.
     */
    int postId = 0;


    /**
     * Stream of the cropped image, opened in onActivityResult, decoded by showPickedImage and
     * dropped by deleteBackground.
     */
    InputStream pickedImageStream = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters: init reads postId, which initDefaults checks, and initDefaults sets
        // columnValue and socialNetworkValue before the radio selectors read them, so at this
        // point the selectors always check Instagram and one column.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        initToolbar();
        initBaseViews();
        init();
        initDefaults();
        selectSocialNetworkRadio();
        selectColumnRadio();
        setListeners();
        AppSession.hideOverlay();
        titleText.setText(getString(R.string.fast_posting));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on return from the product search or the cropper, so the
        // widgets are redrawn from the stored draft each time; postDatabase exists by then because
        // onCreate created it.
        loadPost();
    }

    private void initDefaults() {
        postDatabase = new CaptionDao(this);
        // For an edit, copyToDefault(postId) runs before loadPost reads getDefaultCaption in
        // onResume; for a new post nothing is copied.
        if (postId != 0) {//update
            postDatabase.open();
            postDatabase.copyToDefault(postId);
            postDatabase.close();
        }
        columnValue = ColumnLayout.ONE_COLUMN.name();
        socialNetworkValue = ShareChannel.INSTAGRAM.name();
    }

    private void setListeners() {
        deletePostImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the draft, then restarts this screen with no extras, so the new instance
                // has postId 0 and starts as a new post.
                postDatabase.resetCaption();
                CreatePostActivity.this.finish();
                CreatePostActivity.this.startActivity(new Intent(CreatePostActivity.this, CreatePostActivity.class));
            }
        });
        editSocialNetworkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSocialNetworkLayout(socialNetworkLayout);
            }
        });

        editArrangePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleArrangePhotoLayout(arrangePhotoLayout);
            }
        });

        instagramRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio tag goes to socialNetworkValue while the draft stores the enum name;
                // savePost writes it at once so it survives the reload in onResume.
                socialNetworkValue = instagramRadio.getTag().toString();
                socialNetworkText.setText(getString(R.string.instagram_story));
                postDraft.shareChannel = ShareChannel.INSTAGRAM.name();
                savePost();
            }
        });
        whatsappRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialNetworkValue = whatsappRadio.getTag().toString();
                socialNetworkText.setText(getString(R.string.whatsapp_story));
                postDraft.shareChannel = ShareChannel.WHATSAPP.name();
                savePost();
            }
        });
        oneColumnRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the layout; columnValue is what the product search receives.
                columnValue = oneColumnRadio.getTag().toString();
                arrangePhotoText.setText(getString(R.string.one_column));
                postDraft.columnLayout = ColumnLayout.ONE_COLUMN.name();
                savePost();
            }
        });
        twoColumnRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                columnValue = twoColumnRadio.getTag().toString();
                arrangePhotoText.setText(getString(R.string.two_column));
                postDraft.columnLayout = ColumnLayout.TWO_COLUMN.name();
                savePost();
            }
        });


        selectProductsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatePostActivity.this, SearchProductPostActivity.class);
                // The typed title goes with the draft, which the product search writes back.
                postDraft.title = postTitleField.getText().toString();
                intent.putExtra("n", columnValue);
                intent.putExtra("p", postDraft);
                CreatePostActivity.this.startActivity(intent);
            }
        });

        // The empty background area and the edit text below both open the cropper.
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageCropper();
            }
        });
        editBackgroundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageCropper();
            }
        });
        deleteBackgroundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBackground();
            }
        });

        showTitleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckboxClicked(v);
            }
        });
        showDateCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckboxClicked(v);
            }
        });


        recordSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm stores the title and branch even when it returns false, so a
                // rejected tap still persists the typed text.
                if (!validateForm()) {
                    return;
                }
                // Draft fields stay null until a radio is clicked. They are filled with the same
                // defaults the radios start on, and the equals call on link below relies on
                // it not being null.
                if (postDraft.shareChannel == null) {
                    postDraft.shareChannel = ShareChannel.INSTAGRAM.name();
                    savePost();
                }
                if (postDraft.columnLayout == null) {
                    postDraft.columnLayout = ColumnLayout.ONE_COLUMN.name();
                    savePost();
                }

                // Checks stop at the first failure: background first, then at least one product,
                // then the limit, which applies only to ONE_COLUMN; 16 products in one column show
                // the limit toast, while 16 in two columns go on to saving.
                if (postDraft.imageUrl == null) {
                    Toast.makeText(v.getContext(), CreatePostActivity.this.getString(R.string.please_select_a_background), Toast.LENGTH_SHORT).show();
                } else if (!AppUtils.isNotEmpty(postDraft.products)) {
                    Toast.makeText(v.getContext(), CreatePostActivity.this.getString(R.string.please_select_products), Toast.LENGTH_SHORT).show();
                } else if (postDraft.columnLayout.equals(ColumnLayout.ONE_COLUMN.name()) && postDraft.products.size() > 15) {
                    Toast.makeText(v.getContext(), CreatePostActivity.this.getString(R.string.the_maximum_number_of_selected_products_is, 15), Toast.LENGTH_SHORT).show();
                } else {
                    // A new post (id 0) goes through cloneDefault and an existing one through
                    // copyDefaultTo(postId); resetCaption runs in both cases before the screen
                    // closes.
                    if(postId==0)
                    postDatabase.cloneDefault();
                    else
                        postDatabase.copyDefaultTo(postId);

                    postDatabase.resetCaption();
                    CreatePostActivity.this.finish();
                }

            }
        });

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an edit calls refreshCaption and resetCaption; for a new post the draft
                // stays as savePost last wrote it.
                if (postId != 0) {
                    postDatabase.refreshCaption(postId);
                    postDatabase.resetCaption();
                }

                CreatePostActivity.this.finish();

            }
        });

        deletePostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The primary button only dismisses the dialog; deletion sits on the secondary
                // button added below.
                ButtonDialog buttonDialog = new ButtonDialog(CreatePostActivity.this, R.layout.dialog_delete_post, null, CreatePostActivity.this.getString(R.string.are_you_sure_you_want_to_delete_the_post), CreatePostActivity.this.getString(R.string.cancel), true);
                buttonDialog.setPrimaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonDialog.dialog.dismiss();
                    }
                });
                buttonDialog.showSecondaryButton(CreatePostActivity.this.getString(R.string.yes_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // postId is never 0 here, because init hides the delete button when it is
                        // 0 and nothing else changes postId.
                        postDatabase.open();
                        postDatabase.deleteCaption(postId);
                        postDatabase.close();
                        CreatePostActivity.this.onResume();
                        buttonDialog.dialog.dismiss();
                        CreatePostActivity.this.finish();

                    }
                });
            }
        });
    }

    private void toggleSocialNetworkLayout(ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    private void toggleArrangePhotoLayout(ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    /**
     * A blank value falls back to one column, and a value that matches neither name leaves both
     * radios as they are.
     */
    private void selectColumnRadio() {
        if (!AppUtils.isNotBlank(columnValue)) {
            oneColumnRadio.setChecked(true);
        } else if (columnValue.equals(ColumnLayout.ONE_COLUMN.name())) {
            oneColumnRadio.setChecked(true);
        } else if (columnValue.equals(ColumnLayout.TWO_COLUMN.name())) {
            twoColumnRadio.setChecked(true);
        }
    }

    /**
     * A blank value falls back to Instagram, and a value that matches neither name leaves both
     * radios as they are.
     */
    private void selectSocialNetworkRadio() {
        if (!AppUtils.isNotBlank(socialNetworkValue)) {
            instagramRadio.setChecked(true);
        } else if (socialNetworkValue.equals(ShareChannel.INSTAGRAM.name())) {
            instagramRadio.setChecked(true);
        } else if (socialNetworkValue.equals(ShareChannel.WHATSAPP.name())) {
            whatsappRadio.setChecked(true);
        }
    }

    private void showPickedImage() {
        // BitmapFactory.decodeStream returns null for data it cannot decode, which leaves the
        // image view empty; the decoded bitmap is then passed with the draft to
        // saveBitmapForShare.
        Bitmap bitmap = BitmapFactory.decodeStream(pickedImageStream);
        uploadImageView.setImageBitmap(bitmap);
        showImageLayout.setVisibility(View.VISIBLE);
        backgroundLayout.setVisibility(View.GONE);
        AppUtils.saveBitmapForShare(bitmap, this, postDraft);
    }

    //called in onCreate
    private void init() {
        // The id has to be read here, before initDefaults runs, because it decides whether
        // copyToDefault is called.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postId = extras.getInt("o", 0);
        }

        titleText = findViewById(R.id.toolbar_txt_title);
        selectSocialNetworkTitle = findViewById(R.id.tpca_title_select_social_network);
        socialNetworkLayout = findViewById(R.id.tpca_expandableLayout);
        instagramRadio = findViewById(R.id.tpca_radio_button_instagram);
        whatsappRadio = findViewById(R.id.tpca_radio_button_whatsapp);
        socialNetworkText = findViewById(R.id.tpca_txt_chose_select_social_network);
        editSocialNetworkButton = findViewById(R.id.tpca_btn_edit_social_network);
        editArrangePhotoButton = findViewById(R.id.tpca_btn_edit_arrange_photo);
        arrangePhotoLayout = findViewById(R.id.tpca_expandableLayout_arrange_photo);
        oneColumnRadio = findViewById(R.id.tpca_radio_button_one_column);
        twoColumnRadio = findViewById(R.id.tpca_radio_button_two_column);
        arrangePhotoText = findViewById(R.id.tpca_txt_chose_select_arrange_photo);
        selectProductsView = findViewById(R.id.tpca_btn_edit_select_products);
        productsText = findViewById(R.id.tpca_txt_chose_select_products);
        editBackgroundText = findViewById(R.id.tpca_btn_edit_background);
        deleteBackgroundText = findViewById(R.id.tpca_btn_delete_background);

        backgroundLayout = findViewById(R.id.tpca_fl_background);
        uploadImageView = findViewById(R.id.tpca_upload_image);

        postTitleField = findViewById(R.id.tpca_met_post_title);
        showDateCheckBox = findViewById(R.id.tpca_cbx_show_date);
        showTitleCheckBox = findViewById(R.id.tpca_cbx_show_title);
        recordSettingButton = findViewById(R.id.tpca_btn_record_setting);
        deletePostButton = findViewById(R.id.tpca_btn_delete_post);
        returnButton = findViewById(R.id.tpca_btn_return);
        showImageLayout = findViewById(R.id.tpca_ll_show_image);
        deletePostImage = findViewById(R.id.action_bar_img_delete_post);

        // The delete button is shown only for a stored post, that is, when postId is non-zero.
        if (postId != 0) deletePostButton.setVisibility(View.VISIBLE);
        else deletePostButton.setVisibility(View.GONE);

        whatsappRadio.setVisibility(View.GONE);//دكمة واتساب مخفية من شاشة اختيار مجالات الشبكة الاجتماعية
    }

    /**
     * Opens the database itself and closes it on both the early-return path and the normal path.
     */
    public void deleteBackground() {
        postDatabase.open();
        // getDefaultImageUrl is used as the background file path; when it is blank there is nothing to
        // delete, and the database is closed again.
        if (!AppUtils.isNotBlank(postDatabase.getDefaultImageUrl())) {
            postDatabase.close();
            return;
        }
        // The File is built from the stored path before updateCaption writes the draft with
        // imageUrl null, and the file is deleted after close; the exists check skips a file that
        // is already gone.
        File file = new File(postDatabase.getDefaultImageUrl());
        postDraft.imageUrl = null;
        pickedImageStream = null;
        postDatabase.updateCaption(postDraft);
        postDatabase.close();

        if (file.exists()) file.delete();
        showImageLayout.setVisibility(View.GONE);
        backgroundLayout.setVisibility(View.VISIBLE);
    }

    public boolean validateForm() {
        boolean valid = true;

        // The title must be 1 to 30 characters: 31 characters get the count error, an empty field
        // gets the fill-in error, and either one sets valid to false.
        if (postTitleField.length() > 30) {
            postTitleField.setError(getString(R.string.error_in_count_characters_post_title));
            valid = false;
        } else if (postTitleField.length() == 0) {
            postTitleField.setError(getString(R.string.fill_in_the_post_titles));
            valid = false;
        }
        postDraft.title = postTitleField.getText().toString();
        // The branch id comes from the SETTING preference "b16" and defaults to "0";
        // Integer.parseInt throws NumberFormatException if the stored value is not a number.
        postDraft.branchId = Integer.parseInt(AppSession.getPreferences().getValue(AppPreferences.PreferenceScope.SETTING, "b16", "0"));

        // Saved whether or not the form passed.
        savePost();



        return valid;
    }

    public void openImageCropper() {
        // The typed title goes with the draft, which the picked background writes back.
        postDraft.title = postTitleField.getText().toString();
        // The result comes back through onActivityResult under ImageCropLauncher.REQUEST_CODE;
        // zoom is capped at 4, the crop is a rectangle and multi-touch is off.
        ImageCropLauncher.builder().setMaxZoom(4).setCropShape(CropImageView.CropShape.RECTANGLE).setGuidelines(CropImageView.Guidelines.ON_TOUCH).setMultiTouchEnabled(false).start(this);
    }

    public void loadPost() {
        postDatabase.open();
        // The stored draft replaces postDraft, so any value held only in memory is lost unless
        // savePost wrote it first.
        postDraft = postDatabase.getDefaultCaption();
        postDatabase.close();

        // A channel or layout name that matches neither enum constant leaves its radio and label
        // unchanged.
        if (AppUtils.isNotBlank(postDraft.shareChannel)) {
            if (postDraft.shareChannel.equals(ShareChannel.INSTAGRAM.name())) {
                socialNetworkValue = instagramRadio.getTag().toString();
                socialNetworkText.setText(getString(R.string.instagram_story));
                instagramRadio.setChecked(true);
            } else if (postDraft.shareChannel.equals(ShareChannel.WHATSAPP.name())) {
                socialNetworkValue = whatsappRadio.getTag().toString();
                socialNetworkText.setText(getString(R.string.whatsapp_story));
                whatsappRadio.setChecked(true);
            }
        }
        if (AppUtils.isNotBlank(postDraft.columnLayout)) {
            if (postDraft.columnLayout.equals(ColumnLayout.ONE_COLUMN.name())) {
                columnValue = oneColumnRadio.getTag().toString();
                arrangePhotoText.setText(getString(R.string.one_column));
                oneColumnRadio.setChecked(true);
            } else if (postDraft.columnLayout.equals(ColumnLayout.TWO_COLUMN.name())) {
                columnValue = twoColumnRadio.getTag().toString();
                arrangePhotoText.setText(getString(R.string.two_column));
                twoColumnRadio.setChecked(true);
            }
        }
        if (AppUtils.isNotBlank(postDraft.columnLayout)) {
            postTitleField.setText(postDraft.title);
        }
        postDatabase.open();
        // Products are read apart from the caption and attached to the draft. The label changes
        // only when their joined titles are non-blank, so an empty list keeps the label's previous
        // text.
        postDraft.products = postDatabase.parseItems(0);
        postDatabase.close();

        if (AppUtils.isNotEmpty(postDraft.products) && AppUtils.isNotBlank(AppUtils.joinTitles(postDraft.products))) {
            productsText.setText(AppUtils.joinTitles(postDraft.products));
        }
        // A stored path shows the image layout even when the file is missing, and only an existing
        // file is decoded into the view. Without a path, a picked stream is shown; with neither,
        // the picker layout comes back.
        if(AppUtils.isNotBlank(postDraft.imageUrl)) {
            showImageLayout.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.GONE);
            File file = new File(postDraft.imageUrl);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                uploadImageView.setImageBitmap(bitmap);
            }

        }
        else if (pickedImageStream != null) {
            showPickedImage();
        } else {
            showImageLayout.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.VISIBLE);
        }

        // The checkboxes are only ever checked here and never cleared; a stored 0 leaves their
        // current state.
        if (postDraft.showDate == 1) showDateCheckBox.setChecked(true);
        if (postDraft.showTitle == 1) showTitleCheckBox.setChecked(true);

    }

    public void savePost() {
        // Writes the whole draft each time, not only the field that changed.
        postDatabase.open();
        postDatabase.updateCaption(postDraft);
        postDatabase.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropper's request code is handled. A cancelled crop, neither RESULT_OK nor
        // RESULT_ERROR, is ignored, and onResume runs loadPost after this returns.
        if (requestCode == ImageCropLauncher.REQUEST_CODE) {
            CropImageView.CropResult result = ImageCropLauncher.getResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    // openInputStream throws FileNotFoundException when the URI cannot be opened,
                    // which shows the same toast as a failed crop.
                    this.pickedImageStream = getContentResolver().openInputStream(result.getUri());
                    showPickedImage();
                } catch (FileNotFoundException e) {
                    Toast.makeText(this, getString(R.string.error_in_crop_image), Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == ImageCropLauncher.RESULT_ERROR) {
                Toast.makeText(this, getString(R.string.error_in_crop_image), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super closes the screen first; an edit then calls resetCaption, but unlike the return
        // button it does not call refreshCaption.
        super.onBackPressed();
        if (postId != 0) {
            postDatabase.resetCaption();
        }
    }

    public void onCheckboxClicked(View view) {
        // Both checkboxes share this handler: the view id picks the flag, checked maps to 1 and
        // unchecked to 0, and the draft is saved at once; any other id does nothing.
        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId()) {
            case R.id.tpca_cbx_show_date:
                if (checked) {
                    postDraft.showDate = 1;
                    savePost();

                } else {
                    postDraft.showDate = 0;
                    savePost();
                }
                break;
            case R.id.tpca_cbx_show_title:
                if (checked) {
                    postDraft.showTitle = 1;
                    savePost();
                } else {
                    postDraft.showTitle = 0;
                    savePost();
                }
                break;
        }
    }
}
