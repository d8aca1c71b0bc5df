// Stand-in for play-services-fitness' ConfigClient: only what this app calls. There is no account
// link to undo in this stand-in, so disabling succeeds at once.
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigClient {

    ConfigClient() {
    }

    public Task<Void> disableFit() {
        return Tasks.forResult(null);
    }
}
