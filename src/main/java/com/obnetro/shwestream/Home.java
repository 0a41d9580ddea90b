/*
 * Activity that only inflates the activity_home layout on creation and adds no other behavior.
 */
package com.obnetro.shwestream;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class Home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
