// Stand-in for Firebase's FirebaseInstanceId: hands out this install's messaging token, made once
// (a random id) and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  private String token;

  private FirebaseInstanceId() {
  }

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  public synchronized String getToken() {
    if (token == null) {
      token = UUID.randomUUID().toString().replace("-", "");
    }
    return token;
  }
}
