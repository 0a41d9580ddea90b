package com.obnetro.shwestream.services;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.obnetro.shwestream.utils.StateData;

/**
 * Takes the SMS handed on by MessengingReceiver and keeps its text in StateData.otpsms
 * (the carrier's OTP message), then releases the receiver's wake lock.
 */
public class MessengingService extends IntentService {

    public MessengingService() {
        super("MessengingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent returns before the try, so completeWakefulIntent is not reached for it.
        if (intent == null) return;
        try {
            if ("com.example.android.smssample.RECEIVE_SMS".equals(intent.getAction())) {
                StringBuilder body = new StringBuilder();
                // One SmsMessage per PDU; appending them in order rebuilds a message sent in
                // parts.
                for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                    if (sms != null) body.append(sms.getMessageBody());
                }
                StateData.getInstance().otpsms = body.toString();
            }
        } finally {
            // In finally, so the wake lock is released even when reading the SMS throws.
            MessengingReceiver.completeWakefulIntent(intent);
        }
    }
}
