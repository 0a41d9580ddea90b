package com.obnetro.shwestream;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Trampoline activity that only launches PlayVideo with the extras it was given, then finishes, so
 * back from the video leaves instead of landing on its empty screen.
 */
public class Transfer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent video = new Intent(this, PlayVideo.class).putExtras(getIntent());
        startActivity(video);
        finish();
    }
}
