// Stand-in for Google Sign-In's account picker (a sign-in service that can't be had here), not part
// of the app. The portal sign-in asks for an account with Portal_Login_Activity.GOOGLE_SIGN_IN;
// pick() is the answer the picker gives: the Google account the user chose, here the one of the
// portal user owner@example.com in stubs/store.json.
package stubs;

import android.content.Intent;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static Intent pick() {
        return new Intent()
                .putExtra("id", "104857300011122233344")
                .putExtra("email", "owner@example.com")
                .putExtra("name", "Dana Owner")
                .putExtra("image", "")
                .putExtra("token", "ya29.stub-google-access-token");
    }
}
