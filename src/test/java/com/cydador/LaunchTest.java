/*
 * Checks where a launch lands. Without a stored login it is the login screen. With credentials
 * written after a first launch, a second launch reaches the main screen and its tab group.
 */
package com.cydador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import com.cydador.merchat.LoginActivity;
import com.cydador.merchat.R;

import org.junit.Test;

/** The launch lands on the login screen, or on the main screen with stored credentials. */
public class LaunchTest extends AppTest {
    @Test
    public void launchWithoutAccountShowsLogin() {
        Activity screen = launch();
        assertTrue(screen instanceof LoginActivity);
    }

    @Test
    public void launchWithStoredAccountOpensMainScreenWithThreeTabs() {
        // The first launch runs before the credentials are written; launchMain then starts the app
        // again with them stored.
        launch();
        storeLogin("13800000001");
        Activity main = launchMain();
        // The main screen's tab group must hold exactly three children.
        assertEquals(3, ((RadioGroup) main.findViewById(R.id.main_rg)).getChildCount());
    }
}
