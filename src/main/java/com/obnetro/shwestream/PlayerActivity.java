/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package com.obnetro.shwestream;

import androidx.appcompat.app.AppCompatActivity;

public class PlayerActivity extends AppCompatActivity {
}
