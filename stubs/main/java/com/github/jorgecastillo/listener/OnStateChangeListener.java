/* Stand-in for FillableLoader (an animation library, not served): only the members Fithub calls. */
package com.github.jorgecastillo.listener;

public interface OnStateChangeListener {
    void onStateChange(int state);
}
