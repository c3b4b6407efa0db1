package com.alnora.gamesbazar.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;

/**
 * Shows one page of plain text. Back returns to the dashboard, which finished itself to open it.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }

    @Override
    public void onBackPressed() {
        CommonUtility.backToDashboard(this);
    }
}
