/*
 * Drives Facebook login for Flutter. logIn stores the pending MethodChannel result, then either
 * reuses a current unexpired token or opens the SDK login screen. Both paths end in a Graph API
 * "/me" request whose callback parses the profile and answers with a map of id, email, image and
 * name, or with an error. The hosting activity must forward onActivityResult so the
 * CallbackManager can deliver the login outcome. Because the singleton keeps one pendingResult, a
 * second logIn before the first finishes replaces the result the first is waiting on.
 */
package com.obnetro.shwestream.m;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.flutter.embedding.android.e_2;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLogin {
    private static FacebookLogin INSTANCE = new FacebookLogin();
    public CallbackManager callbackManager;
    public AccessToken accessToken;
    public boolean isLoggedIn;
    MethodChannel.Result pendingResult;


    // Constructor is 'private'
    private FacebookLogin() {
        // Created once for the singleton, so every login attempt shares the manager that
        // onActivityResult feeds.
        callbackManager = CallbackManager.Factory.create();
    }

    public static FacebookLogin getInstance()
    {
        return INSTANCE;
    }

    /**
     * Throws JSONException if picture.data.url, name, id or the permissions array is missing; only
     * email is optional and becomes "". For example, permissions data
     * [{"permission":"email","status":"granted"}] yields "Permissions:\nemail: granted\n".
     */
    public FacebookUser parseUser(JSONObject object) throws JSONException {

        String img_value = object.getJSONObject("picture").getJSONObject("data").getString("url");
        Uri imageUrl = Uri.parse(img_value);
        String name = object.getString("name");
        String id = object.getString("id");
        String email = object.has("email") ? object.getString("email") : "";

        // Build a summary of the granted permissions
        StringBuffer response_str = new StringBuffer();
        JSONArray perm_array = null;
        perm_array =  object.getJSONObject("permissions").getJSONArray("data");
        response_str.append("Permissions:\n");
        for(int ii = 0; ii < perm_array.length(); ii++)
        {
            response_str.append(perm_array.getJSONObject(ii).get("permission"));
            response_str.append(": ");
            response_str.append(perm_array.getJSONObject(ii).get("status"));
            response_str.append("\n" );
        }

        return new FacebookUser(imageUrl, name, id, email, response_str.toString());
    }

    /**
     * Replies "done" once LoginManager clears the session; any exception becomes an error reply
     * with null code, message and details.
     */
    public void logOut(MethodChannel.Result result)
    {
        try{
            LoginManager.getInstance().logOut();
            result.success("done");
        }catch (Exception ex){
            result.error(null,null,null);
        }

    }
    public void logIn(e_2 _context, MethodChannel.Result result) {


        this.pendingResult = result;
        accessToken = AccessToken.getCurrentAccessToken();
        // A login counts as active only with a current token whose isExpired() check is false.
        isLoggedIn = accessToken != null && !accessToken.isExpired();


        // Registered before either branch, so the SDK callback is in place when the login screen
        // returns its outcome.
        registerCallback();

        if(isLoggedIn){
            requestProfile(profileCallback);
        }else{
            // Asks only for the email read permission. The outcome returns through
            // onActivityResult into the callback registered above.
            LoginManager.getInstance().logInWithReadPermissions(_context,
                    Arrays.asList("email"));

        }



    }


    public void requestProfile(GraphRequest.Callback callback) {



        Bundle params = new Bundle();
        params.putString("fields", "picture,name,id,email,permissions");
        // Sends the request only with an unexpired token. The fields parameter names exactly the
        // keys parseUser reads.
        if(accessToken != null && !accessToken.isExpired())
            new GraphRequest(accessToken, "/me", params, HttpMethod.GET, callback).executeAsync();

    }

    /**
     * Must be called from the activity's onActivityResult; otherwise the login screen's outcome
     * never reaches the FacebookCallback.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        callbackManager.onActivityResult(requestCode, responseCode, data);
    }

    public void registerCallback() {

        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {


                // Stores the fresh token in the field that requestProfile checks, so the profile
                // request can be sent for the new login.
                accessToken = loginResult.getAccessToken();
                requestProfile(profileCallback);

            }

            // Cancel and error reach Flutter as an error, so the pending result is answered.
            @Override
            public void onCancel() {
                pendingResult.error(null,null,null);
            }

            @Override
            public void onError(FacebookException exception) {
                pendingResult.error(null,null,null);
            }
        });
    }

    /**
     * Shared by both login paths; it answers whichever pendingResult logIn stored last.
     */
    public GraphRequest.Callback profileCallback = new GraphRequest.Callback() {


        @Override
        public void onCompleted(GraphResponse response) {

            JSONObject object;
            try {
                object = response.getJSONObject();
                // An empty response, as when the request failed, reaches Flutter as an error.
                if (object == null) {
                    pendingResult.error(null,null,null);
                    return;
                }
                // Profile received
                FacebookUser user = parseUser(object);
                Map<String, String> parseResult = new HashMap<String, String>();
                String id = user.getId();
                String name = user.getName();
                Uri uri = user.getPictureUri();
                String picture = (uri != null ? uri.toString() : "");
                String email = user.getEmail();

                // Nulls become "" so Flutter gets string values under all four keys; a missing
                // picture URI already gives "" for image.
                if(email == null){email = "";}
                if(name == null){name = "";}
                if(id == null){id = "";}

                parseResult.put("id",id);
                parseResult.put("email",email);
                parseResult.put("image",picture);
                parseResult.put("name",name);



                pendingResult.success(parseResult);
            } catch (JSONException e) {
                // Failed at parsing user details
                Log.e("fberror>>>", e.getMessage());
                pendingResult.error(null,null,null);

                return;
            }

        }

    };


}
