package com.sollatro.cpihertoolapp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class sent_Activity extends AppCompatActivity  {
    /**
     * name, body and number are scratch values overwritten for each message in GetSent; dataName,
     * dataNum and dataMsg hold the last tapped row.
     */
    String name, body, number,pass,dataName,dataNum,dataMsg;
    ListView LvSent;
    SentAdapter sentAdapter;
    SentModel sentModel;
    TextView textMsg,textNumber,textName;
    Button OutboxBtn;
    ArrayList<SentModel> mNameSentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_);
        LvSent = findViewById(R.id.sent);
        mNameSentData = new ArrayList<SentModel>();
        sentAdapter = new SentAdapter(getApplicationContext(), mNameSentData);
        LvSent.setAdapter(sentAdapter);
        OutboxBtn = findViewById(R.id.Out);
        OutboxBtn.setEnabled(false);
        GetSent();
        SharedPreferences prefs = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        // A single space is the default, the same marker Make_Lock_Activity uses for "no password
        // set".
        pass = prefs.getString("password", " ");
        LvSent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Values are read from the tapped row's own labels rather than from mNameSentData,
                // so they are exactly the text the adapter displayed for that position.
                textMsg = view.findViewById(R.id.lblMsg);
                textNumber = view.findViewById(R.id.lblNumber);
                textName = view.findViewById(R.id.lblName);
                dataNum = textNumber.getText().toString();
                dataMsg = textMsg.getText().toString();
                dataName = textName.getText().toString();

                OpenMessage(sent_Activity.this, pass, dataNum, dataMsg, dataName);
            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                // ComposeSms is started without finishing this screen, so back returns here.
                Intent i=new Intent(sent_Activity.this,ComposeSms.class);
                startActivity(i);

            }
        });

    }


    /**
     * Static and given the host activity, so other screens can reuse it. The two ifs below are
     * exclusive, since pass either is or is not the single-space marker. With a password set, a
     * dialog asks for it and opens Decrypt_SentActivity only on an exact match; without one, that
     * screen opens at once. Either way the host activity finishes after starting it.
     */
    public static void OpenMessage(final Activity activity, final String pass, final String dataNum, final String dataMsg, final String dataName) {
        if (!pass.equals(" ")) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(Html.fromHtml("<font color='#039BE5'>Enter Password to Decrypt</font>"));
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.background_dark);

            final EditText input = new EditText(activity);
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            input.setTextColor(Color.WHITE);
            input.setGravity(Gravity.CENTER);
            alertDialog.setView(input);
            // Back presses and outside taps are ignored, leaving GO and EXIT as the only ways to
            // close the dialog.
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "GO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (pass.equals(input.getText().toString())) {
                        Intent i = new Intent(activity, Decrypt_SentActivity.class);
                        // Both branches send the same three extras, "Num", "Msg" and "Name", to
                        // Decrypt_SentActivity.
                        i.putExtra("Num", dataNum);
                        i.putExtra("Msg", dataMsg);
                        i.putExtra("Name", dataName);
                        activity.startActivity(i);
                        activity.finish();

                    } else {
                        // On a mismatch nothing is opened; the field is disabled and shows a
                        // notice in place of the typed text.
                        input.setEnabled(false);
                        input.setText("Wrong Password");
                    }

                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "EXIT", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                }
            });
            alertDialog.show();
        }
        if (pass.equals(" ")) {
            Intent i = new Intent(activity, Decrypt_SentActivity.class);
            i.putExtra("Num", dataNum);
            i.putExtra("Msg", dataMsg);
            i.putExtra("Name", dataName);
            activity.startActivity(i);
            activity.finish();
        }
    }

    /**
     * Dispatches by view id; only one branch can match a given id.
     */
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.Exit) {
            finish();
        }

        if (id == R.id.Lock) {

            Intent i = new Intent(sent_Activity.this, Make_Lock_Activity.class);
            startActivity(i);
            finish();
        }

        if (id == R.id.Refresh) {

            // Refresh restarts this activity, so GetSent runs again on a fresh list instead of
            // appending to the current one.
            Intent i = new Intent(sent_Activity.this, sent_Activity.class);
            startActivity(i);
            finish();
        }
        if (id == R.id.Inbox) {

            try {
                Intent i = new Intent(sent_Activity.this, MainActivity.class);
                startActivity(i);
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void GetSent() {
        try {
            // A null projection, selection and sort order return every column of every sent
            // message, in the provider's default order.
            Uri message = Uri.parse("content://sms/sent");
            ContentResolver cr = getContentResolver();

            //cursor contains list of sms
            Cursor c = cr.query(message, null, null, null, null);
            // startManagingCursor ties the cursor to this activity's lifecycle, which closes it
            // when the activity is destroyed.
            startManagingCursor(c);

            int totalSMS = c.getCount();

            //iterate through the list of sms
            if (c.moveToFirst()) {
                // moveToFirst guards against an empty outbox; the loop then steps totalSMS times,
                // each moveToNext advancing one message. For three messages, rows 0, 1 and 2 are
                // read in turn.
                for (int i = 0; i < totalSMS; i++) {

                    // The address is used twice: as the displayed number and as the key for a
                    // contacts lookup. That lookup runs one query per message and gives null when
                    // no contact matches.
                    name = getContactName(getApplicationContext(), c.getString(c.getColumnIndexOrThrow("address")));
                    body = c.getString(c.getColumnIndexOrThrow("body"));
                    number = c.getString(c.getColumnIndexOrThrow("address"));
                    sentModel = new SentModel();
                    sentModel.setName(name);
                    sentModel.setNumber(number);
                    sentModel.setBody(body);
                    mNameSentData.add(sentModel);
                    c.moveToNext();
                }
            }
        }

        catch (Exception e) {
            // Any failure, such as a denied read permission or a missing column, ends the loop
            // early; messages already added stay in the list, and a short toast reports the
            // failure.
            e.printStackTrace();
            Toast.makeText(sent_Activity.this, "Could not read messages", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the display name of the first contact whose phone number matches, or null when the
     * lookup gives no cursor or no row.
     */
    public static String getContactName(final Context context, final String phoneNumber) {

        String contactName = null;

        ContentResolver cr = context.getContentResolver();
        // Uri.encode escapes characters such as '+' and '#' so the number stays one path segment
        // of the filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);

        if (cursor != null) {
            contactName = null;
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }

            if (cursor != null && !cursor.isClosed()) {
                // The cursor is closed once the name has been copied out of it.
                cursor.close();
            }
        }
        return contactName;
    }

}
