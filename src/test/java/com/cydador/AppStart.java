/*
 * Smoke test that launches the app the way the launcher does. It prints the server's base URL, the
 * class of the landing screen and every visible text on that screen, in view-tree order.
 */
package com.cydador;

import android.app.Activity;

import org.junit.Test;

/** The start: launches the app from its launcher and prints the screen the user lands on. */
public class AppStart extends AppTest {
    @Test
    public void start() {
        Activity screen = launch();
        System.out.println("merchant server stand-in: " + server.baseUrl);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
