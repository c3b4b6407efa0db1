package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;

import com.alnora.gamesbazar.activity.OTPLoginActivity;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void splashGoesToLoginWithoutSavedUser() {
        start(MainActivity.class);
        String next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            advance(3100);
            next = nextStarted();
        }
        assertEquals(OTPLoginActivity.class.getName(), next);
    }
}
