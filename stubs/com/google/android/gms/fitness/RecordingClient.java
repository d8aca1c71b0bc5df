// Stand-in for play-services-fitness' RecordingClient: only what this app calls. The stand-in's
// step record needs no recording to be switched on, so a subscription to a step type succeeds at
// once; other types are not recorded on this device and fail.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecordingClient {

    RecordingClient() {
    }

    public Task<Void> subscribe(DataType dataType) {
        if (dataType == DataType.TYPE_STEP_COUNT_DELTA || dataType == DataType.TYPE_STEP_COUNT_CUMULATIVE) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new IllegalArgumentException("Not recorded on this device: " + dataType));
    }
}
