/*
 * An empty activity whose behaviour comes entirely from BaseActivity.
 */
package com.lorreto.fithub.ui.settings;

import com.lorreto.fithub.base.BaseActivity;

public class AboutActivity extends BaseActivity {
}
