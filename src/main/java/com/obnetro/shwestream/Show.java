/*
 * Empty activity with no layout or behaviour beyond AppCompatActivity.
 */
package com.obnetro.shwestream;

import androidx.appcompat.app.AppCompatActivity;

public class Show extends AppCompatActivity {
}
