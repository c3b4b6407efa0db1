/*
 * Tests SmsBroadcastReceiver, which reads the status from an SMS Retriever broadcast. On success
 * it hands the consent intent to its listener; on timeout it calls onFailure. receiver records
 * every callback in heard, using the string failure for onFailure. The last test checks that
 * VerifyPhoneActivity registers the receiver while started, opens the consent prompt with request
 * code 200 and unregisters once stopped.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alnora.gamesbazar.SMSReciver.SmsBroadcastReceiver;
import com.alnora.gamesbazar.activity.VerifyPhoneActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class SmsBroadcastReceiverTest extends AppTestBase {
    /**
     * A marker intent whose action lets the tests tell that the listener got this exact consent
     * intent.
     */
    private final Intent consent = new Intent("consent.PROMPT");
    private final List<Object> heard = new ArrayList<>();

    /**
     * Builds the broadcast the Play services SMS Retriever sends, with the given status code and
     * the consent intent.
     */
    private Intent retrieved(int statusCode) {
        return new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
    }

    private SmsBroadcastReceiver receiver() {
        SmsBroadcastReceiver receiver = new SmsBroadcastReceiver();
        // The listener field is set directly, so the receiver can be tested without an activity.
        receiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                heard.add(intent);
            }

            @Override
            public void onFailure() {
                heard.add("failure");
            }
        };
        return receiver;
    }

    @Test
    public void successHandsConsentIntentToListener() {
        receiver().onReceive(context, retrieved(CommonStatusCodes.SUCCESS));
        assertEquals(1, heard.size());
        assertEquals("consent.PROMPT", ((Intent) heard.get(0)).getAction());
    }

    @Test
    public void timeoutCallsOnFailure() {
        receiver().onReceive(context, retrieved(CommonStatusCodes.TIMEOUT));
        assertEquals(List.of("failure"), heard);
    }

    @Test
    public void verifyScreenStartsConsentWhileStarted() {
        Intent open = new Intent(context, VerifyPhoneActivity.class).putExtra("otp", "123456").putExtra("mob", "9000000002");
        // setup runs the activity through create, start and resume, by which point the receiver
        // must be registered.
        ActivityController<VerifyPhoneActivity> controller = Robolectric.buildActivity(VerifyPhoneActivity.class, open).setup();
        Application app = (Application) context;
        assertTrue(shadowOf(app).getReceiversForIntent(retrieved(CommonStatusCodes.SUCCESS)).stream()
                .anyMatch(r -> r instanceof SmsBroadcastReceiver));

        context.sendBroadcast(retrieved(CommonStatusCodes.SUCCESS));
        // The broadcast is delivered on the main looper, so time moves on before the test looks
        // for the started activity.
        advance(100);
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("consent.PROMPT", started.intent.getAction());
        assertEquals(200, started.requestCode);

        // Pausing and stopping must unregister the receiver, so a screen that is no longer shown
        // gets no broadcasts.
        controller.pause().stop();
        assertTrue(shadowOf(app).getReceiversForIntent(retrieved(CommonStatusCodes.SUCCESS)).isEmpty());
    }
}
