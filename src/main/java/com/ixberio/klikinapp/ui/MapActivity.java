/*
 * Home screen that shows commerces as a column of buttons inside the map layout. Search and clear
 * are posted as event-bus events built from the query field, and the list button goes to the
 * presenter. The presenter fills the map through clearMap and updateCommerces, and a search for
 * all commerces starts as soon as the screen is created.
 */
package com.ixberio.klikinapp.ui;

import android.app.*;
import android.os.*;
import android.widget.*;

import com.ixberio.klikinapp.*;
import com.ixberio.klikinapp.model.entities.*;
import com.ixberio.klikinapp.model.events.*;
import com.ixberio.klikinapp.mvp.presenters.*;
import com.ixberio.klikinapp.mvp.views.*;

import java.util.*;

import de.greenrobot.event.*;

// Home screen; its map stand-in lists commerce buttons. Given an email, a button picks the favourite.
public class MapActivity extends BaseActivity implements MapView {

    private MapPresenter mPresenter;
    private LinearLayout mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mMap = findViewById(R.id.map);
        mPresenter = component().mapPresenter();
        mPresenter.attachView(this);
        findViewById(R.id.search).setOnClickListener(
                v -> EventBus.getDefault().post(new CommercesSearchEvent(text(R.id.query))));
        findViewById(R.id.clear).setOnClickListener(v -> EventBus.getDefault().post(new CommercesSearchResetEvent()));
        findViewById(R.id.list).setOnClickListener(v -> mPresenter.showListResults());
        mPresenter.searchAllCommerces();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void clearMap() {
        mMap.removeAllViews();
    }

    @Override
    public void updateCommerces(List<CommerceDTO> commerces) {
        // Read on every update; an Intent without the email extra leaves the buttons with no click
        // action.
        String userName = getIntent().getStringExtra(EXTRA_EMAIL);
        for (CommerceDTO commerce : commerces) {
            Button marker = new Button(this);
            marker.setText(commerce.getName());
            if (userName != null)
                marker.setOnClickListener(v -> showConfirmationAccountScreen(userName, commerce));
            mMap.addView(marker);
        }
    }

    @Override
    public void showCommercesListScreen() {
        // The names are read back from the buttons, so the list shows exactly what the map holds,
        // in the same order; this assumes every child is a Button.
        String[] names = new String[mMap.getChildCount()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((Button) mMap.getChildAt(i)).getText().toString();
        new AlertDialog.Builder(this).setItems(names, null).show();
    }
}
