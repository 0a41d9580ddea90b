package com.obnetro.shwestream;

import android.support.v7.app.AppCompatActivity;

/**
 * An activity with no behaviour of its own.
 */
public class PlayerActivity extends AppCompatActivity {
}
