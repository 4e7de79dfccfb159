/*
 * Screen operations for the commerce map: clear the markers, add a batch of commerces, show them
 * as a list.
 */
package com.ixberio.klikinapp.mvp.views;

import com.ixberio.klikinapp.model.entities.*;

import java.util.*;

public interface MapView extends View {

    void clearMap();

    void updateCommerces(List<CommerceDTO> commerces);

    void showCommercesListScreen();
}
