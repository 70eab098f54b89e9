/* Stand-in for the Google API client (a sign-in service, not rebuilt here): it keeps whether it
 * is connected and tells its connection callbacks. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        this.callbacks = callbacks;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public void connect() {
        // Connects at once and calls each callback before returning; in Play services, connect
        // returns first and onConnected comes later.
        connected = true;
        Log.d("GoogleApiClient", "connected");
        for (ConnectionCallbacks callback : callbacks) callback.onConnected(null);
    }

    public void disconnect() {
        connected = false;
        Log.d("GoogleApiClient", "disconnected");
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {

        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /**
         * The API and its options are ignored.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks);
        }
    }
}
