/*
 * Drives the app through Robolectric from its launcher entry to the main screen, then checks the
 * main screen's first state and the add-note flow. startApp builds the launcher activity, takes
 * the intent it started, checks that it targets MainActivityNew, and builds that screen.
 * DebugScreensTest reuses startApp and passAd. passAd handles an ad start if one is pending, then
 * drains the main looper so that a dialog opened behind the ad exists before the caller looks it
 * up.
 */
package com.zenmeza.yccollecttool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeza.yccollecttool.AD.TouTiao.TTSplashActivity;
import com.zenmeza.yccollecttool.Activity.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the app from its launcher entry, as the device does, and returns the main screen. */
    static MainActivityNew startApp() {
        // The package manager resolves the launch intent, so the test follows whichever activity
        // the manifest marks as launcher instead of naming one.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash;
        try {
            // asSubclass turns the component name into an Activity class. setup() runs create,
            // start and resume, which gives the splash screen the chance to start its successor.
            splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class is turned into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
        // getNextStartedActivity removes the intent from the shadow's queue and returns it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
    }

    /** A tool may show an ad first (about one in six); the stand-in has none, so it reports and closes. */
    static void passAd(Activity activity) {
        // peek leaves the intent queued, so a start that is not an ad stays available for the
        // caller's own checks.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && TTSplashActivity.class.getName().equals(next.getComponent().getClassName())) {
            shadowOf(activity).getNextStartedActivity();
            // setup is enough to run the ad activity's lifecycle. Its controller is not kept.
            Robolectric.buildActivity(TTSplashActivity.class, next).setup();
        }
        // The looper is drained whether or not an ad was started, so posted work such as showing
        // the note dialog has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * isShown also checks ancestors, so a hidden view is skipped together with its whole subtree.
     * Empty TextViews add no line. The result is one line per visible, non-empty text, in
     * depth-first order.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launcherStartsMainScreenWithEmptyHistory() {
        MainActivityNew main = startApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_listview).getVisibility());
        StringBuilder texts = new StringBuilder();
        // Starting at the drawer layout root covers the screen's visible texts. The printout helps
        // when the substring check below fails.
        collectTexts(main.findViewById(R.id.id_drawlayout), texts);
        System.out.println("Main screen shows:\n" + texts);
        assertTrue(texts.toString().contains("扫描"));
    }

    @Test
    public void addButtonSavesNoteIntoHistoryAndEmptyTextSavesNothing() {
        MainActivityNew main = startApp();
        ListView list = main.findViewById(R.id.id_listview);
        // The empty string comes first. If it produced a row, the count below would be 2, so the
        // single-row assertion proves both that blank text is dropped and that the note is kept.
        for (String text : new String[]{"", "买牛奶"}) {
            main.findViewById(R.id.bt_add_note).performClick();
            passAd(main);
            // The latest dialog is the note editor only after passAd has cleared any ad and idled.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.id_edit)).setText(text);
            dialog.findViewById(R.id.id_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so the check reads the adapter's
        // data rather than a row laid out on screen.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("买牛奶", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
