/*
 * Lacks connect() and disconnect(); the added APIs are only kept.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' API client (not served here): built, never connected.
 */
public class GoogleApiClient {
    final List<Object> apis;

    GoogleApiClient(List<Object> apis) {
        this.apis = apis;
    }

    public static class Builder {
        final List<Object> apis = new ArrayList<Object>();

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
