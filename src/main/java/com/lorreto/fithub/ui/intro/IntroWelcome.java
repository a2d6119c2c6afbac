/*
 * Shows the intro_welcome layout as an intro page and inherits all other behaviour from
 * BaseIntroFragment.
 */
package com.lorreto.fithub.ui.intro;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseIntroFragment;

/**
 * Intro Welcome fragment
 */

public class IntroWelcome extends BaseIntroFragment {

  @Override public int getLayoutRes() {
    return R.layout.intro_welcome;
  }
}
