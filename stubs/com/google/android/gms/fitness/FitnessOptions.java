// Stand-in for play-services-fitness' FitnessOptions: only what this app calls; the data types an
// app wants with read or write access, offered to Google Sign-In as the OAuth scopes they imply.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    // Every data type of this stand-in is activity data (steps).
    private static final String ACTIVITY_READ = "https://www.googleapis.com/auth/fitness.activity.read";
    private static final String ACTIVITY_WRITE = "https://www.googleapis.com/auth/fitness.activity.write";

    /** Data type name to the widest access asked for it. */
    private final Map<String, Integer> access;

    private FitnessOptions(Map<String, Integer> access) {
        this.access = new LinkedHashMap<>(access);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Integer> entry : access.entrySet()) {
            bundle.putInt(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /** Write access implies the write scope, which also covers reading. */
    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> scopes = new ArrayList<>();
        if (access.isEmpty()) return scopes;
        scopes.add(new Scope(access.containsValue(ACCESS_WRITE) ? ACTIVITY_WRITE : ACTIVITY_READ));
        return scopes;
    }

    public static final class Builder {
        private final Map<String, Integer> access = new LinkedHashMap<>();

        private Builder() {
        }

        public Builder addDataType(DataType dataType, int accessType) {
            if (accessType != ACCESS_READ && accessType != ACCESS_WRITE) {
                throw new IllegalArgumentException("Valid access types are FitnessOptions.ACCESS_READ or FitnessOptions.ACCESS_WRITE");
            }
            Integer old = access.get(dataType.getName());
            access.put(dataType.getName(), old == null ? accessType : Math.max(old, accessType));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(access);
        }
    }
}
