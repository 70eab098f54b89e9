/* Stand-in for Firebase's app (a sign-in service, not rebuilt here). */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
