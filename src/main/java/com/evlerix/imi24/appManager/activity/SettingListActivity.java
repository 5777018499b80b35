/*
 * Builds the settings list once per creation and routes each tap by the item's type. Branch change
 * is offered only when "b20" parses as true. Branch service settings need a non-delivery role and
 * the updateBranchSetting permission. Notifications need only a non-delivery role. Logout is
 * always present.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.MainMenuAdapter;
import app.common.AppConstants;
import menu.MenuItem;
import app.model.HomeResponse;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Settings menu whose items depend on the stored "b20" flag, the role and the stored permissions.
 */
public class SettingListActivity extends BaseActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        setupWindow();
        setupHelpers();
        init();
        loadSettings();
        appHelper.hideOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadSettings() {
        setupList();
    }

    private ArrayList<MenuItem> buildSettingItems() {
        ArrayList<MenuItem> items = new ArrayList<>();

        // The permissions object is read only on the non-delivery path, so it must be non-null for
        // other roles.
        HomeResponse.Permissions permissions = appHelper.getPreferences().getPermissions();
        // Also refreshes the global flag. SelectBranchActivity writes "b20"; a missing value
        // returns "" and parses to false, hiding the branch item.
        AppConstants.multipleBranches = Boolean.parseBoolean(appHelper.getPreferences().getValue(AppPreferences.PreferenceScope.App, "b20", ""));
        if (AppConstants.multipleBranches)
            items.add(new MenuItem(MenuItem.ReportType.Branch, R.drawable.setting_icon_branch, getString(R.string.change_branch), 0));
        // Objects.equals accepts a null role. For "delivery", only the branch change (if
        // allowed) and logout appear.
        if (!Objects.equals(AppConstants.role, "delivery")) {
            if (permissions.updateBranchSetting)
            items.add(new MenuItem(MenuItem.ReportType.BranchSetting, R.drawable.setting_icon_update_branch, getString(R.string.branch_service_settings), 0));
            items.add(new MenuItem(MenuItem.ReportType.Notification, R.drawable.main_icon_messages, getString(R.string.notification_settings), 0));
        }
        // Added unconditionally, so even a delivery role with a single branch sees one item.
        items.add(new MenuItem(MenuItem.ReportType.Logout, R.drawable.setting_icon_log_out, getString(R.string.logout), 0));

        return items;
    }

    private void setupList() {
        ArrayList<MenuItem> items = buildSettingItems();
        MainMenuAdapter adapter = new MainMenuAdapter(this, items, new MainMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, MenuItem item) {
                onSettingClicked(item);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // setupList runs once per onCreate, so a single divider decoration is added.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }

    private void init() {
        recyclerView = findViewById(R.id.lsa_rv_setting);
    }

    /**
     * Each item has one type, so at most one of these independent checks matches.
     */
    public void onSettingClicked(MenuItem item) {
        if (item.type.equals(MenuItem.ReportType.Branch)) {
            AppUtils.navigate(SettingListActivity.this, null, AppUtils.ActivityTarget.SelectBranchActivity, null, null);
        }
        if (item.type.equals(MenuItem.ReportType.BranchSetting)) {
            AppUtils.navigate(SettingListActivity.this, null, AppUtils.ActivityTarget.UpdateBranchSettingActivity, null, null);
        }
        if (item.type.equals(MenuItem.ReportType.Notification)) {
            AppUtils.navigate(SettingListActivity.this, null, AppUtils.ActivityTarget.NotificationSettingActivity, null, null);
        }
        if (item.type.equals(MenuItem.ReportType.Logout)) {
            // beforeSignOut runs while the preferences are still filled. "c1" is written before
            // all scopes are cleared. finishAffinity closes the task's activities before the
            // splash screen starts a fresh session.
            AppUtils.beforeSignOut(appHelper);
            appHelper.getPreferences().putValue(AppPreferences.PreferenceScope.App, "c1", "fa");
            appHelper.getPreferences().clearScope(AppPreferences.PreferenceScope.All);
            AppUtils.resetSettings(appHelper);
            finishAffinity();
            startActivity(new Intent(SettingListActivity.this, SplashScreenActivity.class));
            Toast.makeText(this, getString(R.string.logout_successfull), Toast.LENGTH_SHORT).show();
        }
    }


}
