/*
 * Runs Google sign-in and sign-out for Flutter. signIn stores the MethodChannel result and answers
 * at once from the last signed-in account if there is one; otherwise it launches the Google
 * sign-in activity with request code 10578. The activity must pass its results to
 * onActivityResult, which reads the account from the returned intent and passes it to sendAccount,
 * or replies with an error carrying the status code. sendAccount turns an account into a map of
 * id, email, image and name. The stored callback is shared, so overlapping signIn calls reply to
 * the latest one.
 */
package com.obnetro.shwestream.m;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obnetro.shwestream.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.flutter.embedding.android.e_2;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class GoogleSignInHelper {
    private static final GoogleSignInHelper INSTANCE = new GoogleSignInHelper();
    MethodChannel.Result callback;



    private GoogleSignInHelper() {
    }

    /**
     * Replies nothing if getResult throws. In this class it is reached only after onActivityResult
     * has already read the same task without an exception.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            sendAccount(account);
        } catch (ApiException e) {
            Log.w("GoogleSignin>>", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    public static GoogleSignInHelper getInstance() {
        return INSTANCE;
    }


    public void signOut(e_2 _context, MethodChannel.Result result) {
        callback = result;
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(_context,
                new GoogleSignInOptions.Builder().build());

        mGoogleSignInClient.signOut()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Replies "done" when the task completes, whether sign-out succeeded or
                        // failed, because the listener does not inspect the task.
                        result.success("done");
                    }
                });
    }


    public void signIn(e_2 _context,MethodChannel.Result result) {

        callback = result;

        GoogleSignInAccount user = GoogleSignIn.getLastSignedInAccount(_context);
        if(user != null){
            sendAccount(user);
        }else {
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(_context,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(MainActivity.getGKey())
                .requestEmail()
                .build());
            // Must equal the code checked in onActivityResult, which repeats the literal 10578.
            int RC_SIGN_IN = 10578;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();

            _context.startActivityForResult(signInIntent, RC_SIGN_IN);
       }
    }


    public void  onActivityResult(int requestCode, int responseCode, Intent data) {
        int RC_SIGN_IN = 10578;
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // getResult is called here and again in handleSignInResult; on failure, a cancel
                // included, Flutter gets an error with the status code.
                Log.d("GoogleResult>>>","AuthWithGoogle:" + account.getId());
                handleSignInResult(task);
            } catch (ApiException e) {
                Log.w("googleresult ", "Google sign in failed", e);
                // The numeric status code is turned into the error code string; for example, a
                // status code of 7 becomes "7".
                callback.error(String.valueOf(e.getStatusCode()), e.getMessage(), null);
            }
        }
    }

    public void sendAccount(GoogleSignInAccount account) {
        if(account != null){
            Map<String, String> parseResult = new HashMap<String, String>();
            String name = account.getDisplayName();
            String email = account.getEmail();
            String id = account.getId();
            Uri uri = account.getPhotoUrl();
            String picture = (uri != null ? uri.toString() : "");
            // Nulls become "" so Flutter gets string values under all four keys; a missing photo
            // URL gives "" for image.
            if(email == null){email = "";}
            if(name == null){name = "";}
            if(id == null){id = "";}
            parseResult.put("id",id);
            parseResult.put("email",email);
            parseResult.put("image",picture);
            parseResult.put("name",name);

            callback.success(parseResult);
        }

    }

}
