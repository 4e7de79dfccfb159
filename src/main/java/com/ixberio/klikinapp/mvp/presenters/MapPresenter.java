/*
 * Fills the map with commerces. It loads either every commerce for a fixed franchise id and the
 * session customer, or the results of a text search, keeping only those whose white label group
 * ids contain that same id. Both paths clear the map and show progress first, then hand one whole
 * list to the view or show an error dialog. Search events arriving through the EventBus choose
 * between the two paths.
 */
package com.ixberio.klikinapp.mvp.presenters;

import com.ixberio.klikinapp.domain.commerces.GetCommercesByFranchiseUsecase;
import com.ixberio.klikinapp.domain.commerces.SearchCommercesUsecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.model.events.CommercesSearchEvent;
import com.ixberio.klikinapp.model.events.CommercesSearchResetEvent;
import com.ixberio.klikinapp.mvp.views.MapView;
import com.ixberio.klikinapp.mvp.views.View;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads commerces onto the map and reacts to search events from the EventBus. It registers in
 * onResume and unregisters in onPause.
 */
public class MapPresenter extends BasePresenter {

    private final GetCommercesByFranchiseUsecase mGetCommercesByFranchiseUsecase;
    private final SearchCommercesUsecase mSearchCommercesUsecase;
    private MapView mView;
    private List<CommerceDTO> mSearchedCommerces;

    @Inject
    public MapPresenter(GetCommercesByFranchiseUsecase getCommercesByFranchiseUsecase,
                        SearchCommercesUsecase searchCommercesUsecase) {
        mGetCommercesByFranchiseUsecase = getCommercesByFranchiseUsecase;
        mSearchCommercesUsecase = searchCommercesUsecase;
    }

    @Override
    public void attachView(View v) {
        mView = (MapView) v;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void searchAllCommerces() {
        mView.clearMap();
        mView.showProgress();
        // Needs a customer in IxberioSession, since its id is passed along with the franchise id.
        mSubscription = mGetCommercesByFranchiseUsecase.execute("588896c9c7367a0001e6a7fe",
                IxberioSession.getInstance().getCustomer().getId())
                .subscribe(commerceDTOs -> {
                    mView.hideProgress();
                    mView.updateCommerces(commerceDTOs);
                },throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog("");
                });
    }

    public void searchCommercesByQuery(final String query) {
        mView.clearMap();
        mView.showProgress();
        mSearchedCommerces = new ArrayList<>();
        // The field names passed here include whiteLabelGroupId, which the filter below reads from
        // each commerce.
        mSubscription = mSearchCommercesUsecase.executeByQuery(query,
                IxberioSession.getInstance().getCustomer().getId(),
                new String[]{"name", "active", "shortDescription",
                        "location", "category", "whiteLabelGroupId"})
                .filter(c -> c.getWhiteLabelGroupId().contains("588896c9c7367a0001e6a7fe"))
                .toList().subscribe(commerceDTOs -> {
                    // Reached once, with every filtered match gathered by toList; an empty result
                    // still hides progress and reaches the view.
                    mView.hideProgress();
                    mView.updateCommerces(commerceDTOs);
                },throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog("");
                });
    }

    public void showListResults() {
        mView.showCommercesListScreen();
    }

    @Subscribe
    public void onEvent(CommercesSearchEvent event) {
        // A null or empty query, such as "", falls back to loading all commerces, and any other
        // text runs the filtered search.
        if (event.getQuery() != null && !event.getQuery().equals(""))
            searchCommercesByQuery(event.getQuery());
        else
            searchAllCommerces();
    }

    @Subscribe
    public void onEvent(CommercesSearchResetEvent event) {
        // A reset discards any search and reloads the full commerce list.
        searchAllCommerces();
    }
}
