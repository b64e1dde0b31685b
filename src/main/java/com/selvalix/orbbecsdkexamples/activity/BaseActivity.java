/*
 * Shared base for activities, exposing a common config file name.
 */
package com.selvalix.orbbecsdkexamples.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public final String configFileName = "SelvalixSDKConfig.xml";
}
