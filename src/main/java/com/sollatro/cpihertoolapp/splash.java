/*
 * A full-screen start screen that waits on a background thread for 4000 ms and then starts
 * MainActivity. onDestroy interrupts that thread, so leaving the screen during the wait cancels
 * the hand-off. An intent carrying an "exit" extra with the value "exit" makes the screen close
 * itself when it next resumes.
 */
package com.sollatro.cpihertoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class splash extends AppCompatActivity {

    /**
     * The thread is created with the activity and started once in onCreate; an interrupt during
     * sleep lands in the catch and skips startActivity.
     */
    Thread thread = new Thread(){
        @Override
        public void run() {
            try {
                sleep(4000);
                startActivity(new Intent(splash.this, MainActivity.class));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        thread.start();
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry an "exit" extra replace the current one, so that onResume sees
        // them through getIntent().
        if(intent.hasExtra("exit")){
            setIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Having the extra is not enough; its value must equal "exit", ignoring case.
        if(getIntent() != null && "exit".equalsIgnoreCase(getIntent().getStringExtra("exit"))){
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }
}
