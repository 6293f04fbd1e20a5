/*
 * Boots the app under Robolectric from its launcher intent, with two inbox messages and one
 * contact seeded into PhoneStore, and prints each screen it reaches and what each received-list
 * row shows; it asserts nothing.
 */
package com.sollatro.cpihertoolapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phonestore.PhoneStore;

// Starts the app as a phone would, from its launcher: mvn -q test -Dtest=AppStart (Surefire runs it only when named).
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // One provider serves both the sms and contacts authorities, so the inbox query and
        // contact lookups read the rows seeded below.
        Robolectric.setupContentProvider(PhoneStore.class, "sms;" + ContactsContract.AUTHORITY);
        AppTest.put("content://sms/inbox", "address", "+15551234", "body", "Khoor, zruog!");
        AppTest.put("content://sms/inbox", "address", "+15556789", "body", "Vhh brx dw qlqh");
        AppTest.put(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString(), "number", "+15551234", "display_name", "Ann");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sollatro.cpihertoolapp");
        Activity screen = AppTest.open(intent);
        System.out.println("Shows " + screen.getClass().getSimpleName());
        // splash starts the next screen from its own thread, so this polls every 100 ms and loops
        // for ever if nothing is started.
        while ((intent = shadowOf(screen).getNextStartedActivity()) == null) {
            Thread.sleep(100);
        }
        // Started intents are only recorded, so the next screen is built here by hand.
        screen = AppTest.open(intent);
        ListView list = screen.findViewById(R.id.received);
        System.out.println("Shows " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + "), " + list.getCount() + " messages:");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + AppTest.shown(list.getChildAt(i)));
        }
    }
}
