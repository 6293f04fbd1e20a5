/*
 * Lets the user type a phone number and a text, shifts the text's letters three places with
 * Cipher, sends the result as one SMS through the default SmsManager and closes the screen. Cipher
 * is static so Decrypt_SentActivity can call it with -3 to turn a message back.
 */
package com.sollatro.cpihertoolapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ComposeSms extends AppCompatActivity {
    EditText EtNumber, EtMessage;
    Button BtnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_sms);
        EtNumber = findViewById(R.id.Number);
        EtMessage = findViewById(R.id.Message);
        BtnSend = findViewById(R.id.Send);

        BtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = EtNumber.getText().toString();
                String message = EtMessage.getText().toString();
                if (number.isEmpty() || message.isEmpty()) {
                    Toast.makeText(ComposeSms.this, "Enter Number and Message", Toast.LENGTH_SHORT).show();
                } else {
                    // Null service centre and null sent and delivery PendingIntents send with the
                    // defaults and no callbacks; e.g. "Zebra yak 9!" goes out as "Cheud bdn 9!".
                    SmsManager.getDefault().sendTextMessage(number, null, Cipher(message, 3), null, null);
                    Toast.makeText(ComposeSms.this, "Message Sent", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    // moves each letter a-z and A-Z shift places on in its own alphabet, wrapping round; -shift turns it back
    public static String Cipher(String text, int shift) {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                // Adding 26 keeps the left side of % non-negative for shifts from -26 up, since
                // Java's % keeps the sign of its left operand; e.g. 'a' with -3 gives
                // (0-3+26)%26=23, which is 'x'.
                c = (char) ('a' + (c - 'a' + shift + 26) % 26);
            } else if (c >= 'A' && c <= 'Z') {
                c = (char) ('A' + (c - 'A' + shift + 26) % 26);
            }
            // Digits, spaces, punctuation and letters outside A-Z pass through unchanged.
            result.append(c);
        }
        return result.toString();
    }
}
