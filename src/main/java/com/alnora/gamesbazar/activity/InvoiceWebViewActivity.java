/*
 * Loads the URL from the launching intent into a WebView, without changing any WebView settings
 * first.
 */
package com.alnora.gamesbazar.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.R;

/**
 * Shows the invoice page at the "invoice_url" extra.
 */
public class InvoiceWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_web_view);
        WebView invoice_webview = findViewById(R.id.invoice_webview);
        // The extra is read once, so the caller must put the full address under this key before
        // starting the screen.
        invoice_webview.loadUrl(getIntent().getStringExtra("invoice_url"));
    }
}
