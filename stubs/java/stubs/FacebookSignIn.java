// Stand-in for Facebook Login's account picker (a sign-in service that can't be had here), not part
// of the app. The portal sign-in asks for an account with Portal_Login_Activity.FACEBOOK_SIGN_IN;
// pick() is the answer the picker gives: the Facebook account the user signed in with.
package stubs;

import android.content.Intent;

public final class FacebookSignIn {
    private FacebookSignIn() {
    }

    public static Intent pick() {
        return new Intent()
                .putExtra("id", "10158400012345")
                .putExtra("email", "sam.rivers@example.com")
                .putExtra("name", "Sam Rivers")
                .putExtra("image", "")
                .putExtra("token", "EAAstub-facebook-access-token");
    }
}
