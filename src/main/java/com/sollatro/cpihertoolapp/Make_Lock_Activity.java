/*
 * Lets the user set, change or clear the app password, kept as a string under key "password" in
 * the private "userInfo" preferences that the message screens read. The stored value is loaded
 * once in onCreate into pass, where a single space stands for "no password set". The lock button
 * compares the old-password field against pass before SaveLock writes the new one. The clear
 * button asks for the old password in a dialog and, on a match, wipes the whole preferences file.
 * Every successful path starts MainActivity and finishes this screen, so the next read of the
 * password happens in a fresh activity.
 */
package com.sollatro.cpihertoolapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Make_Lock_Activity extends AppCompatActivity {
    ImageButton BtnBack;
    EditText EtLock, PrLock;
    Button BtnLock, BtnClearLock;
    private AdView mAdView;
    /**
     * pass holds the password read in onCreate, or " " when none is stored; it is not reloaded, so
     * it reflects the value at the moment this screen opened.
     */
    String LockData, PreLock, pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        setContentView(R.layout.activity_make__lock_);
        mAdView = findViewById(R.id.adView);
        BtnLock = findViewById(R.id.LockBtn);
        BtnBack = findViewById(R.id.BsckBtn);
        BtnClearLock = findViewById(R.id.ClearBtn);
        EtLock = findViewById(R.id.MakeLock);
        PrLock = findViewById(R.id.PreLock);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("AB0E0A0DA0384EB82D02B7D9DEB7D63F")
                .build();
        mAdView.loadAd(adRequest);

        mAdView.loadAd(adRequest);
        LockData = EtLock.getText().toString();
        PreLock = PrLock.getText().toString();
        SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        pass = prefs.getString("password", " ");// " " means no password has been set

        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Make_Lock_Activity.this, MainActivity.class);
                startActivity(i);
                finish();

            }
        });

        BtnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three cases follow. If the old-password field equals the stored value (stored
                // "1234", typed "1234"), the new password replaces it. If nothing is stored, any
                // old-field text is ignored and the new password is saved. If a stored password
                // was not matched, only a message is shown and nothing is saved.
                if (PrLock.getText().toString().equals(pass)) {
                    SaveLock();
                } else if (pass.equals(" ")) {
                    PrLock.setEnabled(false);
                    Toast.makeText(Make_Lock_Activity.this, "New Password", Toast.LENGTH_SHORT).show();
                    SaveLock();
                } else if (!pass.equals(" ")) {
                    Toast.makeText(Make_Lock_Activity.this, "Please Enter both Passwords", Toast.LENGTH_SHORT).show();
                }

            }
        });

        BtnClearLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, so GO is the only way out; a mismatch shows a toast and the dialog
                // closes without changing anything.
                AlertDialog alertDialog = new AlertDialog.Builder(Make_Lock_Activity.this).create();
                alertDialog.setTitle(Html.fromHtml("<font color='#039BE5'>Type Old Password to Reset</font>"));
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.background_dark);

                final EditText input = new EditText(Make_Lock_Activity.this);
                input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                input.setTextColor(Color.WHITE);
                input.setGravity(Gravity.CENTER);
                alertDialog.setView(input);
                alertDialog.setCancelable(false);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "GO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // With no password stored, pass is " ", so only typing a single space here
                        // reaches the clearing branch.
                        if (pass.equals(input.getText().toString())) {

                            SharedPreferences sharedPref = getSharedPreferences("userInfo", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // clear() removes every key in "userInfo", not only "password";
                            // afterwards getString falls back to the " " default, which the
                            // message screens treat as no password set.
                            editor.clear();
                            editor.commit();
                            Toast.makeText(Make_Lock_Activity.this, "Password Cleared", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(Make_Lock_Activity.this, MainActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(Make_Lock_Activity.this, "Enter Right Password", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Stores the new-password field as the password, hides the soft keyboard and returns to
     * MainActivity. It reads EtLock at call time, not the LockData snapshot taken in onCreate.
     */
    public void SaveLock() {
        SharedPreferences sharedPref = getSharedPreferences("userInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("password", EtLock.getText().toString());
        // commit() blocks until the write is done, so the MainActivity started below already sees
        // the new value.
        editor.commit();

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the window token of whichever view has focus, normally
        // the password field just typed into.
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        Toast.makeText(Make_Lock_Activity.this, "PASSWORD SAVED", Toast.LENGTH_LONG).show();

        Intent i = new Intent(Make_Lock_Activity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity; MainActivity is then started explicitly so
        // that back always lands there.
        super.onBackPressed();
        Intent i = new Intent(Make_Lock_Activity.this, MainActivity.class);
        startActivity(i);
    }
}
