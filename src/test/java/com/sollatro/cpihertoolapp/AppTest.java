/*
 * Robolectric tests that drive each screen against PhoneStore, seeded before every test with two
 * inbox messages, one sent message and the contact Ann for 5551. A started screen is only recorded
 * as an intent, so a test reads its class with next or builds it with open, while start builds a
 * screen through the full setup lifecycle. answer fills in and confirms password dialogs, then
 * runs pending main-thread work before the test checks toasts, preferences or started intents.
 */
package com.sollatro.cpihertoolapp;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phonestore.PhoneStore;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The same userInfo preferences the app reads, so a test can plant or check the saved
     * password.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

    @Before
    public void phoneStore() {
        // A new provider per test, so rows never carry over between tests.
        Robolectric.setupContentProvider(PhoneStore.class, "sms;" + ContactsContract.AUTHORITY);
        // Inbox rows come back in insertion order, so list row 0 is 5551 (Ann) and row 1 is 5552
        // with no contact.
        put("content://sms/inbox", "address", "5551", "body", "Khoor 1");
        put("content://sms/inbox", "address", "5552", "body", "Vhh brx");
        put("content://sms/sent", "address", "5551", "body", "Eb Ebh");
        put(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString(), "number", "5551", "display_name", "Ann");
    }

    /**
     * pairs alternates column and value; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    static void put(String uri, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(uri), values);
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup runs create, start, postCreate, resume and visible, so onCreate and the list are
        // done on return.
        return Robolectric.buildActivity(type).setup().get();
    }

    static Activity open(Intent intent) throws Exception {
        // Builds the class named in the intent's component and gives it the intent, so extras such
        // as Num reach it; an intent with no component throws NullPointerException.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static String next(Activity activity) {
        // Removes one recorded started intent and gives its class name; with none recorded it
        // throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    // name, number and message as a row or the reading screen shows them
    static String shown(View view) {
        String text = "";
        for (int id : new int[]{R.id.lblName, R.id.lblNumber, R.id.lblMsg}) {
            // A view lacking one of the three ids throws NullPointerException; e.g. a row for Ann
            // gives "Ann;5551;Khoor 1;".
            text += ((TextView) view.findViewById(id)).getText() + ";";
        }
        return text;
    }

    // types into the latest dialog's field, presses GO and returns the field
    static EditText answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field must be the first child of the dialog's custom view, or the cast fails.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        input.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted, so its toast, saved password or started intent is there
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    @Test
    public void launcherShowsSplashThenMainAndExitClosesIt() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sollatro.cpihertoolapp");
        ActivityController<splash> controller = Robolectric.buildActivity(splash.class, launch).setup();
        // Joining splash's thread makes sure it has recorded the start of MainActivity before next
        // reads it.
        controller.get().thread.join();
        assertEquals(MainActivity.class.getName(), next(controller.get()));
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.Exit).performClick();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, exit.getFlags());
        assertFalse(controller.get().isFinishing());
        // Handing the exit intent to the running splash through pause, newIntent and resume, as
        // SINGLE_TOP would, is what makes it finish.
        controller.pause().newIntent(exit).resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void inboxAsksForPermissionsAndListsMessages() {
        MainActivity main = start(MainActivity.class);
        // Permissions start ungranted, so onCreate's request is recorded as a started activity
        // with this action; after the grant, a second MainActivity requests nothing.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main.getApplication()).grantPermissions(READ_SMS, SEND_SMS, READ_CONTACTS);
        assertNull(shadowOf(start(MainActivity.class)).getNextStartedActivity());
        ListView list = main.findViewById(R.id.received);
        assertEquals(2, list.getCount());
        assertEquals("Ann;5551;Khoor 1;", shown(list.getChildAt(0)));
        assertEquals(";5552;Vhh brx;", shown(list.getChildAt(1)));
    }

    @Test
    public void sentListsSentMessages() {
        ListView list = start(sent_Activity.class).findViewById(R.id.sent);
        assertEquals(1, list.getCount());
        assertEquals("Ann;5551;Eb Ebh;", shown(list.getChildAt(0)));
    }

    @Test
    public void buttonsMoveBetweenScreens() {
        MainActivity main = start(MainActivity.class);
        // Each list screen disables the button for itself: Inbox here, Out on sent_Activity.
        assertFalse(main.findViewById(R.id.Inbox).isEnabled());
        main.findViewById(R.id.Out).performClick();
        assertEquals(sent_Activity.class.getName(), next(main));
        sent_Activity sent = start(sent_Activity.class);
        assertFalse(sent.findViewById(R.id.Out).isEnabled());
        sent.findViewById(R.id.Inbox).performClick();
        assertEquals(MainActivity.class.getName(), next(sent));
        sent.findViewById(R.id.Lock).performClick();
        assertEquals(Make_Lock_Activity.class.getName(), next(sent));
    }

    @Test
    public void passwordGatesBothLists() {
        prefs.edit().putString("password", "1234").commit();
        for (Activity activity : new Activity[]{start(MainActivity.class), start(sent_Activity.class)}) {
            // Drops the permission request from onCreate so only what the dialog starts is checked
            // below.
            shadowOf(activity).clearNextStartedActivities();
            ListView list = activity.findViewById(activity instanceof MainActivity ? R.id.received : R.id.sent);
            shadowOf(list).performItemClick(0);
            // A wrong password is reported by replacing the field's text with "Wrong Password",
            // and no screen starts.
            assertEquals("Wrong Password", answer("4321").getText().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(list).performItemClick(0);
            answer("1234");
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Decrypt_SentActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("5551", opened.getStringExtra("Num"));
        }
    }

    @Test
    public void openedMessageIsShownDecipheredAndBackGoesHome() throws Exception {
        sent_Activity sent = start(sent_Activity.class);
        // With no saved password the tap opens the message at once, without a dialog.
        shadowOf((ListView) sent.findViewById(R.id.sent)).performItemClick(0);
        Activity read = open(shadowOf(sent).getNextStartedActivity());
        // "Eb Ebh" shifted back by 3 reads "By Bye": E to B, b to y, h to e.
        assertEquals("Ann;5551;By Bye;", shown(read.getWindow().getDecorView()));
        read.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(read));
    }

    @Test
    public void composeSendsTheMessageCipheredAndNothingWithoutNumber() throws Exception {
        sent_Activity sent = start(sent_Activity.class);
        sent.findViewById(R.id.fab).performClick();
        ComposeSms compose = (ComposeSms) open(shadowOf(sent).getNextStartedActivity());
        // Number left empty: nothing is sent and the toast asks for both.
        compose.EtMessage.setText("Zebra yak 9!");
        compose.BtnSend.performClick();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertEquals("Enter Number and Message", ShadowToast.getTextOfLatestToast());
        compose.EtNumber.setText("5553");
        compose.BtnSend.performClick();
        assertEquals("5553", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // Each letter moves 3 on, wrapping Z to C and y to b, while spaces, 9 and ! stay.
        assertEquals("Cheud bdn 9!", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertTrue(compose.isFinishing());
    }

    @Test
    public void setAndChangePassword() {
        Make_Lock_Activity lock = start(Make_Lock_Activity.class);
        lock.EtLock.setText("1234");
        // Gives the screen a focused view, as a tap on the field would, before the button is
        // pressed.
        shadowOf(lock).setCurrentFocus(lock.EtLock);
        lock.BtnLock.performClick();
        // showedToast finds a toast among all shown, while getTextOfLatestToast sees only the
        // last, so "New Password" came before "PASSWORD SAVED".
        assertTrue(ShadowToast.showedToast("New Password"));
        assertEquals("PASSWORD SAVED", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs.getString("password", null));
        assertEquals(MainActivity.class.getName(), next(lock));

        lock = start(Make_Lock_Activity.class);
        // A wrong old password (9999) in PrLock brings the toast below; the saved 1234 lets 5678
        // be stored.
        lock.PrLock.setText("9999");
        lock.EtLock.setText("5678");
        shadowOf(lock).setCurrentFocus(lock.EtLock);
        lock.BtnLock.performClick();
        assertEquals("Please Enter both Passwords", ShadowToast.getTextOfLatestToast());
        lock.PrLock.setText("1234");
        lock.BtnLock.performClick();
        assertEquals("5678", prefs.getString("password", null));
    }

    @Test
    public void clearPasswordNeedsTheOldOne() {
        prefs.edit().putString("password", "1234").commit();
        Make_Lock_Activity lock = start(Make_Lock_Activity.class);
        lock.BtnClearLock.performClick();
        // 0000 does not match the saved 1234 and is refused with the toast below.
        answer("0000");
        assertEquals("Enter Right Password", ShadowToast.getTextOfLatestToast());
        lock.BtnClearLock.performClick();
        answer("1234");
        assertEquals("Password Cleared", ShadowToast.getTextOfLatestToast());
        // Clearing removes the key, so the default null comes back rather than an empty string.
        assertNull(prefs.getString("password", null));
        assertEquals(MainActivity.class.getName(), next(lock));
    }
}
