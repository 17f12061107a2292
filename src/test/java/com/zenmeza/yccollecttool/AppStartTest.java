package com.zenmeza.yccollecttool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenmeza.yccollecttool.Activity.MainActivityNew;
import com.zenmeza.yccollecttool.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashStartsMainScreenWithEmptyHistory() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
    }
}
