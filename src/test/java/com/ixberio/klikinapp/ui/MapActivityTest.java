package com.ixberio.klikinapp.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.CommerceDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MapActivityTest extends ScreenTestBase {

    private MapActivity open(Intent intent) throws InterruptedException {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static List<String> markers(MapActivity activity) {
        ViewGroup map = activity.findViewById(R.id.map);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++)
            names.add(((TextView) map.getChildAt(i)).getText().toString());
        return names;
    }

    @Test
    public void mapShowsTheFranchiseCommerces() throws Exception {
        assertEquals(List.of("Cafe Sol", "Cafe Luna", "Book Corner"), markers(open(null)));
    }

    @Test
    public void searchKeepsTheWhiteLabelGroupAndAnEmptyOneOrClearShowsAll() throws Exception {
        MapActivity activity = open(null);
        type(activity, R.id.query, "cafe");
        click(activity, R.id.search);
        assertEquals(List.of("Cafe Sol", "Cafe Luna"), markers(activity));
        click(activity, R.id.clear);
        assertEquals(3, markers(activity).size());
        click(activity, R.id.search);
        assertEquals(3, markers(activity).size());
    }

    @Test
    public void listShowsTheCommercesOnTheMap() throws Exception {
        click(open(null), R.id.list);
        assertEquals("Book Corner", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(2));
    }

    @Test
    public void favouriteScreenPicksTheTappedCommerce() throws Exception {
        MapActivity activity = open(new Intent().putExtra("email", "new@klikin.test"));
        ((ViewGroup) activity.findViewById(R.id.map)).getChildAt(1).performClick();
        Intent confirmation = started(activity, RegistrationConfirmationActivity.class);
        assertEquals("new@klikin.test", confirmation.getStringExtra("email"));
        assertEquals("commerce-2", ((CommerceDTO) confirmation.getSerializableExtra("commerce")).getId());
    }

    @Test
    public void serverFailureShowsTheErrorDialog() throws Exception {
        mData.remove("commerces");
        open(null);
        assertEquals("Something went wrong. Try again later.", dialogMessage());
    }
}
