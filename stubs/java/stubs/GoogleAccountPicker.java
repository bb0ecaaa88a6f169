// Stand-in for Google's account picker (a sign-in service, not rebuilt here), not part of the app.
// Where Google would answer the sign-in intent with the chosen account, this hands the sign-in
// screen the account's e-mail, id and one-time code from "google_accounts" in stubs/store.json;
// the app exchanges the code at the stub server's oauth/token.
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
                            .putExtra("serverAuthCode", account.get("code").getAsString());
                }
            }
            throw new IllegalArgumentException("no Google account " + email);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
