/*
 * Shows the activity_banned layout and nothing else; it has no input handling or network calls.
 */
package com.alnora.gamesbazar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BannedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banned);
    }
}
