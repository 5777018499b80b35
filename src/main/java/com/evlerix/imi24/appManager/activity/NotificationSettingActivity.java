/*
 * Lets the user pick one of three notification modes and apply it to Firebase topic subscriptions.
 * restoreSelection tags each radio button with its NotificationSendMode and checks the one
 * matching the stored mode. A radio click copies that button's tag text into selectedType. Save
 * stores selectedType under an app-scope preference, updates subscriptions from the stored topic
 * list and closes the screen, while cancel closes without storing. restoreSelection must run
 * before setClickListeners' handlers fire, since the handlers read the tags it sets.
 */
package com.evlerix.imi24.appManager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.appsmda.manager.app.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.reflect.TypeToken;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.AppPreferences;

import java.util.ArrayList;

import app.common.NotificationSendMode;

public class NotificationSettingActivity extends BaseActivity {
    AppCompatRadioButton allRadio;
    AppCompatRadioButton importantRadio;
    AppCompatRadioButton notSendRadio;
    TextView saveButton;
    TextView cancelButton;
    /**
     * Holds the mode as text; applySubscriptions and restoreSelection compare it with each mode's
     * name().
     */
    String selectedType = NotificationSendMode.SEND_ALL.name();

    private void init() {
        allRadio = findViewById(R.id.stna_radio_button_all_message);
        importantRadio = findViewById(R.id.stna_radio_button_important_message);
        notSendRadio = findViewById(R.id.stna_radio_button_not_send_message);
        saveButton = findViewById(R.id.stna_btn_record_setting);
        cancelButton = findViewById(R.id.stna_btn_cancel);

    }

    private void setClickListeners() {
        allRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allRadio.setChecked(true);
                // The tag is the enum set in restoreSelection, and its toString() text becomes the
                // value stored on save.
                selectedType = allRadio.getTag().toString();
            }
        });
        importantRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importantRadio.setChecked(true);
                selectedType = importantRadio.getTag().toString();
            }
        });
        notSendRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notSendRadio.setChecked(true);
                selectedType = notSendRadio.getTag().toString();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getPreferences().putValue(AppPreferences.PreferenceScope.App,
                        "b37",
                        selectedType);
                applySubscriptions();
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the stored topic list as a JSON array, defaulting to "[]", which yields an empty list.
     * SEND_ALL subscribes to every stored topic, SEND_IMPORTANT keeps only topics containing
     * "important", and any other value unsubscribes from all topics.
     */
    private void applySubscriptions() {
        if (selectedType.equals(NotificationSendMode.SEND_ALL.name())) {
            TypeToken<ArrayList<String>> typeToken = new TypeToken<ArrayList<String>>() {
            };
            String storedStringTopics =
                    helper.getPreferences().getValue(AppPreferences.PreferenceScope.USER,
                            "a14", "[]");
            ArrayList<String> savedStringTopics =
                    AppUtils.createDateTimeGson().fromJson(storedStringTopics, typeToken.
                            getType());
            AppUtils.subscribeToTopics(savedStringTopics);
        } else if (selectedType.equals(NotificationSendMode.SEND_IMPORTANT.name())) {
            TypeToken<ArrayList<String>> typeToken = new TypeToken<ArrayList<String>>() {
            };
            String storedStringTopics =
                    helper.getPreferences().getValue(AppPreferences.PreferenceScope.USER,
                            "a14", "[]");
            ArrayList<String> savedStringTopics =
                    AppUtils.createDateTimeGson().fromJson(storedStringTopics,
                            typeToken.getType());

            // Topics whose name holds "important", and the app's "manager" topic, are subscribed
            // (again, after no-send); the other topics are unsubscribed.
            for (int i = 0; i < savedStringTopics.size(); i++) {
                if (savedStringTopics.get(i).contains("important")) {
                    FirebaseMessaging.getInstance().subscribeToTopic(savedStringTopics.get(i));
                    continue;
                }
                FirebaseMessaging.getInstance().unsubscribeFromTopic(savedStringTopics.get(i));
            }
            FirebaseMessaging.getInstance().subscribeToTopic("manager");
        } else {
            AppUtils.unsubscribeFromAllTopics(helper);
        }
    }

    private void restoreSelection() {
        allRadio.setTag(NotificationSendMode.SEND_ALL);
        importantRadio.setTag(NotificationSendMode.SEND_IMPORTANT);
        notSendRadio.setTag(NotificationSendMode.NO_SEND);
        // Falls back to SEND_ALL when nothing is stored. A stored value matching neither of the
        // first two names checks the no-send button.
        selectedType = helper.getPreferences().getValue(AppPreferences.PreferenceScope.App,
                "b37",
                NotificationSendMode.SEND_ALL.name());
        if (selectedType.equals(NotificationSendMode.SEND_ALL.name())) {
            allRadio.setChecked(true);
        } else if (selectedType.equals(NotificationSendMode.SEND_IMPORTANT.name())) {
            importantRadio.setChecked(true);
        } else {
            notSendRadio.setChecked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        setupActivity();
        setupBaseViews();
        init();
        restoreSelection();
        setClickListeners();
        helper.hideOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
