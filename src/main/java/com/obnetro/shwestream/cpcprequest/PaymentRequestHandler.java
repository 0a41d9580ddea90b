/*
 * Bridges Flutter method calls to Android payment flows. handleMethodCall stores the caller's
 * Result and the activity in a shared singleton, then dispatches on the method name: platform
 * version, SDK setup, opening CcPpWebActivity for a payment URL, or a token request. Activity
 * results arrive through onActivityResult and answer whichever Result the most recent
 * handleMethodCall stored; if none was stored, the reply map only goes to DebugLog.
 */
package com.obnetro.shwestream.cpcprequest;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.etmexoplayer.DebugLog;

import d.d.a.a.a.model.h_2;
import d.d.a.a.a.g.p.c_2;
import d.d.a.a.a.g.p.d_2;
import d.j.d.f_2;

import g.a.d.a.MethodCall;
import g.a.d.a.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class PaymentRequestHandler {
    private static final PaymentRequestHandler instance = new PaymentRequestHandler();
    private MethodChannel.Result resultCallback;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to
     * choose the reply: 5154 for URLs containing the checked host, answered with "result", and
     * 5152 for the rest, answered with "invoiceNo" and "errorMessage".
     */
    public static  int requestCodeWeb=5154;
    public static  int requestCodeCoda=5152;
    String lastMessage="";
    MainActivity activity;

    private PaymentRequestHandler() {
    }

    public static PaymentRequestHandler getInstance() {
        return instance;
    }

    private void startAlternativePayment(Object arguments) {
        try {
            sendPaymentRequest(arguments);
            onRequestFinished();
        } catch (Exception ex) {
            Log.e("Error",ex.getMessage());
            // Exceptions thrown while building or sending the request, such as a failed cast of
            // the arguments or a missing token, reach Flutter under the code
            // PAYMENT_REQUEST_ERROR.
            resultCallback.error("PAYMENT_REQUEST_ERROR", ex.getMessage(), ex);
        }
    }

    private void onRequestFinished() {
    }

    private void sendPaymentRequest(Object arguments) {
        HashMap<String,String> args= (HashMap<String, String>) arguments;
        final String token = args.get("token").toString();

        c_2 request = new c_2(token);

        d.d.a.a.a.e.a_2.a().c(request, new d.d.a.a.a.d.a_2<d_2>() {
            @Override
            public void c(d_2 response) {
                // Only a response whose b() equals "0000" answers the stored Result.
                if (response.b().equals("0000")) {
                    DebugLog.log("Marchant>>>",new f_2().r(response.d()));
                    HashMap<String, Object> map = new HashMap<>();
                   f_2 mapper = new f_2();
                   h_2 merchantDetails=  mapper.s(response.d(), h_2.class);
                    resultCallback.success(new f_2().s(response.d(), h_2.class));
                }

            }

            @Override
            public void b(Throwable error) {
            }
        });

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        DebugLog.log("ActivityResult",">>>"+resultCode+"  "+requestCode + " ");
        // Both branches require RESULT_OK, so a cancelled activity sends no reply from here.
        if (requestCode == requestCodeWeb && resultCode == Activity.RESULT_OK) {
            String result= data.getStringExtra("result");
            DebugLog.log("WebResult",result);
            Map map =new HashMap();
            map.put("result",result);
            if(resultCallback!=null){
                resultCallback.success(map);

            }else{
                DebugLog.log("WebResult",map.toString());
            }


        }
        if (requestCode == requestCodeCoda && resultCode == Activity.RESULT_OK) {
            String invoice = data.getStringExtra("invoiceNo");
            String errorMessage =data.getStringExtra("errorMessage");

            Map map =new HashMap();
            map.put("invoiceNo",invoice);
            map.put("errorMessage",errorMessage);
            if(resultCallback!=null) {
                resultCallback.success(map);
            }else{
                DebugLog.log("WebResult",map.toString());
            }
        }
    }

    public void handleMethodCall(MainActivity activity,MethodCall call, MethodChannel.Result result) {
         // Overwritten on every call, so a later call replaces the Result that a pending activity
         // result would have answered.
         resultCallback = result;
         this.activity = activity;
        if (call.method.equals("getPlatformVersion")) {

            result.success("Android " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("initialize")) {

        // Unboxing throws a NullPointerException if productionMode is absent.
        boolean productionMode = (boolean) call.argument("productionMode");
        String isSandBox = call.argument("isSandBox");

        // The sandbox environment is always used, whatever the arguments say.
        d.d.a.a.a.f.a_2 environment = d.d.a.a.a.f.a_2.Sandbox;

        d.d.a.a.a.e.a_2.b(new d.d.a.a.a.c.a_2(activity, environment).a());

        }else if(call.method.equals("requestPayment")){

            if(((HashMap<String, String>) call.arguments).get("payurl").toString().contains("codapayments.com")){
                String url=((HashMap<String, String>) call.arguments).get("payurl").toString();
                // replaceAll takes a regex, so these two calls strip every carriage return and
                // line feed anywhere in the URL; a value ending in "\r\n" loses both characters.
                url=url.replaceAll("\\r","");
                url=url.replaceAll("\\n","");


                Intent intent = new Intent(activity, CcPpWebActivity.class);
                intent.putExtra("ARG_REDIRECT_URL",url);

                activity.startActivityForResult(intent, requestCodeWeb);
            }else{
                Intent intent = new Intent(activity, CcPpWebActivity.class);
                // Reached when payurl lacks the host substring; the token travels with it and the
                // reply returns under requestCodeCoda.
                intent.putExtra("ARG_REDIRECT_URL",(String) ((Map)call.arguments).get("payurl"));
                intent.putExtra("token",(String) ((Map)call.arguments).get("token"));
                activity.startActivityForResult(intent, requestCodeCoda);


            }


        }
        else if(call.method.equals("requestAlternativePayment")){

            startAlternativePayment(call.arguments());

        } else {

              resultCallback.notImplemented();
        }
    }
}
