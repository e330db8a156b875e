/*
 * Robolectric tests of the launch screen. On first launch LoginActivity opens with a privacy
 * consent dialog, declining it shows a second dialog, and agreeing reveals the login and register
 * tabs. The register tab swaps in a form with an image-code field.
 */
package com.DrateTra;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.LoginActivity;
import com.DrateTra.xmeili.view.dialog.YinSiDialog;
import com.DrateTra.xmeili.view.dialog.YinSiTwoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchAsksPrivacyConsentOnceThenShowsLoginTabs() throws Exception {
        Activity activity = Screen.launch();
        assertTrue(activity instanceof LoginActivity);
        Dialog consent = Screen.dialog();
        assertTrue(consent instanceof YinSiDialog);

        consent.findViewById(R.id.btnAgree).performClick();
        assertNull(Screen.dialog());
        assertTrue(Screen.texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("登录", "注册")));

        // Finishing and launching again within the same test shows that the consent is remembered.
        activity.finish();
        Screen.launch();
        assertNull(Screen.dialog());
    }

    @Test
    public void decliningAsksAgainBeforeLeaving() throws Exception {
        Screen.launch();
        Screen.dialog().findViewById(R.id.btnNotAgree).performClick();
        Dialog second = Screen.dialog();
        assertTrue(second instanceof YinSiTwoDialog);

        second.findViewById(R.id.btnAgree).performClick();
        // Agreeing in the second dialog goes back to the first dialog instead of leaving.
        assertTrue(Screen.dialog() instanceof YinSiDialog);
    }

    @Test
    public void registerTabSwitchesToTheRegisterForm() throws Exception {
        Activity activity = Screen.launch();
        Screen.dialog().findViewById(R.id.btnAgree).performClick();

        activity.findViewById(R.id.rlReg).performClick();
        // The register form is looked up only after it has appeared.
        Screen.waitFor(() -> activity.findViewById(R.id.etImageCode) != null);
        assertTrue(activity.findViewById(R.id.etImageCode).isShown());
        // The chosen tab's label turns #FF7889.
        assertEquals(Color.parseColor("#FF7889"), ((TextView) activity.findViewById(R.id.tvReg)).getCurrentTextColor());
    }
}
