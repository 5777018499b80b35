/*
 * Declares a login screen that adds nothing to BaseActivity.
 */
package com.evlerix.imi24.appManager.activity;

public class LoginActivity extends BaseActivity {
}
