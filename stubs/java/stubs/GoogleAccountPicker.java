// Stand-in for Google's account picker (a sign-in service, not rebuilt here), not part of the app.
// Where Google would answer the sign-in intent with the chosen account, this hands the sign-in
// screen the account from "google_accounts" in stubs/store.json: e-mail, id, name, and its one-time
// code (the customer sign-in exchanges it at the stub server's oauth/token) or access token (the
// portal sign-up of demo builds sends it on).
package stubs;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class GoogleAccountPicker {

    private GoogleAccountPicker() {
    }

    /** The picker's answer when the user chooses the Google account with this e-mail. */
    public static Intent choose(String email) {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("stub.data", "stubs/store.json")),
                StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("google_accounts")) {
                JsonObject account = e.getAsJsonObject();
                if (account.get("email").getAsString().equals(email)) {
                    return new Intent()
                            .putExtra("email", email)
                            .putExtra("id", account.get("sub").getAsString())
                            .putExtra("name", account.has("name") ? account.get("name").getAsString() : "")
                            .putExtra("image", "")
                            .putExtra("serverAuthCode", account.has("code") ? account.get("code").getAsString() : "")
                            .putExtra("token", account.has("token") ? account.get("token").getAsString() : "");
                }
            }
            throw new IllegalArgumentException("no Google account " + email);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
