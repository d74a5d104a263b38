/*
 * Stores and reads the user's account name in a private preferences file through a lazily created
 * single instance. The instance's fields read MainApp.context when it is first built, so that
 * context must be set before the first getInstance call.
 */
package wd.android.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import wd.android.custom.MainApp;

public class LoginHelper {

    private static LoginHelper mLoginHelper ;
    private Context context =  MainApp.context;

    private SharedPreferences loginSharedPreferences = context.getSharedPreferences("login_shaerd", Context.MODE_PRIVATE);
    private SharedPreferences.Editor edit = loginSharedPreferences.edit();

    public  static LoginHelper getInstance(){
        if (mLoginHelper == null){
            mLoginHelper = new LoginHelper();
        }
        return  mLoginHelper;
    }
    private LoginHelper() {
    }

    public void putUserAccount(String account) {
        edit.putString("user_account",account);
        // commit writes synchronously and its success result is ignored; getUserAccount returns an
        // empty string until an account is stored.
        edit.commit();
    }

    public String getUserAccount() {
        return loginSharedPreferences.getString("user_account","");
    }

}
