/*
 * Checks the current call stack for Substrate or Xposed frames and reports to Flutter a map whose
 * status is "a" (none found) or "c" (found). detect throws and catches its own exception to get a
 * stack trace, scans every frame, replies once through the MethodChannel result, and then runs the
 * signature check. The signature path hashes each signing certificate with SHA-1, Base64-encodes
 * it, and compares it by prefix with the hash MainActivity supplies. The singleton's results map
 * and callback field are shared across calls.
 */
package com.obnetro.shwestream.l;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.obnetro.shwestream.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class HookDetector{
    private static HookDetector INSTANCE = new HookDetector();
    /**
     * Reused by every call to detect, which resets status to "a" first, so a "c" from an earlier
     * run does not carry over.
     */
    public Map<String, String> results = new HashMap<String, String>();

   MethodChannel.Result callback;


    // Constructor is 'private'
    private HookDetector() { }

    public static HookDetector getInstance()
    {
        return INSTANCE;
    }


    public void detect(MethodChannel.Result cllBack, Context context)
    {
        callback = cllBack;
        results.put("status","a");
        try
        {
            // Generate a fake exception to inspect the stack trace
            throw new Exception("Deteck hook");
        }
        catch (Exception e)
        {
            // Counts ZygoteInit frames so that only the second one sets status "c" and logs; a
            // first frame alone changes nothing.
            int zygoteInitCallCount = 0;
            for (StackTraceElement stackTraceElement : e.getStackTrace())
            {
                // A second ZygoteInit frame on the stack is reported as Substrate
                if (stackTraceElement.getClassName().equals("com.android.internal.os.ZygoteInit"))
                {
                    zygoteInitCallCount++;
                    if (zygoteInitCallCount == 2)
                    {
                        Log.wtf("HookDetection", "Substrate is active on the device.");
                        results.put("status","c");

                    }
                }
                // A Substrate invoke frame means a hooked method
                if (stackTraceElement.getClassName().equals("com.saurik.substrate.MS$2") && stackTraceElement.getMethodName().equals("invoke"))
                {
                    Log.wtf("HookDetection", "A method on the stack trace has been hooked using Substrate.");
                    results.put("status","c");

                }
                // Xposed bridge frames on the stack
                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge") && stackTraceElement.getMethodName().equals("main"))
                {
                    Log.wtf("HookDetection", "Xposed is active on the device.");
                    results.put("status","c");
                }
                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge") && stackTraceElement.getMethodName().equals("handleHookedMethod"))
                {
                    Log.wtf("HookDetection", "A method on the stack trace has been hooked using Xposed.");
                    results.put("status","c");
                }

            }

            // The one reply, sent after the loop: status "c" if any hook frame was found, else "a".
            callback.success(results);

            // Runs after the reply has been sent. verifySafely logs any exception with Log.wtf, so
            // detect itself does not throw.
            verifySafely(cllBack,context);

        }
    }


    public boolean checkAppSignature(Context context, final MethodChannel.Result cllBack) {
        return isSignatureMatching(context, cllBack);
    }

    /**
     * Returns the initial "" when the package lookup or digest fails, because the catch swallows
     * the exception.
     */
    public String getAppSignatureHash( Context context) {
        String hash = "";
        try {
            PackageInfo info =
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            // The hash of the last signature is kept
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends its output with a line break, which is why
                // isSignatureMatching trims both hashes before comparing.
                hash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
            }


        } catch (Exception e) {


        }
        return hash;
    }


    public boolean isSignatureMatching(Context context,final MethodChannel.Result cllBack) {
        String actualSignatureHash = MainActivity.getAppHash().trim();

        // The test is a prefix match on the trimmed strings, not full equality.
        return getAppSignatureHash(context).trim().startsWith(actualSignatureHash);
    }

    public void verifySafely(MethodChannel.Result cllBack, Context context) {
        try {
            checkAppSignature(context,cllBack);
        } catch (Exception e) {
            Log.wtf("HookDetection", e.toString());
        }
    }

}
