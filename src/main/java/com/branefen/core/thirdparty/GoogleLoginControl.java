/*
 * Runs Google sign-in for the SDK and hands the resulting account to the server-side login or bind
 * calls. The constructor builds a sign-in client from the game's web client id. startSignIn
 * records the requested mode and launches the Google sign-in screen. The caller must pass the
 * returned Intent to handleSignInResult, which chooses the bind or silent-login path from that
 * recorded mode. signOut clears both the Firebase user held by FirebaseTracker and the Google
 * client session.
 */
package com.branefen.core.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.sdk.login.entity.Account;
import com.branefen.core.entity.GameInfo;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.sdk.login.util.AccountStore;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.sdk.login.util.RandomUtil;

public class GoogleLoginControl {

    private static GoogleLoginControl instance;

    /**
     * Request code used with startActivityForResult; the activity's result handler must match it
     * before calling handleSignInResult.
     */
    public static final int RC_SIGN_IN = 9001;

    public static GoogleLoginControl getInstance(){
        if(instance == null){
            synchronized (GoogleLoginControl.class) {
                if(instance == null){
                    instance = new GoogleLoginControl();
                }
            }

        }
        return instance;
    }


    private final String logTag = "OjjlgGoogleControl";

    /**
     * Stays null when the web client id is empty or client setup throws; startSignIn then throws
     * on it and only prints the error.
     */
    private GoogleSignInClient signInClient;

    public GoogleLoginControl(){
        initGoogleClient();
    }


    public void initGoogleClient(){
        Log.v(logTag,"clwuyInitGoogle");
        try {
            String webClientId = GameInfo.getWebClientId();
            if (!TextUtils.isEmpty(webClientId)) {
                Log.v(logTag,"web_client_id: "+webClientId);
                // Asks for an ID token issued for this web client id, plus the user's email.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(webClientId)
                        .requestEmail()
                        .build();
                // Build a GoogleSignInClient with the options specified by gso.
                 signInClient = GoogleSignIn.getClient(AppManager.getInstance().getApplication(), gso);
            }
        } catch (Throwable e){
            Log.d(logTag,"google login init try catch Throwable: "+e.toString());
        }
    }

    public void signOut(final Activity activity){
        try {
            // Firebase sign-out is skipped when initFirebase never set auth or no user is signed
            // in; the Google client is signed out on its own, with an empty completion callback.
            if( FirebaseTracker.getInstance().auth != null && FirebaseTracker.getInstance().auth.getCurrentUser() != null){
                Log.d(logTag,"mAuth no null");
                FirebaseTracker.getInstance().auth.signOut();
            }else{
                Log.d(logTag,"mAuth null");
            }
            if(signInClient != null) {
                signInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {                }
                });
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static final int MODE_SIGN_IN = 1;

    public static final int MODE_SIGN_UP = 2;

    /**
     * Stays 0 until startSignIn sets it; any mode other than MODE_SIGN_UP, 0 included, takes the
     * silent-login path.
     */
    private int mode = 0;

    public void startSignIn(Activity activity,int mode){
        try {
            this.mode = mode;
            // marks the pending login as a Google login
            ConfigKeys.loginType = ConfigKeys.loginTypeGoogle;
            Intent signInIntent = signInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        } catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * 获取google登录信息
     */
    public void handleSignInResult(Intent data) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; the catch
            // reports it through AccountApi.submitError under "google_login".
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            String id = account.getId();
            // The password stored for this Google id is reused; otherwise a new random one is
            // made. It is passed only on the sign-in path.
            Account storedAccount = AccountStore.findAccount(AppManager.getInstance().getCurrentActivity(),id);
            String password = "";
            if(storedAccount != null && !TextUtils.isEmpty(storedAccount.getPassword())){
                password +=storedAccount.getPassword();
            }else{
                password+= RandomUtil.nextSixDigit();
            }
            //sdk 登录
            if(mode == MODE_SIGN_UP){
                AccountApi.googleBind(AppManager.getInstance().getCurrentActivity(),account);
            } else {
                AccountApi.googleSilentLogin(AppManager.getInstance().getCurrentActivity(),account,password);
            }
        } catch (Throwable e) {
            AccountApi.submitError(e.toString(),"google_login");
            e.printStackTrace();
        }
    }

}
