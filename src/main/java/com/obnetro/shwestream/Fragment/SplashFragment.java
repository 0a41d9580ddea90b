package com.obnetro.shwestream.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Splash page type named by utils.AuthCaller's field; nothing shows it.
 */
public class SplashFragment extends Fragment {
}
