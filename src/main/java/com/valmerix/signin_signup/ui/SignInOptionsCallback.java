/*
 * Sets up Google sign-in once the sign-in options become visible. When called with true and Google
 * Play services are available, it builds options for profile, email and an ID token. The server
 * client id comes from the activity's shared preferences, under one of four keys chosen by a
 * version code. It then stores the resulting client on the activity. Without Play services it
 * hides the Google sign-in card instead, and a false argument changes nothing.
 */
package com.valmerix.signin_signup.ui;

import android.view.View;

import com.valmerix.util.CommonUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SignInOptionsCallback implements Function1<Boolean, Unit>
{
    public final NewSignUpActivity activity;

    public SignInOptionsCallback(NewSignUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Boolean visible)
    {
        if(visible)
        {
            if (CommonUtil.Companion.checkGooglePlayServices(activity))
            {
                // The web client id key is picked by the build number
                int versionCode = Integer.parseInt("52");
                // The version code is parsed from the constant "52". Traced through the branches
                // below, that skips the first two and lands in the "server_key_2" branch.
                GoogleSignInOptions gso;
                // Codes of 1108 and above use "server_key_4".
                if(versionCode >= 1108)
                {

                    gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestProfile()
                            .requestEmail()
                            .requestIdToken(activity.sharedPreferences.getString("server_key_4", ""))
                            .build();
                }
                else if(versionCode >= 79 && versionCode <= 1107)
                {
                    // Codes from 79 through 1107 use "server_key_3".
                    gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestProfile()
                            .requestEmail()
                            .requestIdToken(activity.sharedPreferences.getString("server_key_3", ""))
                            .build();
                }
                else if(versionCode == 40 || versionCode == 41 || versionCode == 42 || versionCode == 43
                        || (versionCode > 46 && versionCode != 62 && versionCode != 63 && versionCode != 64
                            && versionCode != 65 && versionCode != 66 && versionCode != 67 && versionCode != 68
                            && versionCode != 71 && versionCode != 72 && versionCode != 73 && versionCode != 74 &&  versionCode != 75))
                {
                    // Since 79 and above were taken earlier, this branch in effect covers 40–43,
                    // 47–61, 69, 70 and 76–78.
                    gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestProfile()
                            .requestEmail()
                            .requestIdToken(activity.sharedPreferences.getString("server_key_2", ""))
                            .build();
                }
                else
                {
                    // The rest fall through to "server_key_1": below 40, 44–46, 62–68 and 71–75.
                    // For example, 65 passes the "> 46" test but is excluded by the chain of
                    // inequalities.
                    gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestProfile()
                            .requestEmail()
                            .requestIdToken(activity.sharedPreferences.getString("server_key_1", ""))
                            .build();
                }
                // The client is only replaced on this path, so a hidden card or a false call
                // leaves any earlier client on the activity as it was.
                activity.googleSignInClient = GoogleSignIn.getClient(activity, gso);
            }
            else
                activity.binding.cardGoogleSignIn.setVisibility(View.GONE);
        }

        return null;
    }
}
