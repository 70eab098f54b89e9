/* Stand-in for Crashlytics' Answers kit (an analytics service, not rebuilt here). */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    @Override
    public String toString() {
        return "Answers";
    }
}
