package com.obnetro.shwestream;

import android.support.v7.app.AppCompatActivity;

/**
 * Empty activity with no layout of its own.
 */
public class Show extends AppCompatActivity {
}
