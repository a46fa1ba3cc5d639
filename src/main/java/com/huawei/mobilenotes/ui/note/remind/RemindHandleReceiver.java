/*
 * Relays a note reminder broadcast. It reads the note id and ring type from the incoming intent
 * and rebroadcasts both to the application-level receiver class, under a different ring type extra
 * key.
 */
package com.huawei.mobilenotes.ui.note.remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RemindHandleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID");
        // A missing ring type becomes 1, which the ring screen presenter treats as vibration plus
        // sound.
        int ringType = intent.getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_SOUNDORVIBRATOR", 1);
        // forward the reminder to the application-level receiver
        Intent remindIntent = new Intent(context, com.huawei.mobilenotes.receiver.RemindHandleReceiver.class);
        // Appending the id gives each note its own action: id "42" yields an action ending in
        // ":42", and a null id yields ":null".
        remindIntent.setAction("com.huawei.mobilenotes.action.NOTE_REMIND:" + id);
        remindIntent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", id);
        remindIntent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_RING_TYPE", ringType);
        context.sendBroadcast(remindIntent);
    }
}
