/*
 * Fragment whose only own behaviour is supplying the achievements layout resource through
 * getLayoutResource.
 */
package com.lorreto.fithub.ui.achievements;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseFragment;

public class AchievementsFragment extends BaseFragment {
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_achievements;
    }
}
