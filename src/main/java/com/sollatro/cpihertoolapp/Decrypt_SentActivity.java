/*
 * Shows one message from the starting intent's Name, Num and Msg extras, shifting the text's
 * letters back by 3 to undo ComposeSms's cipher, and goes to MainActivity on Back.
 */
package com.sollatro.cpihertoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Decrypt_SentActivity extends AppCompatActivity {
    TextView TvName, TvNumber, TvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decrypt__sent);
        TvName = findViewById(R.id.lblName);
        TvNumber = findViewById(R.id.lblNumber);
        TvMsg = findViewById(R.id.lblMsg);
        TvName.setText(getIntent().getStringExtra("Name"));
        TvNumber.setText(getIntent().getStringExtra("Num"));
        // E.g. Msg "Eb Ebh" is shown as "By Bye".
        TvMsg.setText(ComposeSms.Cipher(getIntent().getStringExtra("Msg"), -3));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen; a new MainActivity then opens, whatever screen came before.
        Intent i = new Intent(Decrypt_SentActivity.this, MainActivity.class);
        startActivity(i);
    }
}
