/*
 * Checks that both fields are non-blank after trimming, then saves them and the logged-in flag
 * through MyApp. It then starts SplashActivity and finishes, so back does not return here; this
 * screen itself makes no request. The forgot-password link opens ForgotPassword on top and leaves
 * this screen in place.
 */
package com.selretro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selretro.R;
import com.selretro.utils.MyApp;

/**
 * Login screen. The credentials are stored through MyApp and SplashActivity logs in with them and
 * routes the user by role, as it does for a stored login at start.
 */
public class Login extends AppCompatActivity {
    EditText usernameET, passwordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        usernameET = (EditText) findViewById(R.id.login_usernameET);
        passwordET = (EditText) findViewById(R.id.login_passwordET);
        Button loginBtn = (Button) findViewById(R.id.login_btn);
        TextView forgotPasswordTV = (TextView) findViewById(R.id.login_forgotPasswordTV);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed values are both checked and stored, so leading or trailing spaces
                // never reach the saved password.
                String username = usernameET.getText().toString().trim();
                String password = passwordET.getText().toString().trim();
                if (username.isEmpty() || password.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.login_fill_fields, Toast.LENGTH_SHORT).show();
                    return;
                }
                MyApp.getContext().setUserName(username);
                MyApp.getContext().setPassword(password);
                // Set before SplashActivity starts, so it finds the credentials already stored.
                MyApp.getContext().setIsLogin(true);
                startActivity(new Intent(Login.this, SplashActivity.class));
                finish();
            }
        });
        forgotPasswordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, ForgotPassword.class));
            }
        });
    }
}
