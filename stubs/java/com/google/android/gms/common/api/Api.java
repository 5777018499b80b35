// Stand-in for com.google.android.gms.common.api.Api (Play services' base library, not on the class path):
// names a service a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
