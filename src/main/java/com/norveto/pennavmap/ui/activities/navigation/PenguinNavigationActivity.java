package com.norveto.pennavmap.ui.activities.navigation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norveto.pennavmap.R;

/**
 * The navigation screen; its sheets (such as the closed stops confirmation) go in
 * R.id.navigationSheetContainer.
 */
public class PenguinNavigationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_penguin_nav_ui_activity_penguin_navigation);
    }
}
