/*
 * Shows the refer screen by inflating activity_refer and nothing more.
 */
package com.alnora.gamesbazar.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.R;

public class ReferActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);
    }
}
