/*
 * Shows the list of reports the current user may open and opens the chosen one. buildReportItems
 * filters menu entries by the permissions saved in the session's preferences and, for some
 * reports, by AppState flags. setupList gives those entries to a MainMenuAdapter in a vertical
 * list. A tap goes to onReportSelected, which starts the screen matching the entry's ReportType.
 */
package com.evlerix.imi24.appManager.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.MainMenuAdapter;
import app.common.AppState;
import app.common.DayRelative;
import app.model.HomeResponse;

import menu.MenuItem;

import java.util.ArrayList;

public class ReportListActivity extends BaseActivity {

    RecyclerView reportList;

    /**
     * Entries are added in the order of these checks, so that order sets the list order.
     */
    private ArrayList<MenuItem> buildReportItems() {
        ArrayList<MenuItem> navigation = new ArrayList<>();
        HomeResponse.Permissions permissions = session.getPreferences().getPermissions();
        // A sales permission adds two entries at once: the daily sales report and the monthly
        // chart.
        if (permissions.saleReport) {
            navigation.add(new MenuItem(MenuItem.ReportType.DailySalesReport, R.drawable.reprot_icon_daily_sale, getString(R.string.daily_sales_report), 0));
            navigation.add(new MenuItem(MenuItem.ReportType.MonthlySalesChartReport, R.drawable.reprot_icon_chart, getString(R.string.monthly_sales_chart), 0));
        }
        if (permissions.settledReport) {
            navigation.add(new MenuItem(MenuItem.ReportType.SettledReport, R.drawable.reprot_icon_sattle, getString(R.string.settled_report), 0));
        }
        // The leader, product and plan reports need both the AppState flag and the user's
        // permission; either one false leaves the entry out.
        if (AppState.leaderReport && permissions.leaderReport) {
            navigation.add(new MenuItem(MenuItem.ReportType.LeaderReport, R.drawable.reprot_icon_leader_code, getString(R.string.leader_codes), 0));
        }
        if (AppState.productReport && permissions.productReport) {
            navigation.add(new MenuItem(MenuItem.ReportType.ProductReport, R.drawable.reprot_ic_product_sale, getString(R.string.product_sale), 0));
        }
        if (AppState.planReport && permissions.planReport) {
            navigation.add(new MenuItem(MenuItem.ReportType.PlanReport, R.drawable.reprot_ic_plan_sale, getString(R.string.subscription_sale), 0));
        }
        // Referral and arrangement entries reuse the plan report icon and depend only on
        // permissions.
        if (permissions.referralReports) {
            navigation.add(new MenuItem(MenuItem.ReportType.ReferralReports, R.drawable.reprot_ic_plan_sale, getString(R.string.summary_those_referred_to_me), 0));
        }
        if (permissions.arrangementReport) {
            navigation.add(new MenuItem(MenuItem.ReportType.ArrangementReport, R.drawable.reprot_ic_plan_sale, getString(R.string.classification_couriers), 0));
        }
        // With no permissions set the list is empty, and the adapter shows no rows.
        return navigation;
    }

    private void setupViews() {
        setupList();
    }

    /**
     * Adapter, layout manager and divider are attached to reportList, so init must have bound it
     * first.
     */
    private void setupList() {
        ArrayList<MenuItem> menuItems = buildReportItems();
        MainMenuAdapter listAdapter = new MainMenuAdapter(this, menuItems, new MainMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, MenuItem item) {
                onReportSelected(item);
            }
        });
        reportList.setAdapter(listAdapter);
        reportList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        reportList.addItemDecoration(new DividerItemDecoration(reportList.getContext(), DividerItemDecoration.VERTICAL));
    }

    private void init() {
        reportList = findViewById(R.id.lra_rv_reports);
    }

    /**
     * Each report type matches at most one check below, so one tap starts at most one screen. An
     * entry type with no matching check does nothing.
     */
    public void onReportSelected(MenuItem item) {
        session.getPreferences().getPermissions();
        if (item.type.equals(MenuItem.ReportType.DailySalesReport)) {
            // The daily sales screen is opened with DayRelative.TODAY's name.
            AppUtils.navigate(ReportListActivity.this, DayRelative.TODAY.name(), AppUtils.ActivityTarget.DailySalesActivity, null, null);
        }
        if (item.type.equals(MenuItem.ReportType.MonthlySalesChartReport)) {
            AppUtils.navigate(ReportListActivity.this, null, AppUtils.ActivityTarget.MonthlySalesChartActivity, null, null);
        }
        if (item.type.equals(MenuItem.ReportType.LeaderReport)) {
            AppUtils.navigate(ReportListActivity.this, null, AppUtils.ActivityTarget.leaderCodeActivity, null, null);
        }
        if (item.type.equals(MenuItem.ReportType.ProductReport)) {
            AppUtils.navigate(ReportListActivity.this, null, AppUtils.ActivityTarget.ProductSaleActivity, null, null);
        }
        if (item.type.equals(MenuItem.ReportType.PlanReport)) {
            AppUtils.navigate(ReportListActivity.this, null, AppUtils.ActivityTarget.PlanSaleActivity, null, null);
        }
        if (item.type.equals(MenuItem.ReportType.SettledReport)) {
            AppUtils.navigate(ReportListActivity.this, null, AppUtils.ActivityTarget.SettledReportActivity, null, null);
        }
        if (item.type.equals(MenuItem.ReportType.ArrangementReport)) {
            AppUtils.navigate(ReportListActivity.this, null, AppUtils.ActivityTarget.ArrangementDeliveryMan, null, null);
        }
        if (item.type.equals(MenuItem.ReportType.ReferralReports)) {
            // The referral screen is passed "1", the same string ReferralReportActivity uses as
            // the default of its "y" extra.
            AppUtils.navigate(ReportListActivity.this, "1", AppUtils.ActivityTarget.ReferralReports, null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        setupToolbar();
        setupLoading();
        // init must precede setupViews, because setupList reads the reportList field that init
        // binds.
        init();
        setupViews();
        session.hideOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
