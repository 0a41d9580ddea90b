package com.obnetro.shwestream.Fragment;

import androidx.fragment.app.Fragment;

/**
 * First page of the subscription pager (Adapter.FragmentAdapter); it has no view of its own.
 */
public class LoginIntro extends Fragment {

    /**
     * Fragment re-creation needs a public no-argument constructor.
     */
    public LoginIntro() {
    }
}
