/*
 * Robolectric check that launching the intro screen with a MAIN intent builds the app's dependency
 * graph and opens on the first of its two slides, the welcome slide.
 */
package com.lorreto.fithub;

import android.content.Intent;

import com.github.paolorotolo.appintro.AppIntroBase;
import com.lorreto.fithub.ui.intro.FithubIntro;
import com.lorreto.fithub.ui.intro.IntroWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsOnTheIntroWithTheGraphBuilt() {
        // setup() runs create, start and resume, so the slides and pager exist before the asserts.
        FithubIntro intro = Robolectric.buildActivity(FithubIntro.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        assertNotNull(FitnessApp.ins().appComponent());
        assertEquals(2, ((AppIntroBase) intro).getSlides().size());
        assertTrue(intro.getSlides().get(0) instanceof IntroWelcome);
        assertEquals(0, intro.getPager().getCurrentItem());
    }
}
