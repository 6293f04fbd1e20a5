/*
 * Serves as the inbox screen: it asks for SMS and contact permissions, reads every SMS inbox row
 * into a NameModel shown in the received list, and passes a tapped row with the saved password to
 * sent_Activity.OpenMessage. OnClick dispatches by view id to splash's exit path, the lock screen,
 * a fresh copy of this screen or the sent list; the last three also finish this one.
 */
package com.sollatro.cpihertoolapp;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * name, body and number only carry the row GetInbox is reading.
     */
    String name, body, number, pass;
    ListView LvReceive;
    NameAdapter nameAdapter;
    NameModel nameModel;
    TextView textMsg, textNumber, textName;
    Button InboxBtn;
    ArrayList<NameModel> mNameData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String[] permissions = {Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS};
        // Asks for all three together as soon as one is missing; requestPermissions returns at
        // once and the answer comes later, so GetInbox below runs either way.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                break;
            }
        }
        LvReceive = findViewById(R.id.received);
        mNameData = new ArrayList<NameModel>();
        nameAdapter = new NameAdapter(getApplicationContext(), mNameData);
        LvReceive.setAdapter(nameAdapter);
        InboxBtn = findViewById(R.id.Inbox);
        // This screen is the inbox, so its own Inbox button is off; sent_Activity does the same
        // with Out.
        InboxBtn.setEnabled(false);
        GetInbox();
        SharedPreferences prefs = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        // With no saved password pass is a single space, which OpenMessage receives as is; it is
        // read once here, so a password changed later is seen only after this screen is created
        // again.
        pass = prefs.getString("password", " ");
        LvReceive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The tapped row's own text views are read back, so OpenMessage gets what the row
                // shows, e.g. number "5551", body "Khoor 1", name "Ann".
                textMsg = view.findViewById(R.id.lblMsg);
                textNumber = view.findViewById(R.id.lblNumber);
                textName = view.findViewById(R.id.lblName);
                sent_Activity.OpenMessage(MainActivity.this, pass, textNumber.getText().toString(), textMsg.getText().toString(), textName.getText().toString());
            }
        });
    }

    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.Exit) {
            Intent i = new Intent(MainActivity.this, splash.class);
            i.putExtra("exit", "exit");
            // CLEAR_TOP with SINGLE_TOP hands this intent to a splash already in the task instead
            // of making a new one, and its "exit" extra makes that splash finish.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }

        if (id == R.id.Lock) {
            Intent i = new Intent(MainActivity.this, Make_Lock_Activity.class);
            startActivity(i);
            finish();
        }

        if (id == R.id.Refresh) {
            // Restarting this screen makes onCreate read the inbox again.
            Intent i = new Intent(MainActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }

        if (id == R.id.Out) {
            Intent i = new Intent(MainActivity.this, sent_Activity.class);
            startActivity(i);
            finish();
        }
    }

    public void GetInbox() {
        try {
            Uri message = Uri.parse("content://sms/inbox");
            ContentResolver cr = getContentResolver();
            Cursor c = cr.query(message, null, null, null, null);
            // The activity closes this managed cursor with its own lifecycle; the loop never
            // closes it.
            startManagingCursor(c);

            while (c.moveToNext()) {
                // The address is looked up as a contact for each row; AppTest expects an unknown
                // number to show an empty name.
                name = sent_Activity.getContactName(getApplicationContext(), c.getString(c.getColumnIndexOrThrow("address")));
                body = c.getString(c.getColumnIndexOrThrow("body"));
                number = c.getString(c.getColumnIndexOrThrow("address"));
                nameModel = new NameModel();
                nameModel.setName(name);
                nameModel.setNumber(number);
                nameModel.setBody(body);
                mNameData.add(nameModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Could not read messages", Toast.LENGTH_SHORT).show();
        }
    }
}
