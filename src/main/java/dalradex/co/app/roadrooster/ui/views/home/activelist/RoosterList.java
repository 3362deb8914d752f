/*
 * Shows the rooster list as a RecyclerView that injects its own presenter and adapter when
 * constructed, whichever constructor the inflater uses. The presenter is attached only while the
 * view is in a window and pushes data through update, onError and onEmpty. The adapter handles row
 * taps, sending toggles and removals to the presenter and opens to the navigator set by the host
 * page.
 */
package dalradex.co.app.roadrooster.ui.views.home.activelist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.contracts.HomePageContract;
import dalradex.co.app.roadrooster.contracts.RoosterListContract;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.di.components.DaggerViewComponent;
import dalradex.co.app.roadrooster.utils.U;

/**
 * The home page's list of every rooster; it follows its presenter while attached to a window.
 */
public class RoosterList extends RecyclerView implements RoosterListContract.ListView {

    @Inject
    RoosterListContract.ListPresenter presenter;

    @Inject
    RoosterListAdapter adapter;

    public RoosterList(Context context) {
        super(context);
        init();
    }

    public RoosterList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoosterList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Injection must run first, because the adapter is handed the injected presenter on the
        // next line.
        DaggerViewComponent.builder().appComponent(U.appComponent(getContext())).build().inject(this);
        adapter.setPresenter(presenter);
        setLayoutManager(new LinearLayoutManager(getContext()));
        // The list sits inside the home page's ScrollView, which does the scrolling.
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
    }

    public void setRoosterNavigator(HomePageContract.RoosterNavigator navigator) {
        adapter.setNavigator(navigator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches first so the presenter stops pushing data before the view leaves the window.
        presenter.detachView();
        super.onDetachedFromWindow();
    }

    @Override
    public void update(List<Rooster> dataset, boolean refresh) {
        // The refresh flag is ignored; every update rebuilds the adapter's whole list.
        adapter.update(dataset);
    }

    @Override
    public void onError() {
        // Errors and empty results both clear the rows, and no message is shown.
        adapter.update(Collections.emptyList());
    }

    @Override
    public void onEmpty() {
        adapter.update(Collections.emptyList());
    }
}
