// Stand-in for Firebase (it needs an initialised FirebaseApp and Google's servers): an instance id with its token.
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String id, token;

    InstanceIdResult(String id, String token) { this.id = id; this.token = token; }

    public String getId() { return id; }
    public String getToken() { return token; }
}
